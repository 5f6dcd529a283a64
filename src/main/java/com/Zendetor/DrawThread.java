package com.Zendetor;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Draws ParticleView's frames onto its surface while isRunning is set.
 */
public class DrawThread extends Thread {
	ParticleView pv;
	SurfaceHolder surfaceHolder;
	/**
	 * Cleared by ParticleView.surfaceDestroyed; ParticleThread stops with it too.
	 */
	public volatile boolean isRunning = true;
	int sleepSpan = 15;

	public DrawThread(ParticleView pv, SurfaceHolder surfaceHolder) {
		this.pv = pv;
		this.surfaceHolder = surfaceHolder;
	}

	@Override
	public void run() {
		while (isRunning) {
			Canvas canvas = surfaceHolder.lockCanvas();
			// no surface yet or any more: skip this frame
			if (canvas != null) {
				try {
					synchronized (pv.ps) {
						pv.doDraw(canvas);
					}
				} finally {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
			try {
				sleep(sleepSpan);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
