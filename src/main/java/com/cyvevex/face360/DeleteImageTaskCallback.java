/*
 * Task callback that deletes the shared camera image and, when printPath is set, the print copy.
 * It then hides loading, shows a toast and returns to the start screen.
 */
package com.cyvevex.face360;

import android.widget.Toast;

import java.io.File;

import unnamed.StringUtils;
import unnamed.TaskCallback;

class DeleteImageTaskCallback implements TaskCallback {
	final DeleteConfirmAction owner;
	private boolean deleted;

	DeleteImageTaskCallback(DeleteConfirmAction owner) {
		this.owner = owner;
	}

	@Override
	public void onTaskStart() {
		owner.activity.showProgressText(owner.activity.getString(R.string.title_loading));
	}

	@Override
	public void onTaskWork() {
		try {
			File file = new File(owner.activity.cameraImagePath);
			// Only this result picks the toast, so a failed delete of the print copy is not
			// reported.
			deleted = file.delete();
			if (!StringUtils.isEmpty(owner.activity.printPath)) {
				file = new File(owner.activity.printPath);
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTaskEnd() {
		owner.activity.hideLoading();
		if (deleted) {
			Toast.makeText(owner.activity, "Delete image successfully!", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(owner.activity, "Delete image error!", Toast.LENGTH_LONG).show();
		}
		owner.activity.returnToStart();
	}
}
