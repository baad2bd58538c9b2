/*
 * Tests the text page reached from the framed blue photo. setUp runs reset, walks through picking
 * and framing with textPage, and keeps draw_frame, where entered text becomes the first child.
 * enter drives the Text dialog, and touch sends single-pointer events to the frame. saved checks
 * that exactly one JPEG landed in the Clouds Photo folder of the external storage.
 */
package com.meldedex.clouds.photo.frames;

import static com.meldedex.clouds.photo.frames.Pages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meldedex.clouds.photo.frames.loveframe.LoveFrameText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Adding text to the framed photo, styling it, saving and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class TextPageTest {

	private LoveFrameText page;
	private FrameLayout frame;

	@Before
	public void setUp() throws Exception {
		reset();
		page = textPage();
		// Entered text is added to this frame, so tests read it with getChildAt(0).
		frame = page.findViewById(R.id.draw_frame);
	}

	/** Types text into the Text dialog and presses Go; returns the text on the frame, if any. */
	private TextView enter(String text) {
		click(page, "Text");
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editTextId)).setText(text);
		dialog.findViewById(R.id.goButtonId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Null when the page added no text view, as with an empty entry.
		return (TextView) frame.getChildAt(0);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// A single-pointer event at (x, y) with meta state 0; idle then runs whatever the touch
		// posted.
		frame.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private File saved() {
		File[] files = new File(Environment.getExternalStorageDirectory(), "Clouds Photo").listFiles();
		assertEquals(1, files.length);
		// The name must be Image, then digits, then .jpg.
		assertTrue(files[0].getName().matches("Image\\d+\\.jpg"));
		return files[0];
	}

	@Test
	public void textGoesOnTheFrameInWhiteAndAnEmptyEntryPutsNone() {
		TextView text = enter("Hello");
		assertEquals("Hello", text.getText().toString());
		assertEquals(Color.WHITE, text.getCurrentTextColor());

		// An empty entry adds nothing, and the frame stays without children.
		assertNull(enter(""));
		assertEquals(0, frame.getChildCount());
	}

	@Test
	public void touchingTheTextAndMovingTheFingerMovesIt() {
		TextView text = enter("Hello");
		touch(MotionEvent.ACTION_DOWN, 20, 20);
		touch(MotionEvent.ACTION_MOVE, 150, 170);
		touch(MotionEvent.ACTION_UP, 150, 170);
		// The finger moved by (130, 150); the page places the text 50 px up and left of that.
		assertEquals(80, text.getLeft());
		assertEquals(100, text.getTop());
	}

	@Test
	public void seekBarSetsTheTextSize() {
		TextView text = enter("Hello");
		((SeekBar) page.findViewById(R.id.seekBarButtonId)).setProgress(10);
		// Progress 10 is expected to give 21 sp, compared in pixels after conversion with the
		// page's display metrics.
		float expected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 21,
				page.getResources().getDisplayMetrics());
		assertEquals(expected, text.getTextSize(), 0.01);
	}

	@Test
	public void colourNeedsTextThenPickerOkColoursIt() {
		click(page, "Colour");
		// Before any text exists, Colour shows only this toast.
		assertEquals("Please enter your text first", ShadowToast.getTextOfLatestToast());

		TextView text = enter("Hello");
		click(page, "Colour");
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(picker.isShowing());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Accepting the picker with OK, without choosing, gives blue.
		assertEquals(Color.BLUE, text.getCurrentTextColor());
	}

	@Test
	public void fontNeedsTextThenListsTenFontsAndSetsThePickedOne() {
		click(page, "Font");
		assertEquals("Please enter your text first", ShadowToast.getTextOfLatestToast());

		TextView text = enter("Hello");
		click(page, "Font");
		ListView fonts = ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
		assertEquals(10, fonts.getAdapter().getCount());
		TextView fourth = null;
		for (int i = 0; i < 10; i++) {
			// No recycled view is passed, so each call builds a fresh row showing the text in font
			// i + 1.
			TextView row = (TextView) fonts.getAdapter().getView(i, null, fonts);
			assertEquals("Hello", row.getText().toString());
			if (i == 3)
				fourth = row;
		}
		fonts.performItemClick(fourth, 3, 3);
		// assertSame requires the frame's text to carry the very Typeface object of the tapped
		// row, not just an equal one.
		assertSame(fourth.getTypeface(), text.getTypeface());
	}

	@Test
	public void saveWritesTheSquareAsJpeg() {
		enter("Hello");
		click(page, "Save");
		File file = saved();
		assertEquals("Image saved to :" + file, ShadowToast.getTextOfLatestToast());
		Bitmap jpeg = BitmapFactory.decodeFile(file.getPath());
		assertEquals(320, jpeg.getWidth());
		// At row 200 the pixels are clear of the text near the top: (5, 200) is on the border and
		// (160, 200) on the photo.
		assertTrue(near(FramePageTest.FRAME_1, jpeg.getPixel(5, 200)));
		assertTrue(near(Color.BLUE, jpeg.getPixel(160, 200)));
		// Counts near-white pixels in the top-left 160 by 80 block where the text sits; over 50
		// shows the text was drawn into the saved picture, with near allowing for JPEG loss.
		int white = 0;
		for (int x = 0; x < 160; x++)
			for (int y = 0; y < 80; y++)
				if (near(Color.WHITE, jpeg.getPixel(x, y)))
					white++;
		assertTrue("the text is in the picture", white > 50);
	}

	@Test
	public void shareSavesAndOffersTheFile() {
		click(page, "Share");
		// Share saves first, so the one file exists and the sent stream names it.
		File file = saved();
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void moreAppsOpensTheDeveloperPage() {
		click(page, "More apps");
		Intent view = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Only the start of the address is checked.
		assertTrue(view.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
	}

	@Test
	public void backKeyAsksForARating() {
		page.onBackPressed();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate this application to improve us!", shadowOf(rate).getMessage().toString());
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent market = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.meldedex.clouds.photo.frames", market.getDataString());
		// Rating opens the market page and keeps this page open; only the negative button finishes
		// it.
		assertFalse(page.isFinishing());

		page.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.isFinishing());
	}
}
