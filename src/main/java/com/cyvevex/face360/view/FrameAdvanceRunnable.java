/*
 * One frame step of LoadingDialog's animation, posted to the dialog's handler after each delay.
 * Every step that shows a frame calls startFrameThread to schedule the next one, so the steps form
 * a chain. In loop mode the index wraps around. In finish mode the chain stops on the last frame
 * and the dialog is torn down.
 */
package com.cyvevex.face360.view;

class FrameAdvanceRunnable implements Runnable {
	final FrameDelayRunnable delayTask;
	FrameAdvanceRunnable(FrameDelayRunnable frameDelayRunnable) {
		delayTask = frameDelayRunnable;
	}

	@Override
	public void run() {
		if (delayTask.dialog.finishOnLast) {
			// With 7 frames, indices 0 to 6: the index advances while it is below 6, and index 6
			// takes the finish branch.
			if (delayTask.dialog.frameIndex < delayTask.dialog.frameIds.length - 1) {
				++delayTask.dialog.frameIndex;
				delayTask.dialog.imageView.setImageResource(delayTask.dialog.frameIds[delayTask.dialog.frameIndex]);
				delayTask.dialog.imageView.invalidate();
				delayTask.dialog.startFrameThread();
			} else {
				// Dismissal and onDone happen only when a callback is set. The cleanup below
				// always runs, and no new thread is started, so the chain ends here.
				if (delayTask.dialog.callback != null) {
					delayTask.dialog.dismiss();
					delayTask.dialog.callback.onDone();
				}
				if (delayTask.dialog.frameRunnable != null) {
					delayTask.dialog.handler.removeCallbacks(delayTask.dialog.frameRunnable);
				}
				if (null != delayTask.dialog.animationThread) {
					delayTask.dialog.animationThread.interrupt();
				}
				if (null != delayTask.dialog.imageView) {
					delayTask.dialog.imageView.setImageBitmap(null);
				}
			}
		} else {
			// Example: 6 + 1 = 7 ≥ 7, so the index wraps to 0.
			delayTask.dialog.frameIndex = delayTask.dialog.frameIndex + 1;
			if (delayTask.dialog.frameIndex >= delayTask.dialog.frameIds.length) {
				delayTask.dialog.frameIndex = 0;
			}
			delayTask.dialog.imageView.setImageResource(delayTask.dialog.frameIds[delayTask.dialog.frameIndex]);
			delayTask.dialog.imageView.invalidate();
			delayTask.dialog.startFrameThread();
		}

	}
}
