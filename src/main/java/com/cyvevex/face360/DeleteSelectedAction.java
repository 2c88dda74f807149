/*
 * Callback that, when invoked, starts a CallbackAsyncTask running DeleteFilesTaskCallback and
 * keeps it in the gallery activity's imageLoadTask field.
 */
package com.cyvevex.face360;

import unnamed.AnimationCallback;
import unnamed.CallbackAsyncTask;

class DeleteSelectedAction implements AnimationCallback {
	final GalleryActivity activity;

	DeleteSelectedAction(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDone() {
		activity.imageLoadTask = new CallbackAsyncTask(new DeleteFilesTaskCallback(
		        DeleteSelectedAction.this));
		activity.imageLoadTask.execute();
	}
}
