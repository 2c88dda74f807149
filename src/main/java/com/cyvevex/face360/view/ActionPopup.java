/*
 * Fills a popup with a LinearLayout holding one TextView per added MenuItem, showing the item's
 * icon to the left of its title and an optional 1-pixel grey divider after it. Each item's click
 * listener carries its position in order of adding and the MenuItem id. A tap passes both to the
 * listener set by setItemClickListener and then dismisses the popup. show sizes the window to its
 * content and drops it below the anchor.
 */
package com.cyvevex.face360.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Popup list of MenuItems, each an icon with its title; a tap reports the item and closes it.
 */
public class ActionPopup extends MenuPopup {
	private LinearLayout itemLayout;
	private OnActionItemClickListener itemClickListener;
	/**
	 * Counts items only, not dividers, so positions stay 0, 1, 2 even when dividers sit between
	 * them.
	 */
	private int itemCount;

	public ActionPopup(Context context, int orientation) {
		super(context);
		itemLayout = new LinearLayout(context);
		itemLayout.setOrientation(orientation);
		setContentView(itemLayout);
	}

	/**
	 * width, height and padding are pixels; divider adds a line after the item.
	 */
	public void addItem(MenuItem item, int width, int height, int padding, boolean divider) {
		TextView view = new TextView(context);
		view.setText(item.getTitle());
		view.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
		view.setCompoundDrawablePadding(padding);
		view.setPadding(padding, 0, padding, 0);
		view.setGravity(Gravity.CENTER_VERTICAL);
		// Post-increment hands out the current count before raising it, so the first item gets
		// position 0.
		view.setOnClickListener(new ItemClick(itemCount++, item.getItemId()));
		itemLayout.addView(view, new LinearLayout.LayoutParams(width, height));
		if (divider) {
			View line = new View(context);
			line.setBackgroundColor(Color.GRAY);
			// The divider spans the layout's width and is one pixel tall.
			itemLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
	}

	public void setItemClickListener(OnActionItemClickListener listener) {
		itemClickListener = listener;
	}

	public void show(View anchor) {
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Set before showAsDropDown, since PopupWindow applies focusability when the window is
		// shown.
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(anchor);
	}

	private class ItemClick implements View.OnClickListener {
		private final int position;
		private final int actionId;

		ItemClick(int position, int actionId) {
			this.position = position;
			this.actionId = actionId;
		}

		@Override
		public void onClick(View v) {
			// The listener is optional; the popup closes whether or not one is set.
			if (itemClickListener != null) {
				itemClickListener.onItemClick(ActionPopup.this, position, actionId);
			}
			dismiss();
		}
	}
}
