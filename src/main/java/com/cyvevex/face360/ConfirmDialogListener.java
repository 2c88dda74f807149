/*
 * Button listener that runs the same optional callback whichever button is pressed, so the caller
 * goes on after the dialog whatever the answer.
 */
package com.cyvevex.face360;

import com.cyvevex.dialog.utils.DialogButtonListener;

import unnamed.AnimationCallback;

class ConfirmDialogListener implements DialogButtonListener {
	final DBFragmentActivity activity;
	private final AnimationCallback callback;

	ConfirmDialogListener(DBFragmentActivity activity, AnimationCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onPositive() {
		// A null callback makes both buttons do nothing.
		if (callback != null) {
			callback.onDone();
		}
	}

	@Override
	public void onNegative() {
		if (callback != null) {
			callback.onDone();
		}
	}
}
