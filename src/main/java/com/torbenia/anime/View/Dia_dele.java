/*
 * Shows a delete confirmation that previews the given bitmap above yes (id 4) and no (id 5)
 * buttons. Either button stores its id for getSelectId, dismisses the dialog and recycles the
 * preview bitmap. The caller must therefore not draw that bitmap after a click. If the dialog
 * closes without a click, the id stays -1 and the bitmap is left alone.
 */
package com.torbenia.anime.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbenia.anime.AdaptScreen;
import com.torbenia.anime.R;

//弹出删除对话框
public class Dia_dele extends Dialog implements
		android.view.View.OnClickListener {

	ImageView iv;
	TextView bg;
	TextView yes;

	TextView no;

	private Bitmap bitmap;
	private int id = -1;
	AdaptScreen ads;

	/**
	 * The bitmap is shown in onCreate, so it must still be usable when the dialog is first shown.
	 */
	public Dia_dele(Context context, Bitmap bitmap) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ads = new AdaptScreen(context);
		this.bitmap = bitmap;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.set_file);
		layout = (LinearLayout) findViewById(R.id.LinearLayout01);

		bg = new TextView(getContext());
		bg.setBackgroundResource(R.drawable.c51);

		iv = new ImageView(getContext());
		iv.setImageBitmap(bitmap);

		yes = new TextView(getContext());
		yes.setOnClickListener(this);
		yes.setId(4);
		yes.setBackgroundResource(R.drawable.d_y);

		no = new TextView(getContext());
		no.setOnClickListener(this);
		no.setId(5);
		no.setBackgroundResource(R.drawable.d_n);

		RelativeLayout re = new RelativeLayout(getContext());
		ads.addView(bg, new int[] { 301, 389, 0, 0 }, re);
		ads.addView(iv, new int[] { 186, 208, 60, 148 }, re);

		ads.addView(yes, new int[] { 76, 74, 45, 368 }, re);
		ads.addView(no, new int[] { 76, 74, 183, 368 }, re);
		layout.addView(re);

		Window w = getWindow();
		w.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setAttributes(lp);

	}

	LinearLayout layout;

	@Override
	public void onClick(View v) {
		// The id is kept before dismiss so the caller can read it as soon as the dialog closes.
		id = v.getId();
		dismiss();

		// A null preview or one the caller already recycled is skipped; clearing the field drops
		// the dialog's reference.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	public int getSelectId() {
		return id;
	}

}
