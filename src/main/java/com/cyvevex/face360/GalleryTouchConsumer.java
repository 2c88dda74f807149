/*
 * Touch listener that returns true for every event, so its view consumes every touch it receives.
 */
package com.cyvevex.face360;

import android.view.MotionEvent;
import android.view.View;

class GalleryTouchConsumer implements View.OnTouchListener {
	final GalleryActivity activity;

	GalleryTouchConsumer(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
