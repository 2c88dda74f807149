/*
 * Runnable posted by MainCountdownRunnable to refresh the countdown display on the activity.
 */
package com.cyvevex.face360;

class CountdownPostRunnableB implements Runnable {
	private final MainCountdownRunnable task;

	CountdownPostRunnableB(MainCountdownRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.updateCountdown();
	}
}
