package com.meldedex.clouds.photo.frames.bean;

/**
 * One row of the folder list: a folder's name and the path of the picture shown as its thumbnail.
 */
public class Entry {
	String folderName, imagePath;

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
