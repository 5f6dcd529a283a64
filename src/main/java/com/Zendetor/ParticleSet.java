/*
 * Owns the particle list that ParticleView draws and fills it with random particles in the middle
 * two thirds of the width, within 50 px of the bottom edge h.
 */
package com.Zendetor;

import android.graphics.Color;

import java.util.ArrayList;

public class ParticleSet {
	ArrayList<Particle> particleSet;
	public ParticleSet() {
		particleSet = new ArrayList<Particle>();
	}
	public void addParticle(int number, double nowTime, int w, int h) {
		for(int i = 0; i < number; i ++) {
			// 10 * random truncates to 0..9, and % 8 folds 8 and 9 onto 0 and 1, so those two
			// indexes come up twice as often as the others.
			int color = (int)(10 * Math.random()) % 8;
			int radius = 1;
			double ver_v = -60 + 20 * Math.random();
			double hor_v = 40 - 80 * Math.random();
			int x = w / 2 + (w / 3 - (int)((w / 3 * 2) * Math.random()));
			int y = (int) (h - 50 * Math.random());
			Particle particle = new Particle(color, radius, ver_v, hor_v, x, y, nowTime);
			particleSet.add(particle);
		}
	}
	public int getColor(int which) {
		int type = which % 4;
		int color = Color.RED;
		switch(type) {
		case 0: 
			color = Color.RED;
			break;
		case 1:
			color = Color.BLUE;
			break;
		case 2:
			color = Color.YELLOW;
			break;
		case 3:
			color = Color.GRAY;
			break;
		}
		return color;
	}
}
