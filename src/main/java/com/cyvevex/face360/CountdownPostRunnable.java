/*
 * Runnable posted by MainCountdownAction to refresh the countdown display on the activity.
 */
package com.cyvevex.face360;

class CountdownPostRunnable implements Runnable {
	private final MainCountdownAction task;

	CountdownPostRunnable(MainCountdownAction task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.updateCountdown();
	}
}
