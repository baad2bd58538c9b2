/*
 * Lazily created, process-wide holder of state shared between screens: a string-keyed map of
 * entries, a list of image path strings, and int, layout and path values behind plain getters and
 * setters. LoveFramePage reads the path list to decide how many photo slots to build. Only
 * getInstance is synchronized, so concurrent first calls create one instance, but field access
 * itself is not guarded.
 */
package com.meldedex.clouds.photo.frames.bean;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class MapSingleton {

	static MapSingleton instance;
	public  HashMap<String, EntrySinglton> hashMap = new HashMap<String, EntrySinglton>();
	public boolean selected = true;
	/**
	 * The getter returns this live list, so changes made by any caller are seen by all others
	 * until setPoslist swaps it out.
	 */
	ArrayList<String> poslist =  new ArrayList<String>();
	int view,frameType;
	/**
	 * Starts at 10 until setPosition is called.
	 */
	int position = 10;
	LinearLayout linearLayout;
	String path;
	public int currentLoveFrameId;
	public int getFrameType() {
		return frameType;
	}

	public void setFrameType(int frameType) {
		this.frameType = frameType;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getView() {
		return view;
	}

	public void setView(int view) {
		this.view = view;
	}

	public LinearLayout getLinearLayout() {
		return linearLayout;
	}

	public void setLinearLayout(LinearLayout linearLayout) {
		this.linearLayout = linearLayout;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public ArrayList<String> getPoslist() {
		return poslist;
	}

	public void setPoslist(ArrayList<String> poslist) {
		this.poslist = poslist;
	}

	public synchronized static MapSingleton getInstance(){
		if(instance == null){
			instance = new MapSingleton();
		}
		return instance;
	}
	public HashMap<String, EntrySinglton> getHashMap() {
		return hashMap;
	}

	public void setHashMap(
			HashMap<String, EntrySinglton> hashMap) {
		this.hashMap = hashMap;
	}
}
