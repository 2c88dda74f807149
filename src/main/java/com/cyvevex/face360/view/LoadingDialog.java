/*
 * A progress dialog that replaces its content with one ImageView and steps through seven frames,
 * one every frameDelay ms. show draws the first frame and starts the first delay thread, and
 * FrameDelayRunnable and FrameAdvanceRunnable keep the cycle going through the package-private
 * fields. setOnFinishListener switches to stopping on the last frame and calling back.
 */
package com.cyvevex.face360.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.cyvevex.face360.R;

import unnamed.AnimationCallback;

public class LoadingDialog extends ProgressDialog {
	public static final String TAG = LoadingDialog.class.getSimpleName();

	private Context context;
	Handler handler = new Handler();
	protected Runnable frameRunnable;
	Thread animationThread;
	ImageView imageView;
	int frameIndex = 0;
	int[] frameIds = { R.drawable.load1, R.drawable.load2, R.drawable.load3, R.drawable.load4, R.drawable.load5, R.drawable.load6, R.drawable.load7 };
	/**
	 * Milliseconds each delay thread sleeps between frames.
	 */
	int frameDelay = 150;
	boolean finishOnLast = false;
	AnimationCallback callback;
	private float rotationDegrees;

	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
	}

	private void startAnimation() {
		if (null == imageView) {
			imageView = new ImageView(context);
		}
		// The image is set from the current index before the index resets to 0, so a second show
		// first displays where the previous run stopped.
		imageView.setImageResource(frameIds[frameIndex]);
		setContentView(imageView);
		// A zero-duration rotation with fill-after holds the image turned by rotationDegrees.
		RotateAnimation rotate = new RotateAnimation(0f, rotationDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(0L);
		rotate.setFillAfter(true);
		imageView.startAnimation(rotate);
		// show calls this, so this reset overrides any earlier setOnFinishListener. Call that
		// method after show to stop on the last frame.
		finishOnLast = false;
		frameIndex = 0;
	}

	final void startFrameThread() {
		// A new thread starts for every frame, about one every 150 ms while the dialog runs.
		FrameDelayRunnable delayRunnable = new FrameDelayRunnable(this);
		animationThread = new Thread(delayRunnable);
		animationThread.start();

	}

	public void setOnFinishListener(AnimationCallback callback) {
		finishOnLast = true;
		this.callback = callback;
	}

	@Override
	public void show() {
		super.show();
		startAnimation();
		startFrameThread();
	}

}
