package com.cyvevex.face360;

import android.view.View;

import com.cyvevex.face360.view.ViewPressListener;

class TuneButtonListener implements ViewPressListener {
	final TuneImageActivity activity;

	TuneButtonListener(TuneImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPressed(View view) {
		// Press and release each trigger their own filter update.
		activity.updateSaveFilter();
	}

	@Override
	public void onReleased(View view) {
		activity.updateFilter();
	}
}
