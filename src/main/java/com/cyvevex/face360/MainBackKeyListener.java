/*
 * Dialog key listener that returns false for every key, the back key included, so the dialog's
 * default key handling applies.
 */
package com.cyvevex.face360;

import android.content.DialogInterface;
import android.view.KeyEvent;

class MainBackKeyListener implements DialogInterface.OnKeyListener {
	final MainActivity activity;

	MainBackKeyListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}
}
