/*
 * Screen that places the user's selected photos into a square love-frame layout, with an overlay
 * frame image on top and a strip of frame thumbnails for switching overlays. onCreate reads the
 * image paths from MapSingleton and picks one-photo or multi-photo frame sets from
 * CreateLoveFrame. It then builds gesture-enabled SandboxViews for the photos and adds the overlay
 * last, so it draws above them. Tapping a thumbnail rebuilds the photos and swaps the overlay.
 * enterText renders the composition into a static drawable before opening LoveFrameText.
 */
package com.meldedex.clouds.photo.frames.loveframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meldedex.clouds.photo.frames.LargeAddShow;
import com.meldedex.clouds.photo.frames.R;
import com.meldedex.clouds.photo.frames.bean.Constant;
import com.meldedex.clouds.photo.frames.bean.MapSingleton;
import com.meldedex.clouds.photo.frames.gestures.SandboxView;
import com.meldedex.clouds.photo.frames.smallframe.CreateLoveFrame;
import com.meldedex.clouds.photo.frames.smallframe.CreateSmallFrame;
import com.meldedex.clouds.photo.frames.smallframe.GetFrameAttr;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class LoveFramePage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.abc);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("TEST_DEVICE_ID").build();
		mAdView.loadAd(adRequest);
		largeAddShow=new LargeAddShow(this);
		frameLayout=(FrameLayout)findViewById(R.id.draw_frame);
		imagePathList = MapSingleton.getInstance().getPoslist();
		topLinearLayout=(LinearLayout)findViewById(R.id.change_frame);
		Display display = getWindowManager().getDefaultDisplay();
		mWidth = display.getWidth();
		CreateLoveFrame createLoveFrame=new CreateLoveFrame();
		// The drawing area is a square as wide as the screen, and every slot size below derives
		// from mWidth.
		LinearLayout.LayoutParams layoutParams_share =new LinearLayout.LayoutParams(mWidth, mWidth);
		frameLayout.setLayoutParams(layoutParams_share);
		imageCount=imagePathList.size();
		// One photo uses set 1 for thumbnails and set 11 for overlays. Any other count uses sets 2
		// and 22, laid out by frame attributes for frame 22.
		if(imageCount==1){
			arrayList=createLoveFrame.getFrames(1);
			largeList=createLoveFrame.getFrames(11);
			addImage();
		}else{
			arrayList=createLoveFrame.getFrames(2);
			largeList=createLoveFrame.getFrames(22);
			addImage(22);
		}   
		// Added after the photo views so the overlay sits on top of them in the FrameLayout.
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundResource(largeList.get(0));
		frameLayout.addView(imageView);
		
		setAllFramesInScrollView();
		
	}
	public void back(View v){
		finish();
		overridePendingTransition(R.anim.slide_left_first, R.anim.slide_left_second);

	}
	
	/**
	 * Each row of atr1 is width, height, left margin and top margin for one photo slot. All views
	 * are built anew and then attached.
	 */
	private void addImage(int frame_no) {
		GetFrameAttr getFrameAttr=new GetFrameAttr();
		atr1=getFrameAttr.displayFrame(frame_no, mWidth, 0);
		// sandboxList is a field reused on every rebuild, so clearing it keeps views from earlier
		// frames from being added again.
		sandboxList.clear();
		for(int i=0;i<atr1.length;i++){
			singleImageView(i,atr1);
		}
		for(int j=0;j<sandboxList.size();j++){
			frameLayout.addView(sandboxList.get(j));
		}
	}
	/**
	 * Single-photo case: the first path is scaled to the full square and added without explicit
	 * layout params.
	 */
	private void addImage() {
		CreateSmallFrame createSmallFrame = new CreateSmallFrame();
		Bitmap bitmap=createSmallFrame.setBitmapTo_SingleImageview(imagePathList.get(0),mWidth, mWidth);
		View sandboxView = new SandboxView(getApplicationContext(), bitmap, 0);
		frameLayout.addView(sandboxView);	
	}
	/**
	 * Each thumbnail is a fifth of the screen width. On a 1080 px screen that is 216 px, with a 30
	 * px left margin and 13 px top and bottom margins after integer division.
	 */
	private void setAllFramesInScrollView() {
		for(int i=0;i<arrayList.size();i++){	

			imagesParams = new LinearLayout.LayoutParams(mWidth / 5, mWidth /5,
					Gravity.CENTER_VERTICAL);
			imagesParams.gravity = Gravity.CENTER_VERTICAL;
			imagesParams.leftMargin = mWidth/35;
			imagesParams.topMargin = mWidth/80;
			imagesParams.bottomMargin = mWidth/80;
			ImageView imageView = new ImageView(this);
			imageView.setImageResource(arrayList.get(i));
			imageView.setLayoutParams(imagesParams);
			topLinearLayout.addView(imageView);
			// Copied into a final local so the click listener can capture the index of its
			// overlay.
			final int j=i;
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing and rebuilding replaces the photo views with new ones, and the
					// overlay is added last again to stay on top.
					frameLayout.removeAllViews();
					if(imageCount==1){
						addImage();
					}else{
						addImage(22);
					}
					ImageView imageView = new ImageView(LoveFramePage.this);
					imageView.setBackgroundResource(largeList.get(j));
					frameLayout.addView(imageView);
				}
			});
		}
	}
	/**
	 * Captures whatever is currently drawn in frameLayout at its laid-out size.
	 * Bitmap.createBitmap throws if the width or height is still zero, for example before layout.
	 */
	public void enterText(View v) {
		
		Bitmap cs =Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas comboImage = new Canvas(cs);
		frameLayout.draw(comboImage);
		drawable = new BitmapDrawable(getResources(),cs);
		Intent newIntent = new Intent(getApplicationContext(), LoveFrameText.class);
		startActivity(newIntent);
		overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
	}


	/**
	 * Row i of atr sets both the slot geometry and the photo path index, so imagePathList needs at
	 * least as many entries as atr has rows.
	 */
	private void singleImageView(int i,final int[][] atr) {

		FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(atr[i][0], atr[i][1]);
		layoutParams1.leftMargin = atr[i][2];
		layoutParams1.topMargin = atr[i][3];
		CreateSmallFrame createSmallFrame = new CreateSmallFrame();
		int view_width=atr[i][0];
		int view_height=atr[i][1];

		Bitmap bitmap=createSmallFrame.setBitmapTo_SingleImageview(imagePathList.get(i),view_width, view_height);
		SandboxView sandboxView = new SandboxView(this, bitmap, i);
		sandboxView.setLayoutParams(layoutParams1);
		sandboxView.setBackgroundColor(Color.GRAY);
		// The list is cleared beforehand and i rises from 0, so inserting at i amounts to
		// appending.
		sandboxList.add(i,sandboxView);

	}
	/**
	 * Renders the square area at mWidth by mWidth into a new bitmap and stores it in the shared
	 * Constant slot.
	 */
	private void createImage() {
		Bitmap cs =Bitmap.createBitmap(mWidth, mWidth, Bitmap.Config.ARGB_8888);
		Canvas comboImage = new Canvas(cs);
		frameLayout.draw(comboImage);
		Constant.final_bitmap=cs;
		
	}
	List<Integer> arrayList,largeList;
	int[][] atr1; 
	int mWidth,nowDone;
	FrameLayout frameLayout;
	private LinearLayout.LayoutParams imagesParams;
	private LinearLayout topLinearLayout;
	LargeAddShow largeAddShow;
	ArrayList<String> imagePathList;
	ArrayList<SandboxView> sandboxList=new ArrayList<SandboxView>();
	int imageCount;
	/**
	 * Static, so the last rendered composition stays reachable from other activities after
	 * enterText runs.
	 */
	public static Drawable drawable;
	boolean flag;
	int flags;
}
