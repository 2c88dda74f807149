/*
 * Runs on its own thread: it sleeps frameDelay ms, then posts a new FrameAdvanceRunnable to the
 * dialog's handler. The runnable is kept in frameRunnable so it can be removed later.
 */
package com.cyvevex.face360.view;

class FrameDelayRunnable implements Runnable {
	final LoadingDialog dialog;
	FrameDelayRunnable(LoadingDialog customProgressDialog) {
		dialog = customProgressDialog;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(dialog.frameDelay);
			dialog.frameRunnable = new FrameAdvanceRunnable(this);
			dialog.handler.post(dialog.frameRunnable);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
