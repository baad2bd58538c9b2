/*
 * Drives the folder list page and the folder grid page under Robolectric, using pictures that
 * Pages.picture writes to the emulated external storage. Each test starts from reset, which
 * registers the media provider and empties the shared pick map and list in MapSingleton. The pages
 * fill their lists after other threads post results, so tests wait with settle before reading
 * adapters.
 */
package com.meldedex.clouds.photo.frames;

import static com.meldedex.clouds.photo.frames.Pages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meldedex.clouds.photo.frames.bean.MapSingleton;
import com.meldedex.clouds.photo.frames.loveframe.LoveFramePage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** Browsing the photo folders and picking a photo. */
@RunWith(RobolectricTestRunner.class)
public class FolderAndGridTest {

	@Before
	public void setUp() {
		// Without this, picks left in MapSingleton by an earlier test would show up in this test's
		// strip.
		reset();
	}

	private static SlectFolderPage folderPage() throws Exception {
		SlectFolderPage page = Robolectric.buildActivity(SlectFolderPage.class).setup().get();
		ListView list = page.findViewById(R.id.listView1);
		// The list gets its adapter only after the folder query is done, so an earlier read would
		// see null.
		settle(() -> list.getAdapter() != null);
		return page;
	}

	private static String row(ListView list, int position) {
		// getChildAt by position works because the few rows here all fit on screen unscrolled.
		return ((TextView) list.getChildAt(position).findViewById(R.id.nametextView)).getText().toString();
	}

	@Test
	public void folderPageListsEachFolderWithAThumbnailOfItsPictures() throws Exception {
		picture("Holiday", "sea.png", Color.BLUE);
		picture("Holiday", "sky.png", Color.BLUE);
		picture("Family", "home.png", Color.GREEN);
		ListView list = folderPage().findViewById(R.id.listView1);

		assertEquals(2, list.getAdapter().getCount());
		// Rows come in name order, Family before Holiday, and row i's thumbnail is checked against
		// colours[i].
		assertEquals("Family", row(list, 0));
		assertEquals("Holiday", row(list, 1));
		int[] colours = { Color.GREEN, Color.BLUE };
		for (int i = 0; i < 2; i++) {
			ImageView thumb = list.getChildAt(i).findViewById(R.id.imageView1);
			int colour = colours[i];
			// Thumbnails arrive after the rows, so each is polled until a pixel near its corner
			// shows its folder's colour; near allows for decoding rounding.
			settle(() -> thumb.getDrawable() instanceof BitmapDrawable
					&& near(colour, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(1, 1)));
		}
	}

	@Test
	public void folderPageWithNoPicturesIsEmpty() throws Exception {
		assertEquals(0, ((ListView) folderPage().findViewById(R.id.listView1)).getAdapter().getCount());
	}

