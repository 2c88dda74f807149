/*
 * Confirm handler for the share prompt. It dismisses the dialog, stores the opposite of the
 * checkbox as the cloud print preference, and goes on with shareSelected.
 */
package com.cyvevex.face360;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import unnamed.AppPrefs;

class SharePromptConfirmListener implements View.OnClickListener {
	final ShareActivity activity;
	private final Dialog dialog;
	private final CheckBox checkBox;

	SharePromptConfirmListener(ShareActivity activity, Dialog dialog, CheckBox checkBox) {
		this.activity = activity;
		this.dialog = dialog;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		boolean checked = checkBox.isChecked();
		// A ticked box saves false and an unticked box saves true.
		AppPrefs.setCloudPrint(activity, !checked);
		activity.shareSelected();
	}
}
