package com.cyvevex.face360.view;

import android.content.Context;

/**
 * The share screen's list of targets; orientation is a LinearLayout orientation (1 vertical).
 */
public class SharePopupView extends ActionPopup {

	public SharePopupView(Context context, int orientation) {
		super(context, orientation);
	}
}
