/*
 * Dialog key listener that swallows the back key by returning true and lets every other key
 * through.
 */
package com.cyvevex.face360;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ShareBackKeyListener implements DialogInterface.OnKeyListener {
	final ShareActivity activity;

	ShareBackKeyListener(ShareActivity activity) {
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
