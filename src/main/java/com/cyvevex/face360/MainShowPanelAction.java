/*
 * Animation-end callback that clears the animating flag, then hides moreLayout and shows
 * controlLayout.
 */
package com.cyvevex.face360;

import android.view.View;

import unnamed.AnimationCallback;

class MainShowPanelAction implements AnimationCallback {
	final MainActivity activity;

	MainShowPanelAction(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDone() {
		activity.animating = false;
		activity.moreLayout.setVisibility(View.GONE);
		activity.controlLayout.setVisibility(View.VISIBLE);
	}
}
