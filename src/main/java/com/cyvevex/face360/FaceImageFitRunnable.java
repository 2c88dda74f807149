/*
 * Scales the bitmap to the view width minus a margin. A view of 1080, a margin of 200 and a bitmap
 * of 800 give 880/800 = 1.1.
 */
package com.cyvevex.face360;

class FaceImageFitRunnable implements Runnable {
	final ShareActivity activity;

	FaceImageFitRunnable(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final float margin;
		if (activity.getScreenWidth() < 720) {
			margin = 100;
		} else {
			margin = 200;
		}
		float fitScale = (activity.imageView.getWidth() - margin)
		        / activity.bitmap.getWidth();
		// Screens up to 720 wide never upscale.
		if (fitScale > 1 && activity.getScreenWidth() <= 720) {
			fitScale = 1;
		}
		activity.imageView.setImageBitmap(activity.bitmap, fitScale);
	}
}
