/*
 * Click listener that only dismisses the dialog passed to its constructor when its view is
 * clicked.
 */
package com.cyvevex.face360;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final ShareActivity activity;
	private final Dialog dialog;

	DialogDismissListener(ShareActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
