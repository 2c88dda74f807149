/*
 * Builds alert dialogs from resource ids kept in the fragment's arguments bundle, so the settings
 * outlive recreation of the fragment. One factory stores type 2 for a one-button dialog and the
 * other stores type 1 plus a negative label for a two-button dialog. onCreateDialog reads these
 * values back and has DialogUtils build the dialog. It passes a listener holding this fragment,
 * the host activity and the caller's id, so button presses can be routed back by that id.
 */
package com.cyvevex.face360;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.cyvevex.dialog.utils.DialogUtils;

public class DBAlertFragment extends DialogFragment {
	public static final String TAG = DBAlertFragment.class.getSimpleName();
	/**
	 * The id is the caller's tag, and it comes back to the host through the listener.
	 */
	public static DBAlertFragment newInstance(int id, int icon, int titleId,
			int positiveId, int messageId) {
		DBAlertFragment frag = new DBAlertFragment();
		Bundle args = new Bundle();
		args.putInt("type", 2);
		args.putInt("id", id);
		args.putInt("title", titleId);
		args.putInt("message", messageId);
		args.putInt("icon", icon);
		args.putInt("positive", positiveId);
		frag.setArguments(args);
		return frag;
	}

	public static DBAlertFragment newInstanceWithNegative(int id, int icon,
			int titleId, int positiveId, int negativeId, int messageId) {
		DBAlertFragment frag = new DBAlertFragment();
		Bundle args = new Bundle();
		args.putInt("type", 1);
		args.putInt("id", id);
		args.putInt("title", titleId);
		args.putInt("message", messageId);
		args.putInt("icon", icon);
		args.putInt("positive", positiveId);
		args.putInt("negative", negativeId);
		frag.setArguments(args);
		return frag;
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle mArgs = getArguments();
		Dialog dialog = null;
		// The host must be a DBFragmentActivity, or this cast throws.
		final DBFragmentActivity act = (DBFragmentActivity) getActivity();
		int type = mArgs.getInt("type");
		int titleId = mArgs.getInt("title");
		int messageId = mArgs.getInt("message");
		int iconId = mArgs.getInt("icon");
		int positiveId = mArgs.getInt("positive");
		int id = mArgs.getInt("id");
		// type 2: one button, type 1: positive and negative buttons
		switch (type) {
		case 2:
			dialog = DialogUtils.createOneButtonDialog(act, iconId, titleId, positiveId, messageId,new AlertCallback(this, act, id));
			break;
		case 1:
			int negativeId = mArgs.getInt("negative");
			dialog = DialogUtils.createTwoButtonDialog(act, iconId, titleId, positiveId, negativeId,
					messageId, new FragmentDialogListener(this, act, id));
			break;

		// Reached only if "type" is missing: getInt then returns 0 and the default DialogFragment
		// dialog is used.
		default:
			dialog = super.onCreateDialog(savedInstanceState);
			break;
		}
		return dialog;
	}
	
}
