package com.meldedex.clouds.photo.frames.bean;

import android.graphics.drawable.Drawable;

/**
 * A picked picture: its grid position, whether it is selected, the drawable shown in the bottom
 * strip and its pick order.
 */
public class EntrySinglton {
	int position, index;
	boolean selected;
	Drawable drawable;

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
