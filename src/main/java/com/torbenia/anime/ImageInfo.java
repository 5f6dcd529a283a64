/*
 * Serializable carrier for sencePos, Filename and an optional float[] color: the two-argument
 * constructor leaves color null, and the three-argument one chains to it before setting color.
 * Getters and setters read and write the same public fields.
 */
package com.torbenia.anime;

import java.io.Serializable;

/**
 * 传递对象信息
 */
public class ImageInfo implements Serializable {

	public int sencePos;
	public String Filename;
	public float[] color = null;

	
	public ImageInfo(int sencePos, String Filename) {
		super();
		this.sencePos = sencePos;
		this.Filename = Filename;
	}
	
	public ImageInfo(int sencePos, String Filename,float[] color) {
		this(sencePos, Filename);
		this.color = color;
	}

	public String getFilename() {
		return Filename;
	}

	public void setFilename(String filename) {
		Filename = filename;
	}

	public int getSencePos() {
		return sencePos;
	}

	public void setSencePos(int sencePos) {
		this.sencePos = sencePos;
	}

	public float[] getColor() {
		return color;
	}

	public void setColor(float[] color) {
		this.color = color;
	}

	
}
