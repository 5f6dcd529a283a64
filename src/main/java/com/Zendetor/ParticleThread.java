package com.Zendetor;

import java.util.ArrayList;

/**
 * Adds particles to ParticleView's set, moves them by their velocities (pixels a second) and
 * removes those that rise past ParticleView.DIE_OUT_LINE, for as long as the view draws.
 */
public class ParticleThread extends Thread {
	ParticleView pv;
	DrawThread dt;
	int sleepSpan = 40;
	/**
	 * Particles added on each step.
	 */
	int number = 3;

	public ParticleThread(ParticleView pv) {
		this.pv = pv;
		// surfaceDestroyed drops the view's reference to the draw thread, so keep our own
		this.dt = pv.dt;
	}

	@Override
	public void run() {
		while (dt.isRunning) {
			double now = System.currentTimeMillis() / 1000.0;
			synchronized (pv.ps) {
				pv.ps.addParticle(number, now, pv.getWidth(), pv.getHeight());
				ArrayList<Particle> set = pv.ps.particleSet;
				for (int i = set.size() - 1; i >= 0; i--) {
					Particle p = set.get(i);
					double t = now - p.startTime;
					p.x = (int) (p.startX + p.hor_v * t);
					p.y = (int) (p.startY + p.ver_v * t);
					if (p.y < ParticleView.DIE_OUT_LINE) {
						set.remove(i);
					}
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
