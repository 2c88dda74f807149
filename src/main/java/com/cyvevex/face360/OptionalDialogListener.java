/*
 * Dialog listener that runs the optional callback only on the positive button. Negative does
 * nothing, and a null callback makes both buttons do nothing.
 */
package com.cyvevex.face360;

import com.cyvevex.dialog.utils.DialogButtonListener;

import unnamed.AnimationCallback;

class OptionalDialogListener implements DialogButtonListener {
	final DBFragmentActivity activity;
	private final AnimationCallback callback;

	OptionalDialogListener(DBFragmentActivity activity, AnimationCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onPositive() {
		if (callback != null) {
			callback.onDone();
		}
	}

	@Override
	public void onNegative() {
	}
}
