/*
 * Task callback that shows loading, loads the camera image at cameraImagePath into the share
 * activity, then hides loading.
 */
package com.cyvevex.face360;

import unnamed.TaskCallback;

class ShareTaskCallback implements TaskCallback {
	final ShareActivity activity;

	ShareTaskCallback(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskStart() {
		activity.showLoading();
	}

	@Override
	public void onTaskWork() {
		activity.loadImage(activity.cameraImagePath);
	}

	@Override
	public void onTaskEnd() {
		activity.hideLoading();
	}
}
