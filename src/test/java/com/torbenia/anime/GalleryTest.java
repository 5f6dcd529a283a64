/*
 * Runs PhotoActivity on JPEGs written into the folder from Ui.device. It checks that photos are
 * listed by the numbers in their names, newest first, with a count and a large preview of the
 * chosen one. It also checks the mark on recycled grid cells, that edit returns a face to the
 * editor with its layers and colours, and the share, confirmed delete and back buttons.
 */
package com.torbenia.anime;

import static com.torbenia.anime.Ui.click;
import static com.torbenia.anime.Ui.grid;
import static com.torbenia.anime.Ui.pixel;
import static com.torbenia.anime.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbenia.anime.View.Dia_dele;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
	File myFace;
	PhotoActivity gallery;

	@Before
	public void setUp() throws Exception {
		myFace = Ui.device();
	}

	/**
	 * Three photos of one colour each; their names' numbers order them, not their text.
	 */
	void openWithThreePhotos() throws Exception {
		// Text order would be photo1000, photo3000, photo999; number order is the reverse of the
		// expected listing.
		photo("photo999.jpg", Color.RED);
		photo("photo3000.jpg", Color.BLUE);
		photo("photo1000.jpg", Color.GREEN);
		gallery = Robolectric.buildActivity(PhotoActivity.class).setup().get();
	}

	void photo(String name, int color) throws Exception {
		// JPEG shifts colours slightly, so checks test one channel above 200 rather than exact
		// values.
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(new File(myFace, name));
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
	}

	GridView list() {
		return Ui.find(gallery.getWindow().getDecorView(), GridView.class).get(0);
	}

	String item(int position) {
		// The adapter's items are path strings.
		return new File((String) list().getAdapter().getItem(position)).getName();
	}

	String count() {
		// The count is taken as the first non-button TextView with any text.
		for (TextView text : Ui.find(gallery.getWindow().getDecorView(), TextView.class)) {
			if (!(text instanceof Button) && text.getText().length() > 0) {
				return text.getText().toString();
			}
		}
		return null;
	}

	/**
	 * The large preview's colour.
	 */
	int preview() {
		// The preview is the first child of the first child of LinearLayout01, and its colour
		// comes from its background bitmap.
		ViewGroup screen = (ViewGroup) ((ViewGroup) gallery.findViewById(R.id.LinearLayout01)).getChildAt(0);
		View preview = screen.getChildAt(0);
		return ((BitmapDrawable) preview.getBackground()).getBitmap().getPixel(5, 5);
	}

	@Test
	public void listsNewestFirstWithTheCountAndPreviewsTheTappedOne() throws Exception {
		openWithThreePhotos();
		assertEquals("3", count());
		assertEquals("photo3000.jpg", item(0));
		assertEquals("photo1000.jpg", item(1));
		assertEquals("photo999.jpg", item(2));
		// The preview starts on the newest photo, photo3000, which is blue.
		assertTrue(Color.blue(preview()) > 200);

		// Position 2 is photo999, the red one.
		list().performItemClick(list().getAdapter().getView(2, null, list()), 2, 2);
		assertTrue(Color.red(preview()) > 200);
	}

	@Test
	public void aTapTakesTheMarkOffTheCellThatNowShowsTheOldChoice() throws Exception {
		openWithThreePhotos();
		GridView list = list();
		// the grid scrolls: the cell of the chosen photo shows another, a new cell the chosen one
		ImageView recycled = (ImageView) list.getAdapter().getView(0, null, list);
		list.getAdapter().getView(2, recycled, list);
		ImageView chosen = (ImageView) list.getAdapter().getView(0, null, list);
		ImageView tapped = (ImageView) list.getAdapter().getView(1, null, list);
		list.performItemClick(tapped, 1, 1);
		// The mark is the cell's image drawable: the cell now showing the old choice loses it and
		// the tapped cell gains it.
		assertNull(chosen.getDrawable());
		assertNotNull(tapped.getDrawable());
	}

	@Test
	public void editReturnsTheFaceWithItsLayersAndColours() {
		MengActivity editor = Robolectric.buildActivity(MengActivity.class).setup().get();
		// Sets hair, hair colour, skin tone and the two-part eye, saves, then resets so only the
		// reopened face can bring them back.
		click(editor, 303);
		tap(grid(editor, 0), 1);
		tap(grid(editor, 2), 9);
		click(editor, 301);
		tap(grid(editor, 2), 6);
		click(editor, 302);
		tap(grid(editor, 0), 0);
		tap(grid(editor, 0), 2);
		int hair = pixel(editor, EditorTest.HAIR_X, EditorTest.HAIR_Y);
		int skin = pixel(editor, EditorTest.FACE_X, EditorTest.FACE_Y);
		click(editor, 202);
		ShadowDialog.getLatestDialog().dismiss();
		click(editor, 203);

		click(editor, 204);
		ShadowActivity.IntentForResult opened = shadowOf(editor).getNextStartedActivityForResult();
		gallery = Robolectric.buildActivity(PhotoActivity.class, opened.intent).setup().get();
		// View 200 is edit; it finishes the gallery, and its result is handed to the editor by
		// hand.
		click(gallery, 200);
		assertTrue(gallery.isFinishing());
		shadowOf(editor).receiveResult(opened.intent, shadowOf(gallery).getResultCode(),
				shadowOf(gallery).getResultIntent());
		Ui.idle();
		assertEquals(hair, pixel(editor, EditorTest.HAIR_X, EditorTest.HAIR_Y));
		assertEquals(skin, pixel(editor, EditorTest.FACE_X, EditorTest.FACE_Y));
		// Both eye layers, 10 and 23, return with the face.
		assertTrue(Ui.face(editor).containsSence(10) && Ui.face(editor).containsSence(23));
	}

	@Test
	public void shareSendsTheChosenPhoto() throws Exception {
		openWithThreePhotos();
		// Chooses photo1000 at position 1; 201 should send that file.
		list().performItemClick(list().getAdapter().getView(1, null, list()), 1, 1);
		click(gallery, 201);
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("photo1000.jpg", new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).getName());
	}

	Dialog askToDelete() {
		click(gallery, 202);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof Dia_dele);
		return dialog;
	}

	@Test
	public void deleteRemovesThePhotoOnlyAfterYes() throws Exception {
		openWithThreePhotos();
		// View 5 declines the delete, and all three files stay.
		askToDelete().findViewById(5).performClick();
		Ui.idle();
		assertEquals(3, myFace.listFiles().length);

		// View 4 confirms: the chosen photo3000 goes, and the list, count and preview move to
		// photo1000, which is green.
		askToDelete().findViewById(4).performClick();
		Ui.idle();
		assertFalse(new File(myFace, "photo3000.jpg").exists());
		assertEquals("2", count());
		assertEquals("photo1000.jpg", item(0));
		assertTrue(Color.green(preview()) > 200);
	}

	@Test
	public void backClosesTheGallery() throws Exception {
		openWithThreePhotos();
		// View 203 is back and finishes the gallery.
		click(gallery, 203);
		assertTrue(gallery.isFinishing());
	}
}
