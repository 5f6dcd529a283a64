package com.torbenia.anime;

/**
 * Placement of one layer image on the 425x480 design canvas, as read from assets/config1.txt.
 */
public class ImgInfo {

	public int x;
	public int y;
	public int w;
	public int h;

	public ImgInfo(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}
}
