/*
 * Runnable that starts the fade-out animation on the tuning screen's top parameter text.
 */
package com.cyvevex.face360;

class StartAnimationRunnable implements Runnable {
	final TuneImageActivity activity;

	StartAnimationRunnable(TuneImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.paramsTopText.startAnimation(activity.fadeOutAnimation);
	}
}
