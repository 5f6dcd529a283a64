package com.torbenia.anime.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbenia.anime.ImgInfo;

/**
 * Shared helpers: the layer placement map and bitmap scaling.
 */
public class Utils {

	private static ArrayMap<String, ImgInfo> imgInfoMap = new ArrayMap<String, ImgInfo>();

	/**
	 * Keeps the placements that MainActivity reads, keyed by the image's asset path.
	 */
	public static void setImgInfoMap(ArrayMap<String, ImgInfo> map) {
		imgInfoMap = map;
	}

	public static ImgInfo getImgInfo(String fileName) {
		return imgInfoMap.get(fileName);
	}

	public static void setBackground(Drawable drawable, View view) {
		view.setBackground(drawable);
	}

	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/**
	 * Decodes the file subsampled to about the given width; null when it can't be read.
	 */
	public static Bitmap decodeFile(String path, int width) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = Math.max(1, options.outWidth / Math.max(1, width));
		return BitmapFactory.decodeFile(path, options);
	}
}
