/*
 * Task callback that shows loading, loads the image at printPath into the share activity, then
 * hides loading.
 */
package com.cyvevex.face360;

import unnamed.TaskCallback;

class PublishTaskCallback implements TaskCallback {
	final ShareActivity activity;

	PublishTaskCallback(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskStart() {
		activity.showLoading();
	}

	@Override
	public void onTaskWork() {
		activity.loadImage(activity.printPath);
	}

	@Override
	public void onTaskEnd() {
		activity.hideLoading();
	}
}
