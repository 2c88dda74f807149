/*
 * Resets panel state after closing. Face drawing is allowed again, the panel is marked closed and
 * not animating, and panelMode goes back to 0.
 */
package com.cyvevex.face360;

class MainPanelClosedRunnable implements Runnable {
	final MainActivity activity;

	MainPanelClosedRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.maskFaceView.setAllowDrawFace(true);
		activity.panelOpen = false;
		activity.animating = false;
		activity.panelMode = 0;
	}

}
