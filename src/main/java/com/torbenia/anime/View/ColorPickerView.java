package com.torbenia.anime.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.torbenia.anime.MengActivity;
import com.torbenia.anime.utils.ColorList;

/**
 * A field of colours: hue runs from left to right, the top half goes from white to the full hue
 * and the bottom half on to black. A touch picks the colour under the finger and applies it to
 * the open layer at once.
 */
public class ColorPickerView extends View {
	private static final int FIELD_W = 180;
	private static final int FIELD_H = 160;

	private MengActivity activity;
	private Bitmap field;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float markX;
	private float markY;

	/**
	 * listener is not used: the picked colour goes to the activity.
	 */
	public ColorPickerView(Context context, int initColor, double scale, Object listener,
			MengActivity activity) {
		super(context);
		this.activity = activity;
		int w = (int) (FIELD_W * scale);
		int h = (int) (FIELD_H * scale);
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				pixels[y * w + x] = colorAt(x, y, w, h);
			}
		}
		field = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		// the mark starts on the initial colour
		float[] hsv = new float[3];
		Color.colorToHSV(initColor, hsv);
		markX = hsv[0] / 360f * (w - 1);
		markY = hsv[2] < 1f ? h / 2f + (1f - hsv[2]) * (h / 2f) : hsv[1] * (h / 2f);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
	}

	private static int colorAt(int x, int y, int w, int h) {
		float hue = 360f * x / w;
		float half = h / 2f;
		if (y < half) {
			return Color.HSVToColor(new float[] { hue, y / half, 1f });
		}
		return Color.HSVToColor(new float[] { hue, 1f, 1f - (y - half) / half });
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(field, 0, 0, null);
		paint.setColor(Color.BLACK);
		canvas.drawCircle(markX, markY, 6, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(markX, markY, 8, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			markX = Math.max(0, Math.min(field.getWidth() - 1, event.getX()));
			markY = Math.max(0, Math.min(field.getHeight() - 1, event.getY()));
			invalidate();
			activity.setColor(ColorList.getMatrix(field.getPixel((int) markX, (int) markY)));
		}
		return true;
	}
}
