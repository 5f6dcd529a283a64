/*
 * Shows a color-picker dialog for a MengActivity, with a ColorPickerView, a background image and
 * OK (id 4) and cancel (id 6) buttons built in code inside the set_file layout. The constructor
 * keeps the color array that context.getColor() returns. The cancel button and the back key pass
 * that same array back to setColor before the dialog closes, while OK only dismisses. getSelectId
 * then reports which button closed it.
 */
package com.torbenia.anime.View;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbenia.anime.AdaptScreen;
import com.torbenia.anime.MengActivity;
import com.torbenia.anime.R;

//弹出颜色选择对话框
public class Dia_col extends Dialog implements View.OnClickListener {
	ColorPickerView cpv;
	MengActivity context;

	TextView bg;
	TextView ok;
	TextView cancel;

	/**
	 * Stays -1 until a button is clicked, so a close by the back key reads as -1.
	 */
	private int id = -1;
	AdaptScreen ads;

	private float[] color;

	public Dia_col(MengActivity context) {
		super(context, R.style.DialogStyle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ads = new AdaptScreen(context);
		this.context = context;
		// Taken once, before any picking; cancel and back hand exactly this array back to
		// setColor.
		color = context.getColor();
		setCanceledOnTouchOutside(false);

		AdaptScreen as = new AdaptScreen(context);
		Window w = getWindow();
		WindowManager.LayoutParams l = w.getAttributes();
		// WindowManager offsets count from the window's gravity position; 212 and 45 go through
		// AdaptScreen before use.
		l.x = as.screenTransformW(212);
		l.y = as.screenTransformH(45);
		w.setAttributes(l);

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// R.layout.set_file only supplies the LinearLayout01 container; every visible view is
		// added to it below.
		setContentView(R.layout.set_file);
		layout = (LinearLayout) findViewById(R.id.LinearLayout01);

		cpv = new ColorPickerView(context, Color.parseColor("#FFFFFF"),
				1.2 * this.ads.ZoomW(1), null, context);

		bg = new TextView(getContext());
		bg.setBackgroundResource(R.drawable.c42);

		ok = new TextView(getContext());
		ok.setOnClickListener(this);
		ok.setId(4);
		ok.setBackgroundResource(R.drawable.c43);

		cancel = new TextView(getContext());
		cancel.setOnClickListener(this);
		cancel.setId(6);
		cancel.setBackgroundResource(R.drawable.d_cancel);

		RelativeLayout re = new RelativeLayout(getContext());
		ads.addView(bg, new int[] { 350, 380, 0, 0 }, re);
		ads.addView(cpv, new int[] { 222, 200, 30, 20 }, re);

		ads.addView(ok, new int[] { 99, 61, 134, 300 }, re);
		ads.addView(cancel, new int[] { 99, 61, 134, 230 }, re);

		layout.addView(re);

		Window w = getWindow();
		w.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setAttributes(lp);

	}

	LinearLayout layout;

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Restores the kept color, then lets Dialog handle the back key as usual.
			context.setColor(color);
		}
		return super.onKeyUp(keyCode, event);

	}

	@Override
	public void onClick(View v) {
		// Stored before dismiss so getSelectId already holds it once the dialog is gone.
		id = v.getId();
		// Only cancel (6) restores the kept color; OK (4) leaves whatever the picker set.
		if (id == 6) {
			context.setColor(color);
		}
		dismiss();
	}

	public int getSelectId() {
		return id;
	}

}
