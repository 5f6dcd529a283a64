/*
 * Draws a fixed background and a set of bitmap particles on a SurfaceView. The view is its own
 * holder callback: surfaceCreated starts a DrawThread and a ParticleThread that both receive this
 * view, and surfaceDestroyed clears the draw thread's isRunning flag. doDraw paints one frame onto
 * a given Canvas from ps.particleSet, choosing one of five decoded bitmaps by each particle's
 * color index.
 */
package com.Zendetor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.torbenia.anime.R;

import java.util.ArrayList;

public class ParticleView extends SurfaceView implements SurfaceHolder.Callback {
	
	DrawThread dt;
	ParticleThread pt;
	ParticleSet ps;
	Paint paint;
	Bitmap bg;
	Bitmap b1;
	Bitmap b2;
	Bitmap b3;
	Bitmap b4;
	Bitmap b5;
	public static final int DIE_OUT_LINE = 300;
	String fps = "FPS:N/A";
	/**
	 * background is drawn in full at 0,0 on every frame.
	 */
	public ParticleView(Context c, Bitmap background) {
		super(c);
		getHolder().addCallback(this);
		// The threads are only built here; they are started in surfaceCreated, once a surface
		// exists.
		dt = new DrawThread(this, getHolder());
		ps = new ParticleSet();
		pt = new ParticleThread(this);
		paint = new Paint();
		bg = background;
		b1 = BitmapFactory.decodeResource(getResources(), R.drawable.c61);
		b2 = BitmapFactory.decodeResource(getResources(), R.drawable.c62);
		b3 = BitmapFactory.decodeResource(getResources(), R.drawable.c63);
		b4 = BitmapFactory.decodeResource(getResources(), R.drawable.c64);
		b5 = BitmapFactory.decodeResource(getResources(), R.drawable.c84);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		
	}
	
	/**
	 * 在surface创建后触发
	 */
	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		// surfaceDestroyed ended both threads and dropped dt, so a surface made again gets new ones.
		if (dt == null) {
			dt = new DrawThread(this, getHolder());
			pt = new ParticleThread(this);
		}
		// Only a thread that is not alive is started, since Thread.start may be called just once
		// per object.
		if (dt.isAlive() == false) {
			dt.start();
		}
		if (pt.isAlive() == false) {
			pt.start();
		}
	}
	
	/**
	 * 在surface销毁时触发
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// Clearing the running flag first lets the draw loop end. After that, dt is null until
		// surfaceCreated makes new threads.
		dt.isRunning = false;
		dt = null;
	}
	
	/**
	 * 画背景和粒子
	 */
	public void doDraw(Canvas canvas) {
        // Black goes down before the background, so areas the unscaled background does not reach
        // show black instead of the previous frame.
        canvas.drawColor(Color.BLACK);
		ArrayList<Particle> set = ps.particleSet;
		
		canvas.drawBitmap(bg, 0, 0, paint);
		
		//循环检测并绘制
		for(int i = 0; i < set.size(); i ++) {
			Particle p = set.get(i);
			// Indexes 0 and 5 use b1, 1 to 3 use b2 to b4, and 4, 6 and 7 use b5; any other value
			// draws nothing. With ParticleSet's odds, b1 and b5 each get three tenths of the
			// particles.
			switch(p.color) {
			case 0 :
				canvas.drawBitmap(b1, p.x, p.y, paint);
				break;
			case 5 :
				canvas.drawBitmap(b1, p.x, p.y, paint);
				break;
			case 1 :				
				canvas.drawBitmap(b2, p.x, p.y, paint);
				break;
			case 2 :				
				canvas.drawBitmap(b3, p.x, p.y, paint);
				break;
			case 3 :
				canvas.drawBitmap(b4, p.x, p.y, paint);
				break;
			case 4 :
				canvas.drawBitmap(b5, p.x, p.y, paint);
				break;
			case 6 :
				canvas.drawBitmap(b5, p.x, p.y, paint);
				break;
			case 7 :
				canvas.drawBitmap(b5, p.x, p.y, paint);
				break;
			}
		}
		paint.setColor(Color.WHITE);
		paint.setTextSize(18);
		paint.setAntiAlias(true);
	}
}
