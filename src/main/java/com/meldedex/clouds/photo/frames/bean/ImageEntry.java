package com.meldedex.clouds.photo.frames.bean;

/**
 * One picture of the grid, by its path on the sdcard.
 */
public class ImageEntry {
	String sdcardPath;

	public String getSdcardPath() {
		return sdcardPath;
	}

	public void setSdcardPath(String sdcardPath) {
		this.sdcardPath = sdcardPath;
	}
}
