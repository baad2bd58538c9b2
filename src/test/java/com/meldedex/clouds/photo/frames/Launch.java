/*
 * Runs the app once to capture its first screen. It copies the directory named by the pictures
 * property, if set, onto the emulated external storage with its folder layout, then registers the
 * media provider. It starts the app's launch page, lets it run about three seconds, and writes the
 * window as a PNG whose path it prints.
 */
package com.meldedex.clouds.photo.frames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.stream.Stream;

/**
 * The start: mvn -q test -Dtest=Launch -Dpictures=DIR copies DIR's folders of pictures onto the
 * emulated external storage, starts the launcher page and writes a PNG of its window to
 * target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		// Empty when the property is missing, and then nothing is copied.
		String pictures = System.getProperty("pictures", "");
		if (!pictures.isEmpty()) {
			Path from = new File(pictures).toPath();
			Path to = Environment.getExternalStorageDirectory().toPath();
			try (Stream<Path> files = Files.walk(from)) {
				for (Path file : (Iterable<Path>) files::iterator) {
					// Resolved as a string because from and to can belong to different file
					// systems, and resolve rejects a Path of another provider.
					Path target = to.resolve(from.relativize(file).toString());
					// Files.walk visits a directory before its contents, so folders exist before
					// files are copied into them.
					if (Files.isDirectory(file))
						Files.createDirectories(target);
					else
						Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		// Registers the media provider under authority media, so the pages' picture queries get
		// answers.
		Robolectric.setupContentProvider(MediaProvider.class, "media");

		Application app = RuntimeEnvironment.getApplication();
		Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Pages.start(main);
		// Thirty rounds of 100 ms of looper time plus real sleep give worker threads time to post
		// results, as settle does in the tests.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}

		Bitmap shot = Pages.draw(activity.getWindow().getDecorView());
		File png = new File("target/launch.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(png);
	}
}
