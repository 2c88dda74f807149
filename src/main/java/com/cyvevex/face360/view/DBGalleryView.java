/*
 * A horizontal scroll view whose one child is a horizontal LinearLayout. addPage appends views to
 * that row. The scroll methods move by one view width or jump to a page's left edge.
 */
package com.cyvevex.face360.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class DBGalleryView extends HorizontalScrollView {
	public static final String TAG = DBGalleryView.class.getSimpleName();
	private Context context;
	private LinearLayout content;

	public DBGalleryView(Context context) {
		super(context);
		this.context = context;
		initLayout();
	}

	public DBGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initLayout();
	}

	public DBGalleryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initLayout();
	}

	private void initLayout() {

		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		// The scroll view's only direct child; pages go inside it, not into the scroll view
		// itself.
		addView(content);
	}

	public void scrollToNext() {
		int x = getScrollX();
		int y = getScrollY();
		// Moves one view width to the right, for example from 720 to 1440 on a 720-wide view;
		// smoothScrollTo stops at the end of the content.
		int maxX = x + getWidth();
		smoothScrollTo(maxX, y);
	}

	public void addPage(final View view) {
		if (view != null) {
			content.addView(view);
		}

	}

	public void scrollToPrevious() {
		int x = getScrollX();
		int y = getScrollY();
		int maxX = x - getWidth();
		// Floored at 0, so on a 720-wide view a scroll from 300 goes to 0.
		if (maxX <= 0) {
			maxX = 0;
		}
		smoothScrollTo(maxX, y);
	}

	public void setSelectedViewIndex(int index) {
		// Indexes outside 0 to childCount-1 are ignored; the jump is immediate, not smooth.
		if (index >= 0 && index < content.getChildCount()) {
			View child = content.getChildAt(index);
			int left = child.getLeft();
			int top = child.getTop();
			scrollTo(left, top);
		}
	}
}
