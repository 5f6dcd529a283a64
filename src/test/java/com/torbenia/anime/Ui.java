package com.torbenia.anime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.torbenia.anime.View.FaceChangView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What the tests share: the host's set-up, and finding and tapping the views the app builds in
 * code.
 */
class Ui {

	/**
	 * The device: media that opens, and storage at a path like a device's (Robolectric's own temp
	 * paths carry signs and long numbers, which the gallery's ordering reads as part of the key).
	 * Then the app's start: the intro makes the myFace folder and reads the placements, and Back
	 * leaves it. Returns the empty myFace folder.
	 */
	static File device() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		File storage = new File(System.getProperty("java.io.tmpdir"), "sdcard");
		ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
		File myFace = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "myFace");
		File[] old = myFace.listFiles();
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
		Robolectric.buildActivity(MainActivity.class).setup().get().onBackPressed();
		return myFace;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	static FaceChangView face(Activity activity) {
		return find(activity.getWindow().getDecorView(), FaceChangView.class).get(0);
	}

	/**
	 * The editor's grids in the order it adds them: 0 the menu of tabs 1 to 4, 1 the menu of tabs
	 * 5 and 6, 2 the palette.
	 */
	static GridView grid(Activity activity, int which) {
		return find(activity.getWindow().getDecorView(), GridView.class).get(which);
	}

	/**
	 * Taps a menu cell or a swatch as the grid binds it.
	 */
	static void tap(GridView grid, int position) {
		View cell = grid.getAdapter().getView(position, null, grid);
		View swatch = cell.findViewById(100011);
		(swatch != null ? swatch : cell).performClick();
		idle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/**
	 * The canvas as drawn, read at a point of the 425x480 design.
	 */
	static int pixel(Activity activity, int x, int y) {
		FaceChangView face = face(activity);
		Bitmap bitmap = Bitmap.createBitmap(face.getWidth(), face.getHeight(), Bitmap.Config.ARGB_8888);
		face.draw(new Canvas(bitmap));
		return bitmap.getPixel(x, y);
	}
}
