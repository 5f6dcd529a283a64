/*
 * Holds one particle's color index, r, ver_v, hor_v and startTime; the given x, y seed both the
 * start and the current point.
 */
package com.Zendetor;

public class Particle {
	int color;
	int r;
	double ver_v;
	double hor_v;
	int startX;
	int startY;
	int x;
	int y;
	double startTime;
	public Particle(int c, int r, double v_v, double h_v, int x, int y, double t) {
		color = c;
		this.r = r;
		ver_v = v_v;
		hor_v = h_v;
		startX = x;
		startY = y;
		this.x = x;
		this.y = y;
		startTime = t;
	}
}
