package com.cyvevex.face360;

import android.view.View;

import com.cyvevex.face360.view.ViewPressListener;

class CompareButtonListener implements ViewPressListener {
	final TuneImageActivity activity;

	CompareButtonListener(TuneImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPressed(View view) {
		// Pressing shows the untuned image; releasing applies the tuning again.
		activity.showOriginalImage();
	}

	@Override
	public void onReleased(View view) {
		activity.updateFilter();
	}
}
