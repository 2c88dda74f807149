/*
 * Dialog key listener that consumes the back key, so it does not close the dialog. Every other key
 * passes on through false.
 */
package com.cyvevex.face360;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener {
	final DBFragmentActivity activity;

	DialogBackKeyListener(DBFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return false;
	}
}
