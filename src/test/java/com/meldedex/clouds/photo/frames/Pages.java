package com.meldedex.clouds.photo.frames;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.android.providers.media.MediaProvider;
import com.meldedex.clouds.photo.frames.bean.MapSingleton;
import com.meldedex.clouds.photo.frames.loveframe.LoveFramePage;
import com.meldedex.clouds.photo.frames.loveframe.LoveFrameText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: pictures on the emulated external storage, the media stand-in, and the pages
 * started one from another as the app starts them.
 */
final class Pages {

	/** Registers the media stand-in and forgets the picks of earlier tests. */
	static void reset() {
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		MapSingleton.getInstance().setHashMap(new HashMap<>());
		MapSingleton.getInstance().setPoslist(new ArrayList<>());
	}

	/** Writes a PNG picture of one colour into folder on the external storage. */
	static File picture(String folder, String name, int colour) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), folder);
		dir.mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Runs the main looper, and lets other threads post to it, until done holds. */
	static void settle(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue("the page settled", done.getAsBoolean());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Starts the page that intent names, as far as the screen. */
	static <T extends Activity> T start(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<T> page = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(page, intent).setup().get();
	}

	/** Starts the page that from asked for last. */
	static <T extends Activity> T next(Activity from) throws Exception {
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** Clicks the button that shows label. */
	static void click(Activity page, String label) {
		find(page.getWindow().getDecorView(), label).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Button find(View view, String label) {
		if (view instanceof Button && label.contentEquals(((Button) view).getText()))
			return (Button) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button button = find(((ViewGroup) view).getChildAt(i), label);
				if (button != null)
					return button;
			}
		}
		return null;
	}

	/** The grid page of folder, opened as the folder page opens it. */
	static SelectGridFrame grid(String folder) throws Exception {
		SelectGridFrame grid = start(new Intent(RuntimeEnvironment.getApplication(), SelectGridFrame.class)
				.putExtra("folderName", folder));
		settle(() -> grid.galleryList != null);
		return grid;
	}

	/** Taps the picture at position on the grid. */
	static void pick(SelectGridFrame grid, int position) {
		GridView cells = grid.findViewById(R.id.gridGallery);
		cells.performItemClick(cells.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The frame page of a blue photo of folder Holiday, picked on its grid. */
	static LoveFramePage framePage() throws Exception {
		picture("Holiday", "sea.png", Color.BLUE);
		SelectGridFrame grid = grid("Holiday");
		pick(grid, 0);
		grid.findViewById(R.id.btnGalleryOk).performClick();
		LoveFramePage page = next(grid);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return page;
	}

	/** The text page of that framed photo, opened by its Next button. */
	static LoveFrameText textPage() throws Exception {
		LoveFramePage framed = framePage();
		click(framed, "Next");
		LoveFrameText page = next(framed);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return page;
	}

	/** What view shows, drawn into a bitmap of its size. */
	static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Whether two colours are equal but for the rounding of 16-bit and JPEG pictures. */
	static boolean near(int expected, int actual) {
		return Math.abs(Color.red(expected) - Color.red(actual)) < 24
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 24
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
	}
}
