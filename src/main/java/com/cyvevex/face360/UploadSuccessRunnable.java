/*
 * UI-thread end of a successful Drive upload, posted by DriveUploadRunnable. It reads
 * printAfterUpload, which that runnable also checks before opening the print preview.
 */
package com.cyvevex.face360;

import android.widget.Toast;

class UploadSuccessRunnable implements Runnable {
	private final DriveUploadRunnable driveUploadRunnable;

	UploadSuccessRunnable(DriveUploadRunnable driveUploadRunnable) {
		this.driveUploadRunnable = driveUploadRunnable;
	}

	/**
	 * Hides loading. The toast is skipped while printAfterUpload is set.
	 */
	public void run() {
		driveUploadRunnable.activity.hideLoading();
		if (!driveUploadRunnable.activity.printAfterUpload) {
			Toast.makeText(driveUploadRunnable.activity, R.string.upload_success,
			        Toast.LENGTH_LONG).show();
		}
	}
}
