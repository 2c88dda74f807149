/*
 * Receives the discrete zoom steps that ScaleListener derives from pinch gestures.
 */
package com.cyvevex.face360.view;

public interface ZoomListener {

	void onZoomOut();

	void onZoomIn();

}
