/*
 * Drives the intro activity under Robolectric with native graphics, with a fresh MainActivity
 * built through setup for each test. The tests check four behaviours: the timed run shows the
 * particle view and then opens the editor; a touch opens the editor at once; the background music
 * is released on stop and started again on resume; and Back stops the timer thread.
 */
package com.torbenia.anime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.Zendetor.ParticleView;
import com.torbenia.anime.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IntroTest {
	ActivityController<MainActivity> controller;
	MainActivity intro;

	@Before
	public void setUp() {
		// Registered before the activity is built, so every source the activity opens gets media
		// info and its music can start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		intro = controller.get();
	}

	@Test
	public void timedSequenceEndsOnParticlesThenOpensTheEditor() throws Exception {
		assertTrue(new File(intro.getExternalFilesDir(null), "myFace").isDirectory());
		assertNotNull(Utils.getImgInfo("icon/A/a35.png"));
		boolean particles = false;
		Intent next = null;
		// Runs at most 150 rounds of 100 ms, about 15 seconds, and stops once an activity start is
		// recorded.
		for (int i = 0; i < 150 && next == null; i++) {
			// The timer thread ticks in real time, so each round sleeps and then moves the main
			// looper's clock on by the same 100 ms to run the work the timer posted.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			ViewGroup content = intro.findViewById(android.R.id.content);
			// The particle view may be on screen for only a few rounds, so the flag is OR-ed to
			// remember that it was seen once.
			particles |= content.getChildAt(0) instanceof ParticleView;
			next = shadowOf(intro).getNextStartedActivity();
		}
		assertTrue(particles);
		assertEquals(MengActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}

	@Test
	public void touchOpensTheEditorAtOnce() {
		intro.findViewById(R.id.linearLayout1).dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		assertEquals(MengActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void musicIsReleasedOnStopAndPlaysAnewOnResume() {
		// The first player is read from the private field because resume puts a new instance
		// there.
		MediaPlayer first = ReflectionHelpers.getField(intro, "backgroundMusic");
		controller.pause().stop();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		controller.restart().resume();
		MediaPlayer second = ReflectionHelpers.getField(intro, "backgroundMusic");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(second).getState());
	}

	@Test
	public void backStopsTheTimer() throws Exception {
		intro.onBackPressed();
		// Waits at most one second for the timer thread to end after Back.
		intro.thread.join(1000);
		assertFalse(intro.thread.isAlive());
		// Back must leave no editor start recorded.
		assertNull(shadowOf(intro).getNextStartedActivity());
	}
}
