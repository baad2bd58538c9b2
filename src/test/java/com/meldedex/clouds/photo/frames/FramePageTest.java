/*
 * Checks the frame page that framePage opens after one blue photo is picked. Each test draws the
 * draw_frame square into a bitmap and tests pixels against the photo colour and the overlay border
 * colours. touch builds multi-pointer MotionEvents by hand to drive drag and pinch. Every test
 * starts from reset, so earlier picks in MapSingleton don't change which photos the page loads.
 */
package com.meldedex.clouds.photo.frames;

import static com.meldedex.clouds.photo.frames.Pages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meldedex.clouds.photo.frames.bean.MapSingleton;
import com.meldedex.clouds.photo.frames.loveframe.LoveFramePage;
import com.meldedex.clouds.photo.frames.loveframe.LoveFrameText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Putting the picked photo in a frame. */
@RunWith(RobolectricTestRunner.class)
public class FramePageTest {

	// The border colours of overlays vl_101 and vl_104.
	static final int FRAME_1 = 0xFFE53935, FRAME_4 = 0xFF43A047;

	@Before
	public void setUp() {
		reset();
	}

	private static Bitmap square(LoveFramePage page) {
		// Runs 100 ms of queued looper work, such as layout and image loading, before the square
		// is drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return draw(page.findViewById(R.id.draw_frame));
	}

	/** Sends one touch event with a pointer at each x, y pair. */
	private static void touch(View view, int action, float... xy) {
		// Two floats per pointer: four floats make two pointers, with ids 0 and 1.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Event times stay 0; the pointer count, ids and coordinates carry the gesture.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void pickedPhotoFillsTheSquareUnderTheFirstFrame() throws Exception {
		LoveFramePage page = framePage();
		Bitmap square = square(page);
		assertEquals(320, square.getWidth());
		assertEquals(320, square.getHeight());
		// (5, 5) lies on the frame border; (40, 40) and (280, 280) lie inside, where the photo
		// shows through.
		assertTrue(near(FRAME_1, square.getPixel(5, 5)));
		assertTrue(near(Color.BLUE, square.getPixel(40, 40)));
		assertTrue(near(Color.BLUE, square.getPixel(280, 280)));
		// One strip thumbnail for each of the ten frames.
		assertEquals(10, ((LinearLayout) page.findViewById(R.id.change_frame)).getChildCount());
	}

	@Test
	public void tappingAThumbnailPutsItsFrameOverThePhoto() throws Exception {
		LoveFramePage page = framePage();
		((LinearLayout) page.findViewById(R.id.change_frame)).getChildAt(3).performClick();
		Bitmap square = square(page);
		// Index 3 is the fourth thumbnail, which belongs to overlay vl_104, whose border is
		// FRAME_4.
		assertTrue(near(FRAME_4, square.getPixel(5, 5)));
		assertTrue(near(Color.BLUE, square.getPixel(160, 160)));
	}

	@Test
	public void dragMovesThePhotoAndPinchScalesIt() throws Exception {
		LoveFramePage page = framePage();
		View frame = page.findViewById(R.id.draw_frame);
		touch(frame, MotionEvent.ACTION_DOWN, 160, 160);
		// A move of (50, 30) shifts the photo right and down, leaving (40, 40) bare, with
		// transparent 0, while (100, 100) stays covered.
		touch(frame, MotionEvent.ACTION_MOVE, 210, 190);
		touch(frame, MotionEvent.ACTION_UP, 210, 190);
		Bitmap moved = square(page);
		assertEquals(0, moved.getPixel(40, 40));
		assertTrue(near(Color.BLUE, moved.getPixel(100, 100)));

		touch(frame, MotionEvent.ACTION_DOWN, 120, 160);
		// Index 1 shifted into the pointer-index bits makes the second finger the one going down,
		// setting a start span of 80.
		touch(frame, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 120, 160, 200, 160);
		// The fingers close from 80 to 40 px apart around midpoint 160, giving a scale of 0.5.
		touch(frame, MotionEvent.ACTION_MOVE, 140, 160, 180, 160);
		// Half the size about (160, 160): the moved photo now covers 105..265 by 95..255.
		Bitmap pinched = square(page);
		// x = 275 lies past the halved photo's right edge at 265; (200, 200) lies inside it.
		assertEquals(0, pinched.getPixel(275, 200));
		assertTrue(near(Color.BLUE, pinched.getPixel(200, 200)));
	}

	@Test
	public void nextHandsASnapshotToTheTextPage() throws Exception {
		LoveFramePage page = framePage();
		click(page, "Next");
		// The snapshot reaches the text page through the static LoveFramePage.drawable field.
		Bitmap snapshot = ((BitmapDrawable) LoveFramePage.drawable).getBitmap();
		assertTrue(near(FRAME_1, snapshot.getPixel(5, 5)));
		assertTrue(near(Color.BLUE, snapshot.getPixel(160, 160)));
		assertEquals(LoveFrameText.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backClosesThePage() throws Exception {
		LoveFramePage page = framePage();
		click(page, "Back");
		assertTrue(page.isFinishing());
	}

	@Test
	public void twoPhotosSitSideBySide() throws Exception {
		String sea = picture("Holiday", "sea.png", Color.BLUE).getPath();
		String park = picture("Holiday", "park.png", Color.GREEN).getPath();
		// Two paths in the pick list give two photo slots plus the overlay, hence three children;
		// the halves of the 320 px square hold blue at x = 80 and green at x = 240.
		MapSingleton.getInstance().setPoslist(new ArrayList<>(Arrays.asList(sea, park)));
		LoveFramePage page = Robolectric.buildActivity(LoveFramePage.class).setup().get();
		assertEquals(3, ((FrameLayout) page.findViewById(R.id.draw_frame)).getChildCount());
		Bitmap square = square(page);
		assertTrue(near(Color.BLUE, square.getPixel(80, 160)));
		assertTrue(near(Color.GREEN, square.getPixel(240, 160)));

		((LinearLayout) page.findViewById(R.id.change_frame)).getChildAt(1).performClick();
		// Changing the frame keeps three children, so the overlay is replaced rather than added.
		assertEquals(3, ((FrameLayout) page.findViewById(R.id.draw_frame)).getChildCount());
	}
}
