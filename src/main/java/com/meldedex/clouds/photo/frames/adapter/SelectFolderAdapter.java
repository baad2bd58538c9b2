/*
 * Shows a list of folder entries, one row per entry, with the folder name and a thumbnail loaded
 * from the entry's image path. The constructor keeps the activity and the list, gets an inflater
 * and sets up the shared Universal Image Loader singleton with display options. getView then binds
 * each row through that loader. The adapter's own list drives count and item IDs, because the
 * ArrayAdapter superclass is given no items.
 */
package com.meldedex.clouds.photo.frames.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldedex.clouds.photo.frames.R;
import com.meldedex.clouds.photo.frames.bean.Entry;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class SelectFolderAdapter extends ArrayAdapter<Entry>{

	private Activity activity;
	private ArrayList<Entry> entries;
	/**
	 * Static, so every adapter instance shares one inflater, and each new constructor call
	 * replaces it.
	 */
	private static LayoutInflater inflater=null;
	DisplayImageOptions options;
	ImageLoader imageLoader;
	public SelectFolderAdapter(Activity a, ArrayList<Entry> e) {
		
		super(a, 0);
		activity = a;
		entries = e;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = imageLoader;
		initImageLoader();
	}
	
	
	/**
	 * Placeholder thumbnails show while loading and for empty URIs. RGB_565 halves memory per
	 * pixel compared with ARGB_8888. The configuration is applied to the process-wide ImageLoader
	 * singleton.
	 */
	private void initImageLoader() {
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_thumb)
		.showImageForEmptyUri(R.drawable.default_thumb)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.build();
		// Create global configuration and initialize ImageLoader with this configuration
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(activity)
		.defaultDisplayImageOptions(options)
		.memoryCache(new WeakMemoryCache());
		ImageLoaderConfiguration config = builder.build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}


	int mSelectedItem,textViewresid;
	public void setSelectedItem(int position) {

		mSelectedItem = position;


	}

	/**
	 * Count comes from the list passed in, since ArrayAdapter's internal list stays empty.
	 */
	public int getCount() {
		return entries.size();
	}


	public long getItemId(int position) {
		return position;
	}

	
	/**
	 * Reuses convertView when the list recycles a row, and otherwise inflates a fresh row_layout.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View vi=convertView;
		if(convertView==null)
			vi = inflater.inflate(R.layout.row_layout, null);
		
		TextView nameView = (TextView)vi.findViewById(R.id.nametextView);
		
		ImageView imageView = (ImageView)vi.findViewById(R.id.imageView1);
		nameView.setText(entries.get(position).getFolderName());
		
		imageLoader.displayImage("file://"+entries.get(position).getImagePath(),imageView,options);
		Display display = activity.getWindowManager().getDefaultDisplay();
		int width = display.getWidth(); // Deprecated
		 // Thumbnail is a square one sixth of the screen width, for example 180 by 180 px on a
		 // 1080 px wide screen.
		 LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width/6,width/6);
		imageView.setLayoutParams(parms);
		
		
		return vi;
	}
	
	
	
}
