/*
 * Forwards single taps on DBMaskFaceImageView to its stored click listener.
 */
package com.cyvevex.face360.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapListener extends GestureDetector.SimpleOnGestureListener {
	final DBMaskFaceImageView view;

	TapListener(DBMaskFaceImageView view) {
		this.view = view;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true makes the detector report the down event as handled, so the view keeps
		// receiving the rest of the gesture.
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Both branches return true, whether or not a listener is set.
		if (view.clickListener != null) {
			view.clickListener.onClick(view);
			return true;
		} else {
			return true;
		}
	}
}
