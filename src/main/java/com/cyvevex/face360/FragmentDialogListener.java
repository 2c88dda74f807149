/*
 * Dialog listener that passes the button choice to the activity with the item index it was built
 * for. Positive calls onDialogButtonClicked and negative calls onDialogCancelled.
 */
package com.cyvevex.face360;

import com.cyvevex.dialog.utils.DialogButtonListener;

class FragmentDialogListener implements DialogButtonListener {
	final DBAlertFragment fragment;
	private final DBFragmentActivity activity;
	private final int itemIndex;

	FragmentDialogListener(DBAlertFragment fragment, DBFragmentActivity activity, int itemIndex) {
		this.fragment = fragment;
		this.activity = activity;
		this.itemIndex = itemIndex;
	}

	@Override
	public void onPositive() {
		activity.onDialogButtonClicked(itemIndex);
	}

	@Override
	public void onNegative() {
		activity.onDialogCancelled(itemIndex);
	}
}
