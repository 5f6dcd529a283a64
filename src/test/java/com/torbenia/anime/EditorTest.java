/*
 * Drives MengActivity through the Ui helpers, which click views by id, tap grid items and read
 * pixels at design points. Tabs 301 to 306 fill grid 0 or grid 1 with parts, and grid 2 holds the
 * palette. Layers are checked by position with containsSence. Saving writes a photo into the
 * folder from Ui.device along with a layer list that PropertiesConfig reads back under the photo's
 * path. Reopening feeds a path back as the gallery's activity result.
 */
package com.torbenia.anime;

import static com.torbenia.anime.Ui.click;
import static com.torbenia.anime.Ui.face;
import static com.torbenia.anime.Ui.grid;
import static com.torbenia.anime.Ui.pixel;
import static com.torbenia.anime.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.torbenia.anime.View.ColorPickerView;
import com.torbenia.anime.View.Dia_col;
import com.torbenia.anime.View.Dia_save;
import com.torbenia.anime.View.Dia_saveEdit;
import com.torbenia.anime.View.FaceChangView;
import com.torbenia.anime.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
	// design points inside the parts of the placeholder art
	static final int HAIR_X = 212, HAIR_Y = 60, FACE_X = 212, FACE_Y = 310, HAND_X = 80, HAND_Y = 400;
	/**
	 * Expected colours at the hair point: B11 with the default hair, B12 after hair item 1 under
	 * tab 303 (icon/B/b12.png).
	 */
	static final int HAIR_B11 = 0xFFFFF59D, HAIR_B12 = 0xFFFFE0B2;

	File myFace;
	ActivityController<MengActivity> controller;
	MengActivity editor;

	@Before
	public void setUp() throws Exception {
		// The folder whose files are counted as saved faces.
		myFace = Ui.device();
		// a new process: the editor's static layer list starts empty
		Field list = MengActivity.class.getDeclaredField("list");
		list.setAccessible(true);
		((List<?>) list.get(null)).clear();
		controller = Robolectric.buildActivity(MengActivity.class).setup();
		editor = controller.get();
	}

	static File[] photos(File folder) {
		File[] files = folder.listFiles();
		// listFiles gives null for a folder that is missing or can't be listed; an empty array
		// lets callers just use length.
		return files == null ? new File[0] : files;
	}

	@Test
	public void opensWithTheDefaultFaceThenRebuildsFromTheKeptList() {
		FaceChangView face = face(editor);
		// Layer positions the default face is expected to hold.
		for (int pos : new int[] { 4, 24, 23, 7, 6, 18, 11 }) {
			assertTrue("layer " + pos, face.containsSence(pos));
		}
		// the default eye is the one-part form: whites only
		assertFalse(face.containsSence(10));
		assertNotNull(((View) face.getParent()).getBackground());
		assertEquals(HAIR_B11, pixel(editor, HAIR_X, HAIR_Y));

		// Picks hair item 1; a second activity in the same process should rebuild that hair from
		// the kept static list.
		click(editor, 303);
		tap(grid(editor, 0), 1);
		MengActivity again = Robolectric.buildActivity(MengActivity.class).setup().get();
		assertEquals(HAIR_B12, pixel(again, HAIR_X, HAIR_Y));
	}

	@Test
	public void eachTabLoadsItsMenuAndIsHighlighted() {
		// Tabs 301 to 304 show their menu in grid 0, tabs 305 and 306 in grid 1; each tab's button
		// background should be its chosen drawable while every other tab shows its idle one.
		int[] counts = { 3, 3, 3, 3, 4, 3 };
		int[] idle = { R.drawable.a1, R.drawable.a2, R.drawable.a3, R.drawable.a4, R.drawable.a5, R.drawable.a6 };
		int[] chosen = { R.drawable.a11, R.drawable.a22, R.drawable.a33, R.drawable.a44, R.drawable.a55, R.drawable.a66 };
		for (int tab = 0; tab < 6; tab++) {
			click(editor, 301 + tab);
			int shown = tab < 4 ? 0 : 1;
			assertEquals(View.VISIBLE, grid(editor, shown).getVisibility());
			assertEquals(View.INVISIBLE, grid(editor, 1 - shown).getVisibility());
			assertEquals(counts[tab], grid(editor, shown).getAdapter().getCount());
			for (int other = 0; other < 6; other++) {
				// getCreatedFromResId names the resource a drawable was loaded from.
				int res = shadowOf(editor.findViewById(301 + other).getBackground()).getCreatedFromResId();
				assertEquals(other == tab ? chosen[other] : idle[other], res);
			}
		}
	}

	@Test
	public void submenuOpensAndBackGoesUpThenHides() {
		View back = editor.findViewById(102);
		click(editor, 302);
		assertEquals(View.INVISIBLE, back.getVisibility());
		// Item 0 of the eye tab's three opens a submenu of four and shows the back view 102; back
		// returns to the three and hides it again, and a further back only toasts.
		tap(grid(editor, 0), 0);
		assertEquals(4, grid(editor, 0).getAdapter().getCount());
		assertEquals(View.VISIBLE, back.getVisibility());

		click(editor, 102);
		assertEquals(3, grid(editor, 0).getAdapter().getCount());
		assertEquals(View.INVISIBLE, back.getVisibility());
		click(editor, 102);
		assertEquals("no back", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eyesAndHandsTakeTheirCompanionLayersByForm() {
		FaceChangView face = face(editor);
		click(editor, 302);
		tap(grid(editor, 0), 0);
		// Eye forms: item 0 takes layer 23 alone, item 1 layer 10 alone, item 2 both, item 3
		// neither.
		tap(grid(editor, 0), 1);
		assertTrue(face.containsSence(10));
		assertFalse(face.containsSence(23));
		tap(grid(editor, 0), 2);
		assertTrue(face.containsSence(10) && face.containsSence(23));
		tap(grid(editor, 0), 0);
		assertTrue(face.containsSence(23));
		assertFalse(face.containsSence(10));
		tap(grid(editor, 0), 2);
		tap(grid(editor, 0), 3);
		assertFalse(face.containsSence(10) || face.containsSence(23));

		click(editor, 305);
		// Hand forms under tab 305: item 0 takes layer 22, item 1 layer 21, item 2 both.
		tap(grid(editor, 1), 0);
		assertTrue(face.containsSence(22));
		assertFalse(face.containsSence(21));
		tap(grid(editor, 1), 1);
		assertTrue(face.containsSence(21));
		assertFalse(face.containsSence(22));
		tap(grid(editor, 1), 2);
		assertTrue(face.containsSence(21) && face.containsSence(22));
		// a second tap on the chosen item takes it off, companion and all
		tap(grid(editor, 1), 2);
		assertFalse(face.containsSence(21) || face.containsSence(22));
	}

	static Bitmap square(int color) {
		Bitmap square = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		square.eraseColor(color);
		return square;
	}

	/**
	 * The canvas drawn at twice the design size, as on a larger screen.
	 */
	static Bitmap drawTwiceTheSize(FaceChangView face) {
		// 850 by 960 is twice the 425 by 480 design canvas, so every placement doubles.
		Bitmap frame = Bitmap.createBitmap(850, 960, Bitmap.Config.ARGB_8888);
		face.draw(new Canvas(frame));
		return frame;
	}

	@Test
	public void aLayerIsScaledOnceAndTakesThePlacementOfItsImage() {
		ArrayMap<String, ImgInfo> placements = new ArrayMap<String, ImgInfo>();
		placements.put("top.png", new ImgInfo(0, 0, 100, 100));
		placements.put("low.png", new ImgInfo(200, 200, 100, 100));
		Utils.setImgInfoMap(placements);
		FaceChangView face = new FaceChangView(editor);
		face.addSence(square(Color.RED), "top.png", 20);
		// A first draw is thrown away: the second must show the same placement, so a layer scaled
		// once is not scaled again.
		drawTwiceTheSize(face);
		Bitmap frame = drawTwiceTheSize(face);
		// top.png at 0,0 sized 100 covers 0 to 200 when doubled, so 190 falls inside and 250
		// outside.
		assertEquals(Color.RED, frame.getPixel(190, 190));
		assertEquals(0, frame.getPixel(250, 250));

		// Same position 20, so this replaces the red layer: low.png at 200,200 covers 400 to 600,
		// and the old red spot at 100 is now clear.
		face.addSence(square(Color.BLUE), "low.png", 20);
		frame = drawTwiceTheSize(face);
		assertEquals(Color.BLUE, frame.getPixel(590, 590));
		assertEquals(0, frame.getPixel(100, 100));
	}

	@Test
	public void faceAndBackgroundItemsReplaceTheirLayers() {
		int before = pixel(editor, FACE_X, FACE_Y);
		click(editor, 301);
		// Face item 1 should change the skin pixel and still keep layers 4 and 24.
		tap(grid(editor, 0), 1);
		assertNotEquals(before, pixel(editor, FACE_X, FACE_Y));
		assertTrue(face(editor).containsSence(4) && face(editor).containsSence(24));

		View canvas = (View) face(editor).getParent();
		click(editor, 306);
		tap(grid(editor, 1), 0);
		// Background item 0 of tab 306 is expected to be a sky, so blue outweighs red.
		int sky = ((android.graphics.drawable.BitmapDrawable) canvas.getBackground()).getBitmap().getPixel(10, 10);
		assertTrue(Color.blue(sky) > Color.red(sky));
	}

	@Test
	public void paletteTintsTheOpenLayerWhereColoursAreAllowed() {
		click(editor, 303);
		// 25 is the length of ColorList.color; swatch 9 is a blue, and a white part takes a
		// swatch's colour exactly.
		assertEquals(25, grid(editor, 2).getAdapter().getCount());
		tap(grid(editor, 2), 9);
		int hair = pixel(editor, HAIR_X, HAIR_Y);
		assertTrue(Color.blue(hair) > Color.red(hair));

		// the eyes' menu allows colours, but the default eye has no pupil layer to tint
		click(editor, 302);
		tap(grid(editor, 0), 0);
		tap(grid(editor, 2), 9);
		assertEquals(editor.getString(R.string.Toast_noChangColor), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void faceUsesTheSkinPaletteWhichAlsoTintsHands() {
		click(editor, 301);
		// The face tab switches to the eight skin tones of ColorList.colorf; swatch 7 is the
		// darkest, so red falls by more than 60.
		assertEquals(8, grid(editor, 2).getAdapter().getCount());
		int before = pixel(editor, FACE_X, FACE_Y);
		tap(grid(editor, 2), 7);
		int after = pixel(editor, FACE_X, FACE_Y);
		assertTrue(Color.red(after) < Color.red(before) - 60);

		click(editor, 305);
		tap(grid(editor, 1), 0);
		// The skin tone also tints the hand, so both points should show the same colour.
		assertEquals(after, pixel(editor, HAND_X, HAND_Y));
	}

	@Test
	public void paletteSwapsWhenOneColourTabFollowsAnother() {
		click(editor, 303);
		// Going straight from one colour tab to another must swap the palette, 25 to 8 and back to
		// 25.
		click(editor, 301);
		assertEquals(8, grid(editor, 2).getAdapter().getCount());
		int before = pixel(editor, FACE_X, FACE_Y);
		tap(grid(editor, 2), 7);
		assertTrue(Color.red(pixel(editor, FACE_X, FACE_Y)) < Color.red(before) - 60);

		click(editor, 303);
		assertEquals(25, grid(editor, 2).getAdapter().getCount());
	}

	@Test
	public void customColourPickerAppliesKeepsOnOkAndRestoresOnBack() {
		click(editor, 303);
		// Swatch 0 is the custom-colour entry and opens Dia_col.
		tap(grid(editor, 2), 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof Dia_col && dialog.isShowing());
		ColorPickerView picker = Ui.find(dialog.getWindow().getDecorView(), ColorPickerView.class).get(0);

		// An ACTION_DOWN alone is enough, as ColorPickerView applies the colour under the finger
		// at once.
		touch(picker, 130, 50);
		int picked = pixel(editor, HAIR_X, HAIR_Y);
		assertNotEquals(HAIR_B11, picked);
		// View 4 is the dialog's OK: the picked colour should stay after it closes.
		dialog.findViewById(4).performClick();
		Ui.idle();
		assertFalse(dialog.isShowing());
		assertEquals(picked, pixel(editor, HAIR_X, HAIR_Y));

		tap(grid(editor, 2), 0);
		dialog = ShadowDialog.getLatestDialog();
		touch(Ui.find(dialog.getWindow().getDecorView(), ColorPickerView.class).get(0), 10, 150);
		assertNotEquals(picked, pixel(editor, HAIR_X, HAIR_Y));
		// Back after a second pick should restore the colour kept by OK, not leave the new pick.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Ui.idle();
		assertEquals(picked, pixel(editor, HAIR_X, HAIR_Y));
	}

	static void touch(View view, float x, float y) {
		// Arguments are down time, event time, action, x, y and meta state.
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
		view.dispatchTouchEvent(down);
		down.recycle();
		Ui.idle();
	}

	@Test
	public void resetBringsBackTheDefaultFace() {
		click(editor, 303);
		tap(grid(editor, 0), 1);
		tap(grid(editor, 2), 9);
		click(editor, 305);
		tap(grid(editor, 1), 1);
		// 203 resets: the default hair colour returns and the hand layer 21 is removed.
		click(editor, 203);
		assertEquals(HAIR_B11, pixel(editor, HAIR_X, HAIR_Y));
		assertFalse(face(editor).containsSence(21));
	}

	@Test
	public void saveWritesTheFaceOnceUntilItChanges() throws Exception {
		click(editor, 303);
		tap(grid(editor, 0), 1);
		// 202 saves: one photo plus a seven-layer list under its path, then Dia_save.
		click(editor, 202);
		File[] saved = photos(myFace);
		assertEquals(1, saved.length);
		assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
		List<?> layers = (List<?>) PropertiesConfig.getInstance().read(saved[0].getPath());
		assertEquals(7, layers.size());
		assertTrue(ShadowDialog.getLatestDialog() instanceof Dia_save);
		File gallery = new File(Environment.getExternalStorageDirectory(), "com.torbenia.anime");
		// Polls for up to five seconds (50 times 100 ms), as the gallery copy may appear after the
		// click returns.
		for (int i = 0; i < 50 && photos(gallery).length == 0; i++) {
			Thread.sleep(100);
		}
		assertEquals(1, photos(gallery).length);

		ShadowDialog.getLatestDialog().dismiss();
		// Unchanged, a second save adds nothing; after a change, it adds a second photo.
		click(editor, 202);
		assertEquals(1, photos(myFace).length);
		tap(grid(editor, 0), 0);
		click(editor, 202);
		assertEquals(2, photos(myFace).length);
	}

	/**
	 * Saves the face, then reopens it as the gallery's edit button returns it.
	 */
	static String saveAndReopen(MengActivity editor, File myFace) {
		click(editor, 202);
		ShadowDialog.getLatestDialog().dismiss();
		String path = photos(myFace)[0].getPath();
		reopen(editor, path);
		return path;
	}

	static void reopen(MengActivity editor, String key) {
		click(editor, 204);
		// The editor starts the gallery for result with request code 1; the reply carries the
		// photo path under "Key".
		ShadowActivity.IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(1, gallery.requestCode);
		Intent result = new Intent().putExtra("Key", key);
		shadowOf(editor).receiveResult(gallery.intent, 1, result);
		Ui.idle();
	}

	/**
	 * Saving a reopened face asks with Dia_saveEdit; view 4 overwrites, 5 saves as new and 6
	 * leaves it.
	 */
	void saveReopenedAndChoose(int choice) {
		click(editor, 202);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof Dia_saveEdit);
		dialog.findViewById(choice).performClick();
		Ui.idle();
	}

	@Test
	public void reopenedFaceIsOverwrittenSavedAsNewOrLeft() throws Exception {
		String path = saveAndReopen(editor, myFace);
		click(editor, 303);
		tap(grid(editor, 0), 1);
		saveReopenedAndChoose(4);
		assertEquals(1, photos(myFace).length);
		List<?> layers = (List<?>) PropertiesConfig.getInstance().read(path);
		boolean b12 = false;
		for (Object layer : layers) {
			// The overwritten list must now name the B12 hair image.
			b12 |= ((ImageInfo) layer).Filename.equals("icon/B/b12.png");
		}
		assertTrue(b12);

		saveReopenedAndChoose(5);
		assertEquals(2, photos(myFace).length);
		saveReopenedAndChoose(6);
		assertEquals(2, photos(myFace).length);
	}

	@Test
	public void reopeningAFaceWithNoKeptLayersGivesTheDefaultFace() throws Exception {
		click(editor, 303);
		tap(grid(editor, 0), 1);
		// A photo file with no kept list: read throws, as PropertiesConfig does for a key never
		// written.
		File stray = new File(myFace, "photo1.jpg");
		stray.createNewFile();
		try {
			PropertiesConfig.getInstance().read(stray.getPath());
			throw new AssertionError("read an unknown key");
		} catch (IOException expected) {
		}
		// Reopening it should drop the changed hair and give the default face.
		reopen(editor, stray.getPath());
		assertEquals(HAIR_B11, pixel(editor, HAIR_X, HAIR_Y));
	}

	@Test
	public void shareSendsAJpegOfTheCanvasThroughAChooser() {
		click(editor, 201);
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The shared JPEG is the canvas at its 425-pixel design width.
		assertEquals(425, BitmapFactory.decodeFile(stream.getPath()).getWidth());
	}

	@Test
	public void musicPlayerOfTheLastResumeIsReleased() {
		// Each resume makes a new player; pause releases the old one (END), and stop releases the
		// last one.
		MediaPlayer first = ReflectionHelpers.getField(editor, "bgMp3");
		controller.pause().resume();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		MediaPlayer second = ReflectionHelpers.getField(editor, "bgMp3");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(second).getState());
		controller.pause().stop();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
	}

	@Test
	public void savedPhotosButtonOpensTheGalleryOnlyWithPhotos() {
		click(editor, 204);
		// With no saved photos, 204 only toasts and starts nothing.
		assertEquals(" No saved", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(editor).getNextStartedActivity());

		click(editor, 202);
		// With a photo saved, view 2204 starts PhotoActivity for result with request code 1.
		click(editor, 2204);
		ShadowActivity.IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(PhotoActivity.class.getName(), gallery.intent.getComponent().getClassName());
		assertEquals(1, gallery.requestCode);
	}
}
