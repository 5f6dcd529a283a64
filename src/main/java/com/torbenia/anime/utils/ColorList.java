package com.torbenia.anime.utils;

import android.graphics.Color;

/**
 * The palettes as 4x5 colour matrices (ColorMatrix.set): color for the 25 swatches, colorf for the
 * 8 skin tones of the face. Entry 0 of color stands for the custom-colour swatch.
 */
public class ColorList {

	public static float[][] color = {
			getMatrix(0xFFFFFFFF), getMatrix(0xFFE53935), getMatrix(0xFFFF7043), getMatrix(0xFFFFA726),
			getMatrix(0xFFFFEE58), getMatrix(0xFFC0CA33), getMatrix(0xFF66BB6A), getMatrix(0xFF26A69A),
			getMatrix(0xFF26C6DA), getMatrix(0xFF42A5F5), getMatrix(0xFF3949AB), getMatrix(0xFF7E57C2),
			getMatrix(0xFFAB47BC), getMatrix(0xFFEC407A), getMatrix(0xFFF8BBD0), getMatrix(0xFF8D6E63),
			getMatrix(0xFF5D4037), getMatrix(0xFFBDBDBD), getMatrix(0xFF757575), getMatrix(0xFF424242),
			getMatrix(0xFF212121), getMatrix(0xFFFFD54F), getMatrix(0xFFB3E5FC), getMatrix(0xFFC5E1A5),
			getMatrix(0xFFD1C4E9) };

	public static float[][] colorf = {
			getMatrix(0xFFFFE9DC), getMatrix(0xFFFDDCC8), getMatrix(0xFFF5CBA7), getMatrix(0xFFE8B48C),
			getMatrix(0xFFD39B6E), getMatrix(0xFFB97E52), getMatrix(0xFF8D5A3A), getMatrix(0xFF6B4226) };

	/**
	 * A matrix that maps each pixel's brightness onto the given colour and keeps its alpha, so a
	 * white part takes the colour exactly and darker parts a darker shade of it.
	 */
	public static float[] getMatrix(int rgb) {
		float r = Color.red(rgb) / 255f;
		float g = Color.green(rgb) / 255f;
		float b = Color.blue(rgb) / 255f;
		return new float[] {
				0.299f * r, 0.587f * r, 0.114f * r, 0, 0,
				0.299f * g, 0.587f * g, 0.114f * g, 0, 0,
				0.299f * b, 0.587f * b, 0.114f * b, 0, 0,
				0, 0, 0, 1, 0 };
	}
}
