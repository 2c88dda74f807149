/*
 * Dialog listener. Positive opens the info_url_wheres address from resources, and negative
 * finishes the main activity through finishWithAd.
 */
package com.cyvevex.face360;

import com.cyvevex.dialog.utils.DialogButtonListener;

import unnamed.UrlUtils;

class WheresDialogListener implements DialogButtonListener {
	final MainActivity activity;

	WheresDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositive() {
		UrlUtils.openUrl(activity, activity.getString(R.string.info_url_wheres));
	}

	@Override
	public void onNegative() {
		activity.finishWithAd();
	}
}
