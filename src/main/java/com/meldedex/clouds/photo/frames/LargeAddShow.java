/*
 * Requests an interstitial ad as soon as it is constructed and shows it by itself once the ad
 * finishes loading, using the ad unit id from string resources. The interstitial field is public,
 * so callers may also call displayInterstitial directly.
 */
package com.meldedex.clouds.photo.frames;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class LargeAddShow
{
Activity mContext;
	
	public LargeAddShow(Activity act) {
		this.mContext = act;
		init();
	}
	
	   public InterstitialAd interstitial;
	   
	    private void init()
	    {
	    	interstitial= new InterstitialAd(mContext);
	    	interstitial.setAdUnitId(mContext.getResources().getString(R.string.large_app_id));
	        AdRequest adRequest = new AdRequest.Builder().build();
	        
	        interstitial.loadAd(adRequest);
	        interstitial.setAdListener(new AdListener()
	        {
	            @Override
	            public void onAdLoaded() 
	            {
	                displayInterstitial();
	            }
	        });
	    }

	    public void displayInterstitial()
	    {
	    	Log.e("LARGE ADD", "Into display");
	        // Showing only when the ad is loaded turns an early call into a no-op instead of an
	        // error.
	        if (interstitial.isLoaded()) 
	        {
	        	Log.e("LARGE ADD", "Into display "+interstitial.isLoaded());
	            interstitial.show();
	        }
	    }
	}
