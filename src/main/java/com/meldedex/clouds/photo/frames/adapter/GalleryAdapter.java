/*
 * Feeds a grid with picture entries: addAll appends a batch and tells the grid to redraw, and
 * getView decodes each cell's picture from its path at a reduced size into the cell's imgQueue
 * image. Cells are reused through convertView, so every call sets the image afresh.
 */
package com.meldedex.clouds.photo.frames.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meldedex.clouds.photo.frames.R;
import com.meldedex.clouds.photo.frames.bean.ImageEntry;

import java.util.ArrayList;

/**
 * Grid of the pictures of one folder, one cell per picture, each shown in imgQueue.
 */
public class GalleryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Grows only through addAll, and a second call appends after the first; nothing here removes
	 * entries.
	 */
	private ArrayList<ImageEntry> data = new ArrayList<ImageEntry>();

	public GalleryAdapter(Activity activity) {
		inflater = activity.getLayoutInflater();
	}

	public void addAll(ArrayList<ImageEntry> files) {
		data.addAll(files);
		// Without this the grid keeps its old count and does not show the new cells.
		notifyDataSetChanged();
	}

	public int getCount() {
		return data.size();
	}

	public ImageEntry getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.gallery_item, null);
		ImageView imgQueue = (ImageView) convertView.findViewById(R.id.imgQueue);

		// Decodes a copy about 200 px on its longer side, enough for a grid cell.
		String path = data.get(position).getSdcardPath();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call only fills outWidth and outHeight, reading the
		// size without allocating pixels.
		BitmapFactory.decodeFile(path, options);
		// Integer division of the longer side by 200. A 1200 by 900 picture gives 6. A 120 by 90
		// picture gives 0, raised to 1, which decodes it at full size.
		options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 200);
		options.inJustDecodeBounds = false;
		imgQueue.setImageBitmap(BitmapFactory.decodeFile(path, options));
		return convertView;
	}
}
