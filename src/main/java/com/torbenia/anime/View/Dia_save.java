/*
 * Shows a save-success notice: a background image with one OK button (id 4) that closes it.
 * Nothing about the click is recorded, so a caller only learns that the dialog closed.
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

//弹出保存成功对话框
public class Dia_save extends Dialog implements android.view.View.OnClickListener {

	TextView bg;
	TextView ok;
	AdaptScreen ads;

	public Dia_save(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ads = new AdaptScreen(context);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.set_file);
		layout = (LinearLayout) findViewById(R.id.LinearLayout01);

		bg = new TextView(getContext());
		bg.setBackgroundResource(R.drawable.c39);

		ok = new TextView(getContext());
		ok.setOnClickListener(this);
		ok.setId(4);
		ok.setBackgroundResource(R.drawable.d_ok);

		RelativeLayout re = new RelativeLayout(getContext());
		ads.addView(bg, new int[] { 469, 197, 0, 0 }, re);

		ads.addView(ok, new int[] { 102, 102, 166, 210 }, re);

		layout.addView(re);

		// A transparent window background leaves only the drawn image visible around the button.
		Window w = getWindow();
		w.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setAttributes(lp);

	}

	LinearLayout layout;

	@Override
	public void onClick(View v) {
		// Which view was clicked is not checked; any click just closes the dialog.
		dismiss();
	}
}
