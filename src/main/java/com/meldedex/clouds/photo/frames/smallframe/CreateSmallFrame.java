package com.meldedex.clouds.photo.frames.smallframe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads a picture file for a photo slot.
 */
public class CreateSmallFrame {

	/** Returns the picture at path scaled to width by height. */
	public Bitmap setBitmapTo_SingleImageview(String path, int width, int height) {
		return Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path), width, height, true);
	}
}
