/*
 * Click listener that hides the help layout and saves a preference marking the final-result help
 * as shown.
 */
package com.cyvevex.face360;

import android.view.View;

import unnamed.AppPrefs;

class DismissBannerClickListener implements View.OnClickListener {
	final ShareActivity activity;

	DismissBannerClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppPrefs.setFinalResultHelpShown(activity, true);
		activity.layoutHelp.setVisibility(View.GONE);
	}
}
