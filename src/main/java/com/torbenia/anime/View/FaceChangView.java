/*
 * Composes a picture from numbered layer positions, each holding at most one bitmap placed at
 * offsets that Utils.getImgInfo gives for its file name, optionally tinted through a 4x5 color
 * matrix. addSence replaces or appends entries; deleteSence and clearSence recycle them; setColors
 * and setFuSe2ShouShiColsors change tints. onDraw paints positions 0 to 24 bottom-up, but draws 23
 * just before 10 and draws 13 and 24 just after 4.
 */
package com.torbenia.anime.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.torbenia.anime.ImgInfo;
import com.torbenia.anime.utils.Utils;

import java.util.ArrayList;

@SuppressLint("DrawAllocation")
public class FaceChangView extends View {
	/**
	 * Positions at or above 25 can be stored but are never painted.
	 */
	private final int SenceMax = 25;

	public static final int XiangLianSencePos = 13;

	public static final int LianXingLianSencePos = 24;
	public static final int LianXingErDuoSencePos = 4;
	public static final int YanZhuSencePos = 10;
	public static final int YanBaiSencePos = 23;
	public static final int shouShiSencePos = 22;
	public static final int shouShiUnSencePos = 21;

	/**
	 * Design size that bitmaps and offsets are laid out for; Zoom scales both by canvas size over
	 * this.
	 */
	public static final int imageYuanW = 425;
	public static final int imageYuanH = 480;

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ColorMatrix cm = new ColorMatrix();
	/**
	 * Remembered tints for layers added later; colorYanZhu only changes when setColors runs while
	 * a layer at position 10 exists.
	 */
	private float[] colorYanZhu;
	private float[] colorShouShi;

	private class ViewDate {
		int sencePos;
		Bitmap bitmap;
		ViewDate next;
		float[] colors;
		ImgInfo imgInf;
		String fileName;
		/**
		 * Set by Zoom; addSence resets it when it swaps in a new bitmap.
		 */
		Boolean isScaleed = false;
	}

	private ArrayList<ViewDate> list = new ArrayList<ViewDate>();

