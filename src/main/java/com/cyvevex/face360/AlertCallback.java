/*
 * Bridges a dialog's two buttons to the activity that opened it, tagging each call with the
 * request code given at construction so the activity can tell its dialogs apart.
 */
package com.cyvevex.face360;

import com.cyvevex.dialog.utils.DialogButtonListener;

class AlertCallback implements DialogButtonListener
{
	final DBAlertFragment fragment;
	private final int requestCode;
	private final DBFragmentActivity activity;

	AlertCallback(DBAlertFragment fragment,
			DBFragmentActivity activity, int requestCode)
	{
		this.fragment = fragment;
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onNegative()
	{
		this.activity.onDialogCancelled(this.requestCode);
	}

	@Override
	public void onPositive()
	{
		this.activity.onDialogButtonClicked(this.requestCode);
	}
}
