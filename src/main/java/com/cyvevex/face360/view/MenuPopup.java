/*
 * Wraps a PopupWindow with a transparent background and outside touches enabled, and routes its
 * touches to an OutsideTouchListener that holds this popup. Subclasses supply the content through
 * setContentView and close the window with dismiss.
 */
package com.cyvevex.face360.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup window that closes when a touch lands outside it.
 */
public class MenuPopup {
	protected Context context;
	PopupWindow popupWindow;

	public MenuPopup(Context context) {
		this.context = context;
		popupWindow = new PopupWindow(context);
		// With a transparent drawable, only the content view is visible.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchInterceptor(new OutsideTouchListener(this));
	}

	protected void setContentView(View content) {
		popupWindow.setContentView(content);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}
