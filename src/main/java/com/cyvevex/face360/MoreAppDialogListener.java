/*
 * Dialog listener. Positive opens the more-apps URL from resources, and negative finishes the main
 * activity through finishWithAd.
 */
package com.cyvevex.face360;

import com.cyvevex.dialog.utils.DialogButtonListener;

import unnamed.UrlUtils;

class MoreAppDialogListener implements DialogButtonListener {
	final MainActivity activity;

	MoreAppDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositive() {
		UrlUtils.openUrl(activity, activity.getString(R.string.info_url_more_app));
	}

	@Override
	public void onNegative() {
		activity.finishWithAd();
	}
}
