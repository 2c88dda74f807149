/*
 * Animation-end callback that clears the animating flag, then shows moreLayout and hides
 * controlLayout.
 */
package com.cyvevex.face360;

import android.view.View;

import unnamed.AnimationCallback;

class MainHidePanelAction implements AnimationCallback {
	final MainActivity activity;

	MainHidePanelAction(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDone() {
		activity.animating = false;
		activity.moreLayout.setVisibility(View.VISIBLE);
		activity.controlLayout.setVisibility(View.GONE);
	}
}
