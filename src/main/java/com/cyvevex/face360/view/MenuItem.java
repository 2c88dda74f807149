/*
 * A value holder for one menu entry: id, title, icon and a checked flag. The no-argument
 * constructor gives id -1 with no title or icon.
 */
package com.cyvevex.face360.view;

import android.graphics.drawable.Drawable;

public class MenuItem {

	private int itemId = -1;
	private String title;
	private Drawable icon;
	private boolean checked;

	public MenuItem() {
		this(-1, null, null);
	}

	public MenuItem(int itemId, String title, Drawable icon) {
		this.title = title;
		this.icon = icon;
		this.itemId = itemId;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}

	public int getItemId() {
		return itemId;
	}
	public boolean isChecked(){
		return checked;
	}
}
