/*
 * A callback pair that reports when a view is pressed and when it is released.
 */
package com.cyvevex.face360.view;

import android.view.View;

public interface ViewPressListener {
	public void onPressed(View view);
	public void onReleased(View view);
}
