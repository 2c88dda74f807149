/*
 * Dismisses MenuPopup's popup window when a touch lands outside it and consumes that event. Every
 * other event returns false, so normal handling continues.
 */
package com.cyvevex.face360.view;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {
	final MenuPopup owner;
	OutsideTouchListener(MenuPopup mainMenu) {
		owner = mainMenu;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			owner.popupWindow.dismiss();
			return true;
		}
		return false;
	}

}
