/*
 * Lets the user place one text label on a frame picture, style it, drag it, and save or share the
 * result as a square JPEG. onCreate sizes the frame layout to a square of screen width using
 * LoveFramePage.drawable as background, and wires the size seek bar and the frame's drag handling.
 * textClick puts the single reused textView into the frame; colorClick and fontClick restyle it
 * and re-add it so it draws on top. The label's touch listener records selected_item and the grab
 * offset on ACTION_DOWN, which the frame's ACTION_MOVE handler reads to move it. save and share
 * draw the frame into Constant.final_bitmap and write it to external storage.
 */
package com.meldedex.clouds.photo.frames.loveframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.meldedex.clouds.photo.frames.CustomDialog;
import com.meldedex.clouds.photo.frames.R;
import com.meldedex.clouds.photo.frames.adapter.FontAdapter;
import com.meldedex.clouds.photo.frames.bean.Constant;
import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("NewApi")
public class LoveFrameText extends Activity {
	private Paint paint;
	private ViewGroup framLayout;
	/**
	 * Where the finger touched inside the label on ACTION_DOWN; subtracted during moves so the
	 * label keeps its grab point instead of jumping to the finger.
	 */
	private int offset_x, x1;
	private int offset_y, y1;
	/**
	 * The label being dragged; set on the label's ACTION_DOWN, cleared on its ACTION_UP, and only
	 * while non-null does a frame move reposition anything.
	 */
	private View selected_item = null;
	private Bitmap cs = null;
	private String devname = "Example+Developer";
	private String selectedText = "Enter Text";
	Point p;
	private int flag = 0;
	private TextView textView;
	SeekBar seekBar;
	int mWidth;

