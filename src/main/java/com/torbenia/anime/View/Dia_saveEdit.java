/*
 * Offers three choices when saving over existing work: save (id 4), save as (id 5) and cancel (id
 * 6). Each button stores its id and dismisses the dialog. The caller reads getSelectId after the
 * dialog closes and gets -1 if it closed without a button, for example by the back key.
 */
package com.torbenia.anime.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbenia.anime.AdaptScreen;
import com.torbenia.anime.R;

//弹出覆盖对话框
public class Dia_saveEdit extends Dialog implements
		android.view.View.OnClickListener {
	TextView bg;
	TextView save;
	TextView saveAs;
	TextView cancel;

	/**
	 * Values are -1 for no button, otherwise 4, 5 or 6 as assigned in onCreate.
	 */
	private int id = -1;
	AdaptScreen ads;

	public Dia_saveEdit(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ads = new AdaptScreen(context);

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.set_file);
		layout = (LinearLayout) findViewById(R.id.LinearLayout01);

		bg = new TextView(getContext());
		bg.setBackgroundResource(R.drawable.c44);

		save = new TextView(getContext());
		save.setOnClickListener(this);
		save.setId(4);
		save.setBackgroundResource(R.drawable.d_sa);

		saveAs = new TextView(getContext());
		saveAs.setOnClickListener(this);
		saveAs.setId(5);
		saveAs.setBackgroundResource(R.drawable.d_saas);

		cancel = new TextView(getContext());
		cancel.setOnClickListener(this);
		cancel.setId(6);
		cancel.setBackgroundResource(R.drawable.d_cancel);

		RelativeLayout re = new RelativeLayout(getContext());
		// Background first, so the three buttons added after it sit on top inside the
		// RelativeLayout.
		ads.addView(bg, new int[] { 398, 428, 0, 0 }, re);
		ads.addView(save, new int[] { 118, 33, 134, 105 }, re);
		ads.addView(saveAs, new int[] { 192, 32, 103, 192 }, re);
		ads.addView(cancel, new int[] { 180, 32, 116, 280 }, re);
		layout.addView(re);
		Window w = getWindow();
		w.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setAttributes(lp);

	}

	LinearLayout layout;

	@Override
	public void onClick(View v) {
		// Set before dismiss so the value is in place by the time dismiss listeners run.
		id = v.getId();
		dismiss();
	}

	public int getSelectId() {
		return id;
	}

}
