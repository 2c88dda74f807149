/*
 * Runnable that starts a CallbackAsyncTask with the splash activity as its callback and keeps the
 * task in loadTask.
 */
package com.cyvevex.face360;

import unnamed.CallbackAsyncTask;

class SplashStartRunnable implements Runnable {
	final SplashActivity activity;

	SplashStartRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadTask = new CallbackAsyncTask(activity);
		activity.loadTask.execute();
	}

}
