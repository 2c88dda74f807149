/*
 * Runnable twin of MainCountdownAction. While countingDown is set, it decrements countDown and
 * takes the picture at zero or below; otherwise it posts CountdownPostRunnableB.
 */
package com.cyvevex.face360;

class MainCountdownRunnable implements Runnable {
	final MainActivity activity;

	MainCountdownRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.countingDown) {
			activity.countDown--;
			if (activity.countDown <= 0) {
				activity.resetCountdown();
				activity.cameraPreview.takePicture();
			} else {
				activity.handler.post(new CountdownPostRunnableB(MainCountdownRunnable.this));
			}
		}
	}
}
