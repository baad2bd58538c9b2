/*
 * Draws one bitmap through a Matrix that touch events change. A one-finger move adds the finger's
 * shift since the last event. A two-finger move scales by the ratio of the new finger distance to
 * the last one, about their midpoint. The last-event fields carry state between calls, so each
 * gesture needs its down events to set them first.
 */
package com.meldedex.clouds.photo.frames.gestures;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a photo that one finger moves and a two-finger pinch scales.
 */
public class SandboxView extends View {

	private final Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	/**
	 * lastX and lastY hold the leading finger's last position; lastSpan holds the last distance
	 * between the first two fingers.
	 */
	private float lastX, lastY, lastSpan;

	public SandboxView(Context context, Bitmap bitmap, int index) {
		super(context);
		this.bitmap = bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, matrix, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastSpan = span(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays leads the drag from here on.
			int stays = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(stays);
			lastY = event.getY(stays);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				float span = span(event);
				// Fingers going from 80 px apart to 40 px give 0.5, halving the picture.
				float scale = span / lastSpan;
				// postScale comes after earlier moves, so it scales in screen coordinates around
				// the point between the fingers.
				matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2,
						(event.getY(0) + event.getY(1)) / 2);
				lastSpan = span;
			} else {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			}
			invalidate();
			break;
		}
		// Returning true claims the gesture, so the view keeps getting its move and up events.
		return true;
	}

	private static float span(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
