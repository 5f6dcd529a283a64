/*
 * Scales sizes given for a 480x800 design to the real screen, mapping 480 to the screen's short
 * side and 800 to its long side, with the axes swapped in landscape. Size and orientation are read
 * once in the constructor, so an instance does not follow a later rotation, and addView places a
 * view from a {width, height, x, y} array.
 */
package com.torbenia.anime;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 屏幕图片适应
 */
public class AdaptScreen {

	private Context context;
	private DisplayMetrics dm = new DisplayMetrics();
	private int windW;
	private int windH;
	private Boolean isLANDSCAPE = false;

	public AdaptScreen(Context contexts) {
		context = contexts;

		/*
		 * 得到当前界面的配置信息, 获取屏幕的方向
		 */
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// Whatever the rotation, windH takes the longer side and windW the shorter: 720x1280 and
		// 1280x720 both give 1280 and 720.
		windH = dm.widthPixels > dm.heightPixels ? dm.widthPixels : dm.heightPixels;
		windW = dm.heightPixels < dm.widthPixels ? dm.heightPixels : dm.widthPixels;
		
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			isLANDSCAPE = true;

		} else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

			isLANDSCAPE = false;
		}

	}

	// 按480x800基准缩放宽度
	public float ZoomW(int num) {
		
		if (isLANDSCAPE == false) {
			return windW * num * 1.0f / 480;
		} else {
			return windH * num * 1.0f / 800;
		}

	}

	public int screenTransformH(int num) {

		if (isLANDSCAPE == false) {

			// On a 720x1280 portrait screen, 100 becomes 1280*100/800 = 160 here and 720*100/480 =
			// 150 in screenTransformW; landscape swaps the two.
			return (int) (windH * num * 1.0f / 800f);

		} else {
			return (int) (windW * num * 1.0f / 480f);
		}

	}
	
	public int screenTransformW(int num) {
		

		if (isLANDSCAPE == false) {

			return (int) (windW * num * 1.0f / 480f);

		} else {
			return (int) (windH * num * 1.0f / 800f);
		}

	}

	public void addView(View view, int rID, int[] info, RelativeLayout rl) {
		// 加载图片源 并修改宽高 并添加对象
		addView(view, info, rl);
		view.setBackgroundResource(rID);

	}
	
	
	public void addView(View view,int[] info, RelativeLayout rl) {
		// info 依次为 宽, 高, x, y
		int width = screenTransformW(info[0]);
		int height = screenTransformH(info[1]);
		int x = screenTransformW(info[2]);
		int y = screenTransformH(info[3]);
		
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				width, height);
		lp.leftMargin = x;
		lp.topMargin = y;
		rl.addView(view, lp);

	}

}
