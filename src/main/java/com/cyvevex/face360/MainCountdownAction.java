/*
 * While countingDown is set, each call decrements countDown. At zero or below it resets and takes
 * the picture; otherwise it posts a display refresh. From 2 this gives one refresh, then the shot.
 */
package com.cyvevex.face360;

import unnamed.AnimationCallback;

class MainCountdownAction implements AnimationCallback {
	final MainActivity activity;

	MainCountdownAction(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDone() {
		if (activity.countingDown) {
			activity.countDown--;
			if (activity.countDown <= 0) {
				activity.resetCountdown();
				activity.cameraPreview.takePicture();
			} else {
				activity.handler.post(new CountdownPostRunnable(MainCountdownAction.this));
			}
		}
	}
}
