package com.cyvevex.face360;

import android.widget.Toast;

class UploadErrorRunnable implements Runnable {
	private final DriveUploadRunnable driveUploadRunnable;

	UploadErrorRunnable(DriveUploadRunnable driveUploadRunnable) {
		this.driveUploadRunnable = driveUploadRunnable;
	}

	/**
	 * Runs on the UI thread and resets shareAction to 0 like the other upload outcomes.
	 */
	public void run() {
		driveUploadRunnable.activity.hideLoading();
		Toast.makeText(driveUploadRunnable.activity, R.string.info_file_network_errorr,
		        Toast.LENGTH_LONG).show();
		driveUploadRunnable.activity.shareAction = 0;
	}
}
