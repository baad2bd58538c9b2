/*
 * Builds two modal alert dialogs on a caller-supplied activity: one asks the user to rate the app
 * and opens its store page, and the other confirms leaving. Declining the rating and confirming
 * exit both finish that same activity with the left-slide transition, so the activity passed to
 * the constructor is the one that closes.
 */
package com.meldedex.clouds.photo.frames;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class CustomDialog
{
	Activity mContext;
	public CustomDialog(Activity act){
		this.mContext = act;
	}

	public void rateNow()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

		alert.setIcon(R.drawable.logo_small);
		alert.setTitle("Clouds Photo Frames!");
		alert.setMessage("Rate this application to improve us!");

		alert.setPositiveButton("Yes RateNow",new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				// If no activity can handle the market URI, starting it throws, and a toast is
				// shown instead of letting the exception escape.
				try
				{
					Intent rate = new Intent(Intent.ACTION_VIEW);
					// The store URI is built from the running package name, so it points at this
					// app's own listing whatever package the build uses.
					rate.setData(Uri.parse("market://details?id="+ mContext.getPackageName()));
					mContext.startActivity(rate);	
				}
				catch(Exception eee)
				{
					Toast.makeText(mContext, "Need to install Google Play..", Toast.LENGTH_LONG).show();
				}
			}
		});
		alert.setNegativeButton("No Thanks",new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{	
				mContext.finish();
				mContext.overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
			}
		});
		alert.show();
	}

	public void ExitNow()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

		alert.setIcon(R.drawable.logo_small);
		alert.setTitle("Clouds Photo Frames!");
		alert.setMessage("Are you sure you want to exit...?");
		alert.setPositiveButton("Cancel",new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				dialog.cancel();
			}
		});

		alert.setNegativeButton("Exit",new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				mContext.finish();
				mContext.overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
			}
		});
		alert.show();	
	}

}