	private Typeface tyf;
	private int selected_color;
	/**
	 * Index of the touched label among the frame's children; stays -1 until the label is touched.
	 */
	private int viewIndex = -1;
	private ImageView image;
	private int[] location = new int[2];
	private float font_size = 50.0f;
	int nowDone;
	private ArrayList<ImageView> imarr = new ArrayList<ImageView>();
	/**
	 * Indexed directly by setFont with the font list position, so the list's order and count must
	 * match these ten entries.
	 */
	String[] font_array = { "font1.ttf", "font2.ttf", "font3.ttf",
			"font4.ttf", "font5.ttf", "font6.ttf", "font7.ttf", "font8.ttf",
			"font9.ttf", "font10.ttf" };
	/**
	 * True when saving from the save button, false when sharing; only controls whether the saved
	 * path is shown in a toast.
	 */
	boolean flags;
	private int position;
	private String font_value;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.drag_and_drop);
		textView = new TextView(this);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()

				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID").build();
		mAdView.loadAd(adRequest);

		Display display = getWindowManager().getDefaultDisplay();
		mWidth = display.getWidth();

		
		paint = new Paint();

		framLayout = (FrameLayout) findViewById(R.id.draw_frame);
		// Frame background comes from a static drawable on LoveFramePage, which must be set before
		// this activity starts.
		framLayout.setBackgroundDrawable(LoveFramePage.drawable);
		// Width is used for both sides; createImage relies on this square mWidth size when it
		// renders the frame.
		LinearLayout.LayoutParams share = new LinearLayout.LayoutParams(mWidth,
				mWidth);
		framLayout.setLayoutParams(share);
		seekBar = ((SeekBar) findViewById(R.id.seekBarButtonId));


		// Set before the listener is attached, so no callback fires and font_size stays at 50
		// until the user moves the bar.
		seekBar.setProgress(20);

		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				try {
					if (textView.length() > 0) {
						// Maps progress to size as progress times two plus one, for example
						// progress 20 gives 41.
						font_size = (progress * 2) + 1;
						textView.setTextSize(font_size);
						// If the label was never touched, viewIndex is -1 and this throws; the
						// size set just above still applies and the catch absorbs the exception.
						framLayout.removeViewAt(viewIndex);
						framLayout.addView(textView);
						framLayout.invalidate();
						seekBar.setVerticalScrollbarPosition(progress);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		try {
			framLayout.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					switch (event.getActionMasked()) {

					case MotionEvent.ACTION_DOWN:
						flag = 0;
						Log.d("framLayout Flag Value:: ", "" + flag);
						break;

					case MotionEvent.ACTION_CANCEL:
						break;

					case MotionEvent.ACTION_OUTSIDE:
						break;

					case MotionEvent.ACTION_UP:
						break;

					case MotionEvent.ACTION_MOVE:

						Log.d("event point(x,y)", "event point" + event.getX()
								+ "," + event.getY());
						Log.d("offsetpoint point(x,y)", "offset point"
								+ offset_x + "," + offset_y);

						// Subtracting the grab offset keeps the touched point under the finger.
						int x = (int) event.getX() - offset_x;
						int y = (int) event.getY() - offset_y;

						Log.d(x + " X", "" + y);

						int w = getWindowManager().getDefaultDisplay()
								.getWidth();
						int h = getWindowManager().getDefaultDisplay()
								.getHeight();


						// Caps the position 100 pixels short of the display edges, for example a
						// 1080 wide screen gives a cap of 980.
						w = w - 100;
						h = h - 100;

						if (x > w) {
							x = w;
						}

						if (y > h) {
							y = h;
						}

						FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
								new ViewGroup.MarginLayoutParams(
										ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.WRAP_CONTENT));

						// Margins shift left and up by 50, so a clamped x of 980 gives a left
						// margin of 930.
						lp.setMargins(x - 50, y - 50, 0, 0);

						if (selected_item != null) {
							selected_item.setLayoutParams(lp);
							v.invalidate();
						}
						break;
					}
					return true;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void colorpicker() {

		// Picker opens on blue; the chosen color is kept in selected_color so textClick applies it
		// again later.
		final AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.BLUE,
				new OnAmbilWarnaListener() {

					@Override
					public void onCancel(AmbilWarnaDialog dialog) {

					}

					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {

						selected_color = color;
						textView.setTextColor(selected_color);

						// Removing and re-adding puts the label last among the frame's children so
						// it draws on top.
						framLayout.removeView(textView);
						framLayout.addView(textView);
						framLayout.invalidate();
					}
				});

		dialog.show();

	}

	private void createDynamicTextView(View s) {

		s.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Each touch sets padding to 5, replacing the 10 that textClick sets.
				v.setPadding(5, 5, 5, 5);

				viewIndex = framLayout.indexOfChild(v);

				switch (event.getActionMasked()) {

				case MotionEvent.ACTION_DOWN:

					// Moving the touched view to the end of the child list brings it to the front
					// before dragging.
					framLayout.removeViewAt(viewIndex);
					framLayout.addView(v);
					flag = 1;
					Log.d("text Flag Value: ", "" + flag);
					selected_item = v;

					x1 = offset_x = (int) event.getX();
					y1 = offset_y = (int) event.getY();

					Log.d(y1 + " X1--", "" + x1);

					break;

				case MotionEvent.ACTION_UP:
					selected_item = null;
					Log.d("Action_UP:::", "selected_item = null");
					break;
				}
				v.invalidate();
				// Returning false does not consume the event.
				return false;
			}
		});
	}

	// Go Back
	public void goBack(View view) {
		finish();
		overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
	}

	// More Apps
	public void moreApp(View view) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		// Builds a view intent for a store address formed from devname.
		i.setData(Uri.parse("https://play.google.com/store/apps/developer?id="
				+ devname + "&hl=en"));
		startActivity(i);
	}

	// Color Button
	public void colorClick(View view) {

		// Color and font buttons both require non-empty label text, which textClick clears when
		// the user enters nothing.
		if (textView.length() > 0) {
			colorpicker();
		} else {
			Toast.makeText(getApplicationContext(),
					"Please enter your text first", Toast.LENGTH_SHORT).show();
		}

	}

	// Text Button
	@SuppressLint("NewApi")
	public void textClick(View view) {

		final Dialog dialog = new Dialog(this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.enter_text);
		dialog.setTitle("Choose your text font");

		final EditText editText = (EditText) dialog
				.findViewById(R.id.editTextId);
		final Button button = (Button) dialog.findViewById(R.id.goButtonId);

		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();

				selectedText = editText.getText().toString();

				try {
					// Clears every child of the frame, so only the label is re-added when the new
					// text is non-empty.
					framLayout.removeAllViews();

					if (selectedText.length() > 0) {

						textView.setText(selectedText);

						textView.setTextSize(font_size);

						if (tyf != null) {
							textView.setTypeface(tyf);
						}

						// A selected_color of 0 counts as unset and falls back to white.
						if (selected_color != 0) {
							textView.setTextColor(selected_color);
						} else {
							textView.setTextColor(Color.WHITE);
						}

						textView.setGravity(Gravity.CENTER);

						textView.setPadding(10, 10, 10, 10);
						textView.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
						// Reattaches the drag listener each time the label is re-added.
						createDynamicTextView(textView);

						// position x and y value acquired from here
						textView.setX(location[0]);
						textView.setY(location[1]);

						framLayout.addView(textView);

						framLayout.invalidate();

					} else {
						textView.setText("");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		dialog.show();

	}

	// Font Button
	public void fontClick(View view) {

		if (textView.length() > 0) {

			final Dialog dialog = new Dialog(this);
			dialog.getWindow();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			dialog.setContentView(R.layout.select_font);
			dialog.setTitle("Select your text font");

			ListView lv = (ListView) dialog.findViewById(R.id.listView1);

			// The adapter receives the label's current text.
			FontAdapter adapter = new FontAdapter(this, textView.getText()
					.toString());
			lv.setAdapter(adapter);

			lv.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {

					dialog.dismiss();

					setFont(position);

				}
			});

			dialog.show();
		} else {
			Toast.makeText(getApplicationContext(),
					"Please enter your text first", Toast.LENGTH_SHORT).show();
		}
	}

	public void setFont(int item) {
		// Stores the typeface in tyf so textClick applies it again when the text changes.
		tyf = Typeface.createFromAsset(getAssets(), font_array[item]);
		textView.setTypeface(tyf);
		framLayout.removeView(textView);
		framLayout.addView(textView);
		framLayout.invalidate();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// A new local array shadows the field, so location[1] is 0 and p ends up at 270 and 90.
		int[] location = new int[2];

		p = new Point();
		p.x = 270;
		p.y = location[1] + 90;
	}

	public void save(View view) {

		flags = true;

		saveImageToSdCard();

	}

	private File saveImageToSdCard() {

		// Must run first so Constant.final_bitmap holds the current frame before it is written.
		createImage();

		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + "/Clouds Photo");
		// Deletes the folder if present, then recreates it with mkdirs.
		if (myDir.exists())
			myDir.delete();
		myDir.mkdirs();

		// The file name uses the current time in milliseconds, giving each save a distinct name.
		String fname = "Image" + new Date().getTime() + ".jpg";
		File file = new File(myDir, fname);

		try (FileOutputStream out = new FileOutputStream(file)) {

			Constant.final_bitmap.compress(CompressFormat.JPEG, 100, out);
			
			out.flush();

			out.close();
			if (flags) {

				Toast.makeText(getApplicationContext(),
						"Image saved to :" + file, Toast.LENGTH_LONG).show();

			}

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
			// Returns null on any write failure; share checks for this and stops.
			return null;
		}
		return file;

	}

	public void share(View view) {

		flags = false;

		File file = saveImageToSdCard();
		if (file == null)
			return;

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		// Starts the chooser in a new task and shares the file through a file Uri.
		share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(file);
		share.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(Intent.createChooser(share, "Share Photo"));

	}

	private void createImage() {

		// Bitmap matches the square frame size set in onCreate; this local cs shadows the field.
		Bitmap cs = Bitmap.createBitmap(mWidth, mWidth, Bitmap.Config.ARGB_8888);
		Canvas comboImage = new Canvas(cs);

		// Draws the frame's background and label together into the bitmap.
		framLayout.draw(comboImage);
		Constant.final_bitmap = cs;

	}

	@Override
	public void onBackPressed() {
		// Does not call super, so the back key does not finish the activity here; it only calls
		// rateNow on CustomDialog.
		CustomDialog cd = new CustomDialog(this);
		cd.rateNow();
	}

}
