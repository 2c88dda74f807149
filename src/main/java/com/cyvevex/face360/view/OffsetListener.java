package com.cyvevex.face360.view;

/**
 * Reports the new offset of an adjustment tab.
 */
public interface OffsetListener {
	public void onOffsetChanged(int tab, int offset);
}
