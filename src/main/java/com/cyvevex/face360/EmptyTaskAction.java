/*
 * Callback whose onDone does nothing, for callers that need a callback but no follow-up action.
 */
package com.cyvevex.face360;

import unnamed.AnimationCallback;

class EmptyTaskAction implements AnimationCallback {
	final ShareActivity activity;

	EmptyTaskAction(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDone() {
	}
}
