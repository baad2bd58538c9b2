package com.meldedex.clouds.photo.frames.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldedex.clouds.photo.frames.R;

/**
 * Lists the ten asset fonts font1.ttf to font10.ttf, in the order of LoveFrameText.font_array,
 * each row showing the user's text in that font.
 */
public class FontAdapter extends BaseAdapter {

	private Activity activity;
	private String text;

	public FontAdapter(Activity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	public int getCount() {
		return 10;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) (convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.font_item, parent, false));
		row.setText(text);
		row.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font" + (position + 1) + ".ttf"));
		return row;
	}
}
