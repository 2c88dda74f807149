/*
 * Animation-end callback. With panelMode 2 and countryListReady unset, it marks the list ready and
 * selects the chosen country in the gallery. It collapses the controls on every call.
 */
package com.cyvevex.face360;

import unnamed.AnimationCallback;

class MainReadyAction implements AnimationCallback {
	final MainActivity activity;

	MainReadyAction(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDone() {
		if (activity.panelMode == 2 && !activity.countryListReady) {
			activity.countryListReady = true;
			activity.countryGallery.setSelectedViewIndex(activity.selectedCountryIndex);
		}
		activity.collapseControls();
	}
}
