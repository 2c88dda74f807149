/*
 * Turns a pinch into discrete zoom-in and zoom-out calls on the view's zoomListener. onScaleBegin
 * records the starting spans, and onScale fires once either span has moved at least 10 px from
 * that baseline.
 */
package com.cyvevex.face360.view;

import android.view.ScaleGestureDetector;

import unnamed.ScaleGestureHelper;

class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final DBMaskFaceImageView view;
	private float lastX, lastY;

	ScaleListener(DBMaskFaceImageView view) {
		this.view = view;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float curX = ScaleGestureHelper.getCurrentSpanX(detector);
		float curY = ScaleGestureHelper.getCurrentSpanY(detector);
		float deltaX = curX - lastX;
		float deltaY = curY - lastY;
		if (Math.abs(deltaX) >= 10 || Math.abs(deltaY) >= 10) {
			// Both spans growing means zoom in, and both shrinking means zoom out. Mixed moves
			// call nothing but still reset the baseline. Example: baseline 200/200, now 215/212
			// gives onZoomIn and a new baseline of 215/212.
			if (deltaX > 0f && deltaY > 0f) {
				if (view.zoomListener != null) {
					view.zoomListener.onZoomIn();
				}
			} else if (deltaX < 0f && deltaY < 0f) {
				if (view.zoomListener != null) {
					view.zoomListener.onZoomOut();
				}
			}
			lastX = curX;
			lastY = curY;
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		lastX = ScaleGestureHelper.getCurrentSpanX(detector);
		lastY = ScaleGestureHelper.getCurrentSpanY(detector);
		return true;
	}

}
