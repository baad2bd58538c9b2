/*
 * Holds one process-wide bitmap slot, which LoveFramePage.createImage fills.
 */
package com.meldedex.clouds.photo.frames.bean;

import android.graphics.Bitmap;

public class Constant {
	public static Bitmap final_bitmap=null;
}
