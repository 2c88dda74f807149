/*
 * Animation-end callback that only asks the main activity to hide its panels.
 */
package com.cyvevex.face360;

import unnamed.AnimationCallback;

class MainRefreshAction implements AnimationCallback {
	final MainActivity activity;

	MainRefreshAction(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDone() {
		activity.hidePanels();
	}
}
