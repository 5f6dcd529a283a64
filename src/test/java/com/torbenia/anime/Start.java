package com.torbenia.anime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.Zendetor.ParticleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: does the host's part on the 800x480 landscape screen. It launches the intro, lets its
 * timer run until the app starts the editor, launches that, and saves each screen as a PNG in
 * target/. Run it with mvn -B test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// the device's media: every sound opens and plays
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		Activity intro = Robolectric.buildActivity(MainActivity.class).setup().get();
		save(intro.getWindow().getDecorView(), "start-1-intro");
		Intent next = null;
		boolean particles = false;
		for (int i = 0; i < 200 && next == null; i++) {
			// the timer thread ticks in real time; the main looper's clock keeps pace with it
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			View content = intro.findViewById(android.R.id.content);
			View shown = ((android.view.ViewGroup) content).getChildAt(0);
			if (!particles && shown instanceof ParticleView) {
				// the host's surface: it exists once the view is shown
				ParticleView view = (ParticleView) shown;
				view.surfaceCreated(view.getHolder());
				Thread.sleep(1500);
				Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
				view.doDraw(new Canvas(frame));
				write(frame, "start-2-particles");
				particles = true;
			}
			next = shadowOf(intro).getNextStartedActivity();
		}
		Activity editor = Robolectric.buildActivity(MengActivity.class, next).setup().get();
		save(editor.getWindow().getDecorView(), "start-3-editor");
		System.out.println("The intro opened " + next.getComponent().getClassName() + "; screens saved in target/");
	}

	private static void save(View view, String name) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		write(bitmap, name);
	}

	private static void write(Bitmap bitmap, String name) throws Exception {
		FileOutputStream out = new FileOutputStream(new File("target", name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