	public void setFuSe2ShouShiColsors(float[] colors) {
		colorShouShi = colors;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).sencePos == shouShiSencePos) {
				list.get(i).colors = colors;
			}
		}
	}

	/**
	 * The array is stored by reference. Setting position 4 also sets position 24 by recursion, and
	 * that inner call invalidates too.
	 */
	public void setColors(float[] colors, int sencePostion) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).sencePos == sencePostion) {

				list.get(i).colors = colors;
				if (sencePostion == LianXingErDuoSencePos) {
					setColors(colors, LianXingLianSencePos);

				}
				if (sencePostion == YanZhuSencePos) {
					colorYanZhu = colors;
				}
			}
		}

		invalidate();
	}

	public Boolean containsSence(int sencePostion) {
		Boolean flag = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).sencePos == sencePostion) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * Stops at the first match, which is enough because addSence keeps one entry per position; an
	 * absent position changes nothing.
	 */
	public void deleteSence(int sencePostion) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).sencePos == sencePostion) {

				list.get(i).bitmap.recycle();
				list.get(i).bitmap = null;
				list.remove(i);
				break;
			}
		}
		invalidate();
	}

	/**
	 * A slot holds at most one layer: an existing entry gets the new bitmap (the old one is
	 * recycled), file name and placement, and is scaled again.
	 */
	public void addSence(Bitmap bitmap, String fileName, int sencePostion) {
		Boolean flag = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).sencePos == sencePostion) {
				list.get(i).bitmap.recycle();
				list.get(i).bitmap = bitmap;
				list.get(i).fileName = fileName;
				list.get(i).imgInf = null;
				list.get(i).isScaleed = false;
				// A replaced layer at position 10 takes the remembered tint; other replaced layers
				// keep theirs.
				if (sencePostion == YanZhuSencePos) {
					list.get(i).colors = colorYanZhu;
				}
				flag = true;
			}
		}
		if (!flag) {
			ViewDate data = new ViewDate();
			data.sencePos = sencePostion;
			data.bitmap = bitmap;
			data.fileName = fileName;
			// New layers at 22 and 10 start with the remembered tints; all others start untinted.
			if (sencePostion == shouShiSencePos) {
				data.colors = colorShouShi;
			}
			if (sencePostion == YanZhuSencePos) {
				data.colors = colorYanZhu;
			}
			list.add(data);
		}

		invalidate();

	}

	/**
	 * Also clears the remembered position-22 tint, but colorYanZhu is kept.
	 */
	public void clearSence() {
		int leng = list.size();
		for (int i = leng - 1; i > -1; i--) {
			list.get(i).bitmap.recycle();
			list.get(i).bitmap = null;
		}
		list.clear();
		setFuSe2ShouShiColsors(null);
		invalidate();

	}

	public FaceChangView(Context context) {

		super(context);

	}

	private void setColorMatrixColors(ColorMatrix cm, float[] colors) {
		cm.set(colors);
	}

	/**
	 * Scales the bitmap and its offsets by w/425 and h/480; an 850x960 canvas gives 2 and 2,
	 * moving (10, 20) to (20, 40). Fresh offsets are read each time so scaling never compounds.
	 * The source is recycled unless createBitmap returned the same object.
	 */
	private Bitmap Zoom(ViewDate data, int w, int h) {
		Bitmap bitmap = data.bitmap;
		data.isScaleed = true;
		int popW = w;
		int popH = h;
		float sw = popW * 1.0f / imageYuanW;
		float sh = popH * 1.0f / imageYuanH;
		ImgInfo igf = Utils.getImgInfo(data.fileName);
		data.imgInf = new ImgInfo(igf.x, igf.y, igf.w, igf.h);

		jiSuan(data.imgInf, sw, sh);
		Matrix matrix = new Matrix();
		matrix.postScale(sw, sh);
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		if (resizeBmp.hashCode() != bitmap.hashCode()) {
			bitmap.recycle();
		}
		return resizeBmp;

	}

	private void jiSuan(ImgInfo imgInf, float sw, float sh) {
		// Casting truncates, so 10 * 0.75 = 7.5 becomes 7.
		imgInf.x = (int) (imgInf.x * sw);
		imgInf.y = (int) (imgInf.y * sh);
		imgInf.w = (int) (imgInf.w * sw);
		imgInf.h = (int) (imgInf.h * sh);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0);
		Paint paint = mPaint;
		ColorMatrix cMatrix = cm;
		for (int i = 0; i < SenceMax; i++) {

			if (i == YanZhuSencePos) {
				drawBitmap(canvas, cMatrix, paint, YanBaiSencePos);
			}
			if (i != YanBaiSencePos && i != XiangLianSencePos
					&& i != LianXingLianSencePos) {
				drawBitmap(canvas, cMatrix, paint, i);
			}
			if (i == LianXingErDuoSencePos) {
				drawBitmap(canvas, cMatrix, paint, XiangLianSencePos);

				drawBitmap(canvas, cMatrix, paint, LianXingLianSencePos);
			}
		}

	}

	private void drawBitmap(Canvas canvas, ColorMatrix cMatrix, Paint paint,
			int pos) {

		for (int j = 0; j < list.size(); j++) {

			if (list.get(j).sencePos == pos) {
				// The paint is shared by all layers, so an untinted layer must clear the previous
				// layer's filter.
				if (list.get(j).colors != null) {
					setColorMatrixColors(cm, list.get(j).colors);
					paint.setColorFilter(new ColorMatrixColorFilter(cm));
				} else {
					paint.setColorFilter(null);
				}
				// Scaled once, on its first draw onto a canvas of another height; a software canvas
				// may be the whole window, wider than this view.
				if (list.get(j).isScaleed == false
						&& list.get(j).bitmap.getHeight() != canvas
								.getHeight()) {
					list.get(j).bitmap = Zoom(list.get(j), canvas.getWidth(),
							canvas.getHeight());
				}
				// Layers already at canvas height skip Zoom, so their offsets are loaded here
				// unscaled on first draw.
				if (list.get(j).imgInf == null) {
					ImgInfo igf = Utils.getImgInfo(list.get(j).fileName);
					list.get(j).imgInf = new ImgInfo(igf.x, igf.y, igf.w, igf.h);
				}
				canvas.drawBitmap(list.get(j).bitmap, list.get(j).imgInf.x,
						list.get(j).imgInf.y, mPaint);
			}
		}
	}

}
