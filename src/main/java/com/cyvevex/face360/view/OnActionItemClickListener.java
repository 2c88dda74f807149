package com.cyvevex.face360.view;

/**
 * A tap on an ActionPopup item; actionId is the item's MenuItem id.
 */
public interface OnActionItemClickListener {
	void onItemClick(ActionPopup popup, int position, int actionId);
}
