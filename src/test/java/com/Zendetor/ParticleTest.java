/*
 * Runs ParticleView with its draw and particle threads under Robolectric with native graphics.
 * Creating the surface should start both threads, and particles should appear low in the view and
 * move up. Any particle above DIE_OUT_LINE should be gone, doDraw should paint the background and
 * then the sprites, and destroying the surface should end both threads.
 */
package com.Zendetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParticleTest {

	@Test
	public void particlesRiseFromTheBottomAndDieAtTheLineDrawnOverTheBackground() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Bitmap background = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		background.eraseColor(Color.GREEN);
		ParticleView view = new ParticleView(activity, background);
		activity.setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();
		// Kept here because surfaceDestroyed drops the view's reference to the draw thread, and
		// the end of the test still has to join it.
		DrawThread drawing = view.dt;
		// the host makes the surface
		view.surfaceCreated(view.getHolder());
		// At 40 ms a step, 300 ms gives ParticleThread several steps of three new particles each.
		Thread.sleep(300);

		Particle first;
		int startY;
		// Both threads touch the set only while holding view.ps, so reads here take the same lock.
		synchronized (view.ps) {
			assertFalse(view.ps.particleSet.isEmpty());
			first = view.ps.particleSet.get(0);
			startY = first.y;
			assertTrue(startY > 480 - 80);
			// one that set off long ago is past the line by now
			view.ps.particleSet.add(new Particle(0, 1, -50, 0, 400, 470, System.currentTimeMillis() / 1000.0 - 10));
		}
		Thread.sleep(300);
		synchronized (view.ps) {
			assertTrue(first.y < startY);
			for (Particle p : view.ps.particleSet) {
				// ParticleThread moves and removes in one locked pass, so this holds whenever the
				// lock is ours, the old particle injected above included.
				assertTrue(p.y >= ParticleView.DIE_OUT_LINE);
			}
			// Clearing and drawing under the lock keeps ParticleThread from changing this lone
			// particle before doDraw reads it.
			view.ps.particleSet.clear();
			view.ps.particleSet.add(new Particle(1, 1, 0, 0, 100, 100, 0));
			Bitmap frame = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
			view.doDraw(new Canvas(frame));
			assertEquals(Color.GREEN, frame.getPixel(50, 50));
			int sprite = frame.getPixel(105, 105);
			assertTrue(Color.blue(sprite) > 200 && Color.green(sprite) < 200);
		}

		// Clears isRunning, which both loops test, so each thread ends after its current sleep.
		view.surfaceDestroyed(view.getHolder());
		drawing.join(1000);
		view.pt.join(1000);
		assertFalse(drawing.isAlive() || view.pt.isAlive());
	}

	@Test
	public void aSurfaceMadeAgainStartsNewThreads() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ParticleView view = new ParticleView(activity, Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
		view.surfaceCreated(view.getHolder());
		view.surfaceDestroyed(view.getHolder());
		view.surfaceCreated(view.getHolder());
		// The old draw thread's flag is never set back, so only new thread objects can pass this.
		assertTrue(view.dt.isRunning && view.dt.isAlive() && view.pt.isAlive());
		view.surfaceDestroyed(view.getHolder());
	}
}
