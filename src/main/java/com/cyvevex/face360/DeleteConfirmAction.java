/*
 * Callback that, when invoked, starts a CallbackAsyncTask driving DeleteImageTaskCallback and
 * keeps it in the share activity's loadTask field.
 */
package com.cyvevex.face360;

import unnamed.AnimationCallback;
import unnamed.CallbackAsyncTask;

class DeleteConfirmAction implements AnimationCallback {
	final ShareActivity activity;

	DeleteConfirmAction(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDone() {
		activity.loadTask = new CallbackAsyncTask(new DeleteImageTaskCallback(
		        DeleteConfirmAction.this));
		activity.loadTask.execute();
	}
}
