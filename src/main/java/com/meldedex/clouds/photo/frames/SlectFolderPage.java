/*
 * Shows the device's image folders as a list, each with a sample image, and opens SelectGridFrame
 * for the folder the user taps. onCreate collects the distinct bucket names on the main thread,
 * then an AsyncTask builds one Entry per name with a thumbnail path found by a second media query,
 * and onPostExecute binds the entries to the list. Back opens CustomDialog rather than closing
 * directly.
 */
package com.meldedex.clouds.photo.frames;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldedex.clouds.photo.frames.adapter.SelectFolderAdapter;
import com.meldedex.clouds.photo.frames.bean.Entry;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 * 
 * This class is used for slect folder from the gallery if you want to select a folder in gallery then you called this page.
 * 
 */

public class SlectFolderPage extends Activity {
	GridView gridView;
	List<File> tFileList = new ArrayList<File>();
	ImageView imageView;

	/**
	 * Distinct bucket names in the query's sort order; filled by mybucket before the background
	 * task reads it.
	 */
	ArrayList<String> folderList = new ArrayList<String>();
	/**
	 * Entries built in doInBackground and read on the main thread only after the task finishes,
	 * when onPostExecute hands them to the adapter.
	 */
	ArrayList<Entry> arrayList = new ArrayList<Entry>();
	LargeAddShow largeAddShow;
	ArrayList<Entry> myList;
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		TextView topText = (TextView) findViewById(R.id.headerText);
		 AdView adView = (AdView)this.findViewById(R.id.adView);
		 
		    // Initiate a generic request to load it with an ad
		    AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.addTestDevice("TEST_DEVICE_ID")  
		       .build();
		    adView.loadAd(adRequest);
		folderList = mybucket();
		new performBackgroundtask().execute();
	}

	public ArrayList<String> mybucket() {

		String[] projection = { MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME };

		Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		// Sorted by bucket name, so the folder list comes out in the provider's alphabetical
		// order.
		Cursor cur = getContentResolver().query(images, projection, "", null,
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
		// With no rows the loop is skipped and folderList is returned as it was, not cleared.
		if (cur.moveToFirst()) {

			String bucket;

			int bucketColumn = cur
					.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);

			folderList.clear();
			do {
				// Get the field values
				bucket = cur.getString(bucketColumn);

				// Keeps each name once; for example rows Camera, Camera, Download give [Camera,
				// Download].
				if (!folderList.contains(bucket)) {
					folderList.add(bucket);
				}
			} while (cur.moveToNext());

		}
		cur.close();
		return folderList;
	}

	/**
	 * Returns the data path of the last matching image in the folder that has one, or null when the
	 * query gives no rows.
	 */
	public String getThumbNailImage(String folderName) {
		String path = null;

		String[] projection = new String[] { MediaStore.MediaColumns._ID,
				MediaStore.MediaColumns.DATA };

		Cursor mImageCursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
				MediaStore.Images.Media.DATA + " like ? ",
				new String[] { "%/" + folderName + "/%" }, null);

		// A null or empty cursor gives null; an empty one is closed first.
		if (mImageCursor != null) {
			if (mImageCursor.getCount() == 0) {
				mImageCursor.close();
				return path;
			}
		} else {
			return path;
		}
		mImageCursor.moveToLast();
		do {

			int dataColumnIndex = mImageCursor
					.getColumnIndex(MediaStore.MediaColumns.DATA);
			path = mImageCursor.getString(dataColumnIndex);

		} while (mImageCursor.moveToPrevious() && path == null);

		mImageCursor.close();

		return path;
	}

	public void goBack(View v) {
		finish();
		
		overridePendingTransition(R.anim.left_slide_in,
				R.anim.left_slide_out);
	}

	@Override
	public void onBackPressed() {

		// Back hands off to CustomDialog's ExitNow instead of finishing this activity.
		CustomDialog c1 = new CustomDialog(SlectFolderPage.this);
		c1.ExitNow();

	}

	/* here we called the background task */

	class performBackgroundtask extends AsyncTask<Void, Void, Void> {
		/**
		 * The dialog is shown as soon as the task object is created; onPreExecute then sets its
		 * text and makes it non-cancelable.
		 */
		ProgressDialog progressDialog = ProgressDialog.show(
				SlectFolderPage.this, "", "Please wait...");

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Please wait..");
			progressDialog.show();
			progressDialog.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// Each folder costs one media query for its thumbnail, so this runs off the main
				// thread; a folder with no image gets a null image path.
				if (folderList.size() != 0) {
					for (int i = 0; i < folderList.size(); i++) {
						Entry entry = new Entry();

						entry.setImagePath(getThumbNailImage(folderList.get(i)));

						entry.setFolderName(folderList.get(i));
						arrayList.add(entry);
					}
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();

			} catch (Exception e) {
				e.printStackTrace();

			}
			return null;
		}

		protected void onPostExecute(Void result) throws NullPointerException {
			progressDialog.dismiss();

			ListView list = (ListView) findViewById(R.id.listView1);
			
			SelectFolderAdapter adapter = new SelectFolderAdapter(
					SlectFolderPage.this, arrayList);
			list.setAdapter(adapter);

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// The position indexes arrayList, the same list the adapter was given.
					String folderName = arrayList.get(position).getFolderName();

					Intent i = new Intent(getApplicationContext(),
							SelectGridFrame.class);
					// SelectGridFrame reads this name with getStringExtra("folderName") to filter
					// its media query.
					i.putExtra("folderName", folderName);
					startActivity(i);
					overridePendingTransition(R.anim.right_slide_in,
							R.anim.right_slide_out);
				
				}
			});
		}
	}

}
