/*
 * Stand-in for the phone's media provider (authority "media"), which Robolectric lacks. It answers
 * the MediaStore.Images queries of the app from the picture files (jpg, jpeg, png) found under
 * the external storage at query time: columns _id, _data (the file's path) and
 * bucket_display_name (its folder's name). The start and the tests register it with
 * Robolectric.setupContentProvider.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;

public class MediaProvider extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		db.delete("images", null, null);
		addPictures(Environment.getExternalStorageDirectory());
		return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
	}

	private void addPictures(File folder) {
		File[] files = folder.listFiles();
		if (files == null)
			return;
		Arrays.sort(files);
		for (File file : files) {
			if (file.isDirectory()) {
				addPictures(file);
			} else if (file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png)")) {
				db.execSQL("INSERT INTO images (_data, bucket_display_name) VALUES (?, ?)",
						new Object[] { file.getPath(), folder.getName() });
			}
		}
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