	@Test
	public void backKeyAsksBeforeLeaving() throws Exception {
		SlectFolderPage page = folderPage();
		page.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to exit...?", shadowOf(dialog).getMessage().toString());
		// Only the negative button finishes the page; the positive one keeps it open.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(page.isFinishing());

		page.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.isFinishing());
	}

	@Test
	public void tappingAFolderShowsItsPicturesAlone() throws Exception {
		File sea = picture("Holiday", "sea.png", Color.BLUE);
		File sky = picture("Holiday", "sky.png", Color.BLUE);
		picture("Family", "home.png", Color.GREEN);
		SlectFolderPage page = folderPage();
		ListView list = page.findViewById(R.id.listView1);
		// Position 1 is Holiday because the rows are in name order.
		list.performItemClick(list.getChildAt(1), 1, 1);

		Intent opened = shadowOf(page).getNextStartedActivity();
		assertEquals("Holiday", opened.getStringExtra("folderName"));
		SelectGridFrame grid = grid("Holiday");
		GridView cells = grid.findViewById(R.id.gridGallery);
		assertEquals(2, cells.getAdapter().getCount());
		// The grid lists sky before sea, the reverse of the order they were written in.
		assertEquals(sky.getPath(), grid.galleryList.get(0).getSdcardPath());
		assertEquals(sea.getPath(), grid.galleryList.get(1).getSdcardPath());
		assertEquals(View.GONE, grid.findViewById(R.id.imgNoMedia).getVisibility());
		// The thread that posted the query has ended.
		settle(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(thread -> thread.getClass().getEnclosingClass() == SelectGridFrame.class));
	}

	@Test
	public void folderWithoutPicturesShowsNoMedia() throws Exception {
		picture("Family", "home.png", Color.GREEN);
		// Folder Empty was never created; the grid still opens, with no cells and the no-media
		// image showing.
		SelectGridFrame grid = grid("Empty");
		assertTrue(((GridView) grid.findViewById(R.id.gridGallery)).getAdapter().isEmpty());
		assertEquals(View.VISIBLE, grid.findViewById(R.id.imgNoMedia).getVisibility());
	}

	@Test
	public void oneTappedPictureJoinsTheStripAndLeavesItWhenTapped() throws Exception {
		picture("Holiday", "sea.png", Color.BLUE);
		picture("Holiday", "sky.png", Color.BLUE);
		SelectGridFrame grid = grid("Holiday");
		LinearLayout strip = grid.findViewById(R.id.myscrolllayout);
		pick(grid, 0);
		// One picked picture adds one child to the bottom strip.
		assertEquals(1, strip.getChildCount());

		pick(grid, 1);
		// The grid holds one pick at most, so a second tap brings up the Sorry dialog and leaves
		// the strip as it was.
		AlertDialog sorry = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sorry!", shadowOf(sorry).getTitle().toString());
		assertEquals("You can not select more than 1 Images", shadowOf(sorry).getMessage().toString().trim());
		assertEquals(1, strip.getChildCount());

		// Tapping a strip entry removes it and also drops the pick from the grid's hashMap.
		strip.getChildAt(0).performClick();
		assertEquals(0, strip.getChildCount());
		assertTrue(grid.hashMap.isEmpty());
	}

	@Test
	public void okNeedsOnePickAndThenOpensTheFramePage() throws Exception {
		File sea = picture("Holiday", "sea.png", Color.BLUE);
		SelectGridFrame grid = grid("Holiday");
		// OK with nothing picked shows the Alert dialog and starts no page.
		grid.findViewById(R.id.btnGalleryOk).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Alert!", shadowOf(alert).getTitle().toString());
		assertEquals("Please select at least minimum 1 image", shadowOf(alert).getMessage().toString());
		assertNull(shadowOf(grid).getNextStartedActivity());

		pick(grid, 0);
		grid.findViewById(R.id.btnGalleryOk).performClick();
		assertEquals(LoveFramePage.class.getName(),
				shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
		// The picked path reaches the frame page through MapSingleton's list.
		assertEquals(sea.getPath(), MapSingleton.getInstance().getPoslist().get(0));
	}

	@Test
	public void backKeyKeepsThePickForTheNextVisit() throws Exception {
		picture("Holiday", "sea.png", Color.BLUE);
		SelectGridFrame grid = grid("Holiday");
		pick(grid, 0);
		grid.onBackPressed();
		assertTrue(grid.isFinishing());

		// A new grid page reads the picks kept in MapSingleton, so the pick made before leaving
		// shows in its strip again.
		LinearLayout strip = grid("Holiday").findViewById(R.id.myscrolllayout);
		assertEquals(1, strip.getChildCount());
	}

	@Test
	public void backButtonsCloseTheirPages() throws Exception {
		SlectFolderPage folders = folderPage();
		click(folders, "Back");
		assertTrue(folders.isFinishing());

		// No pictures exist in this test; only the Back button is exercised.
		SelectGridFrame grid = grid("Holiday");
		click(grid, "Back");
		assertTrue(grid.isFinishing());
	}
}
