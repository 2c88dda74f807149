package com.cyvevex.face360.view;

/**
 * Reports a changed offset together with a state value.
 */
public interface OffsetListener {
	public void onOffsetChanged(int offset, int state);
}
