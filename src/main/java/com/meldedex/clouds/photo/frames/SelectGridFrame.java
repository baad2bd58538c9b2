/*
 * Lets the user pick photos from one media folder, named by the "folderName" extra, in a grid, and
 * shows the picks as a row of thumbnails below it. Selection state is a path-keyed map plus an
 * ordered path list, both read from and written back to MapSingleton, so picks can survive leaving
 * and returning to this screen. onCreate loads that state, builds the grid through init (which
 * fills the adapter from a media query on the main thread), and redraws saved picks as thumbnails.
 * Grid taps add picks up to max, thumbnail taps remove them, and the OK button stores the state
 * and opens LoveFramePage.
 */
package com.meldedex.clouds.photo.frames;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.meldedex.clouds.photo.frames.adapter.GalleryAdapter;
import com.meldedex.clouds.photo.frames.bean.EntrySinglton;
import com.meldedex.clouds.photo.frames.bean.ImageEntry;
import com.meldedex.clouds.photo.frames.bean.MapSingleton;
import com.meldedex.clouds.photo.frames.loveframe.LoveFramePage;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectGridFrame extends Activity {

	int width;
	/**
	 * Bounds on how many images may be selected; onCreate sets both to 1, so OK proceeds only with
	 * exactly one pick and a second grid tap is refused.
	 */
	int max, min;
	Handler handler;
	GridView gridGallery;
	GalleryAdapter adapter;
	ImageView imgNoMedia;
	Button btnGalleryOk;
	LargeAddShow largeAddShow;
	String action;
	int frameType = 0;
	LinearLayout scrollLayout;
	LinearLayout.LayoutParams imagesParams;
	/**
	 * Selected images keyed by file path; onCreate replaces this map with the one held in
	 * MapSingleton.
	 */
	public HashMap<String, EntrySinglton> hashMap = new HashMap<String, EntrySinglton>();
	/**
	 * Selected paths in pick order; disPlayBottomImage walks it to rebuild the thumbnail row, and
	 * its size times 10 is passed on as the "name" extra.
	 */
	ArrayList<String> arrayList = new ArrayList<String>();
	String folderName;
	/**
	 * The list handed to the adapter; the click listener indexes it by grid position, so it must
	 * match the adapter's order.
	 */
	ArrayList<ImageEntry> galleryList;

	@Override
	protected void onRestart() {
		
		// Reloads only the ordered path list from the singleton; the map and the thumbnail row
		// keep what this instance already held.
		arrayList = MapSingleton.getInstance().getPoslist();

		
		super.onRestart();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gallery);
		largeAddShow = new LargeAddShow(SelectGridFrame.this);

		min = 1;
		max = 1;
		// Taking both collections from the singleton makes earlier picks reappear;
		// disPlayBottomImage at the end of onCreate draws them.
		hashMap = MapSingleton.getInstance().getHashMap();
		arrayList = MapSingleton.getInstance().getPoslist();
		scrollLayout = (LinearLayout) findViewById(R.id.myscrolllayout);
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();

		Intent i = getIntent();
		folderName = i.getStringExtra("folderName");

		init();

		AdView adView = (AdView) this.findViewById(R.id.adView);

		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID").build();
		adView.loadAd(adRequest);
		
		// Thumbnails are square at a sixth of the screen width, for example 120 px on a 720 px
		// wide display, with 10 px margins on every side; this must be set before
		// disPlayBottomImage uses it.
		imagesParams = new LinearLayout.LayoutParams((width / 6),
				(width / 6), Gravity.CENTER_VERTICAL);
		imagesParams.gravity = Gravity.CENTER_VERTICAL;
		imagesParams.leftMargin = 10;
		imagesParams.rightMargin = 10;
		imagesParams.topMargin = 10;
		imagesParams.bottomMargin = 10;

		disPlayBottomImage();
	}

	public void goBack(View v) {

		finish();
		
		overridePendingTransition(R.anim.left_slide_in,
				R.anim.left_slide_out);

	}

	
	@Override
	public void onBackPressed() {

		// Back keeps the current selection by storing both collections in the singleton before
		// closing, whereas goBack closes without storing them.
		MapSingleton.getInstance().setHashMap(hashMap);
		MapSingleton.getInstance().setPoslist(arrayList);
		finish();
		overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
		
	}

	private void init() {

		handler = new Handler();
		gridGallery = (GridView) findViewById(R.id.gridGallery);
		gridGallery.setFastScrollEnabled(true);
		adapter = new GalleryAdapter(SelectGridFrame.this);
		gridGallery.setOnItemClickListener(mItemMulClickListener);
		gridGallery.setAdapter(adapter);

		imgNoMedia = (ImageView) findViewById(R.id.imgNoMedia);

		btnGalleryOk = (Button) findViewById(R.id.btnGalleryOk);
		btnGalleryOk.setOnClickListener(mOkClickListener);

		// The handler was made on the main thread, so the posted runnable, including the media
		// query, runs there. This thread only posts it, and its own looper quits at once.
		new Thread() {

			@Override
			public void run() {
				Looper.prepare();

				handler.post(new Runnable() {

					@Override
					public void run() {
						adapter.addAll(getGalleryPhotos());
						// Runs after the list is loaded, so the empty-state image reflects the
						// query result.
						checkImageStatus();
					}
				});

				Looper.myLooper().quit();
				Looper.loop();
			};
		}.start();

	}

	private void checkImageStatus() {
		if (adapter.isEmpty()) {
			imgNoMedia.setVisibility(View.VISIBLE);
		} else {
			imgNoMedia.setVisibility(View.GONE);
		}
	}

	View.OnClickListener mOkClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// With min and max both 1, this proceeds only when exactly one image is selected; zero
			// picks show the alert.
			if (hashMap.size() >= min && hashMap.size() <= max) {
				MapSingleton.getInstance().setHashMap(hashMap);
				MapSingleton.getInstance().setPoslist(arrayList);
				Intent resultIntent = new Intent(SelectGridFrame.this, LoveFramePage.class);
				
				

				// Passes the count of selected paths times ten as an int extra, for example 10 for
				// one pick.
				resultIntent.putExtra("name", (arrayList.size() * 10));

				startActivity(resultIntent);

				overridePendingTransition(R.anim.right_slide_in,
						R.anim.right_slide_out);
			} else {

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						SelectGridFrame.this);
				alertDialogBuilder.setTitle("Alert!");
				alertDialogBuilder
						.setMessage("Please select at least minimum 1 image")
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {

										dialog.cancel();

									}
								});

				AlertDialog alertDialog = alertDialogBuilder.create();

				alertDialog.show();

			}
		}
	};

	AdapterView.OnItemClickListener mItemMulClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {

			// Checked before looking at the tapped image, so once max picks exist every tap shows
			// this dialog, even on an image already picked; the message shows the current count.
			if (hashMap.size() >= max) {

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						SelectGridFrame.this);
				alertDialogBuilder.setTitle("Sorry!");
				alertDialogBuilder
						.setMessage(
								" You can not select more than "
										+ hashMap.size() + " Images")
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {

										dialog.cancel();

									}
								});

				AlertDialog alertDialog = alertDialogBuilder.create();

				alertDialog.show();
			} else {

				try {

					// The grid position maps into galleryList; any exception from a bad position
					// or a missing view is caught below and only logged.
					String path = galleryList.get(position).getSdcardPath();

					EntrySinglton entry = hashMap.get(path);
					if (entry == null) {
						ImageView imgQueue = (ImageView) v
								.findViewById(R.id.imgQueue);

						Drawable d = imgQueue.getDrawable();

						// A new pick's index is the number of picks before it, for example 0 for
						// the first.
						int index = hashMap.size();
						EntrySinglton entrySinglton = new EntrySinglton();
						entrySinglton.setPosition(position);
						entrySinglton.setSelected(true);
						entrySinglton.setDrawable(d);
						entrySinglton.setIndex(index);
						hashMap.put(path, entrySinglton);
						arrayList.add(path);
						// Adds the tapped cell's current drawable as a thumbnail in the bottom
						// row.
						setSelectedOne(d, path);

					} else {
						// A selected entry only shows a toast; an entry that exists but is not
						// selected keeps its old index and its path is appended to the list again.
						if (entry.isSelected()) {
							Toast.makeText(getApplicationContext(), "selected already", Toast.LENGTH_SHORT).show();
						} else {
							
							ImageView imgQueue = (ImageView) v
									.findViewById(R.id.imgQueue);
	
							Drawable d = imgQueue.getDrawable();
							int index = entry.getIndex();
							EntrySinglton entrySinglton = new EntrySinglton();
							entrySinglton.setPosition(position);
							entrySinglton.setSelected(true);
							entrySinglton.setDrawable(d);
							entrySinglton.setIndex(index);
							hashMap.put(path, entrySinglton);
							setSelectedOne(d, path);
							arrayList.add(path);
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// Refreshes the grid after every tap, including refused ones.
			adapter.notifyDataSetChanged();
		}

	};

	private ArrayList<ImageEntry> getGalleryPhotos() {
		galleryList = new ArrayList<ImageEntry>();
		try {

			String[] projection = { MediaStore.MediaColumns.DATA,
					MediaStore.Images.Media._ID };

			// Matches images whose stored path contains "/folderName/", so a folder of that name
			// at any depth matches, and a name holding % or _ acts as a LIKE wildcard.
			Cursor imagecursor = managedQuery(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
					MediaStore.Images.Media.DATA + " like ? ",
					new String[] { "%/" + folderName + "/%" }, null);

			if (imagecursor != null && imagecursor.getCount() > 0) {

				// Walks from the last row back to the first, so the list comes out in reverse of
				// the provider's row order; only the path is stored per item.
				imagecursor.moveToLast();
				do {
					ImageEntry item = new ImageEntry();

					int dataColumnIndex = imagecursor
							.getColumnIndex(MediaStore.Images.Media.DATA);

					String sdcardPath = imagecursor.getString(dataColumnIndex);

					item.setSdcardPath(sdcardPath);
					galleryList.add(item);

				} while (imagecursor.moveToPrevious());

			}

		} catch (Exception e) {
			// Any failure leaves galleryList with the rows read so far, possibly none.
			e.printStackTrace();
		}

		return galleryList;
	}
	
	private void disPlayBottomImage() {
		// Every path in arrayList is expected to have a map entry, since its drawable is read from
		// that entry.
		for(int i = 0; i < arrayList.size(); i++){
			EntrySinglton item = hashMap.get(arrayList.get(i));
			
		setSelectedOne(item.getDrawable(),arrayList.get(i));
		}
	}
	
//	this function is called to Display The Bottom Images
	public void setSelectedOne(final Drawable drawable, final String path) {

		// Each thumbnail is a frame holding the image and a 30 by 30 delete icon pinned to its top
		// right corner.
		FrameLayout frameLayout = new FrameLayout(SelectGridFrame.this);

		ImageView mFrameImages = new ImageView(SelectGridFrame.this);

		mFrameImages.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mFrameImages.setImageDrawable(drawable);
		mFrameImages.setLayoutParams(imagesParams);

		ImageView cancelImage = new ImageView(SelectGridFrame.this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(30, 30,
				Gravity.RIGHT | Gravity.TOP);

		cancelImage.setBackgroundResource(R.drawable.delete_icon);

		cancelImage.setLayoutParams(params);

		LinearLayout.LayoutParams frameparams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);

		frameparams.leftMargin = 10;
		frameLayout.setLayoutParams(frameparams);

		frameLayout.addView(mFrameImages);
		frameLayout.addView(cancelImage);
		

		// Tapping anywhere on the frame removes it and drops the path from both the map and the
		// list; the list removes only the first equal path.
		frameLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scrollLayout.removeView(v);

				hashMap.remove(path);
				arrayList.remove(path);
			}
		});

		scrollLayout.addView(frameLayout);

	}
	
	/**
	 * Removes the child at the given position in the thumbnail row; it does not touch the map or
	 * the list.
	 */
	public void removeSelectedOne(int index) {
		scrollLayout.removeViewAt(index);
	}

}
