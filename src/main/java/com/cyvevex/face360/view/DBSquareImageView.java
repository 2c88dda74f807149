/*
 * An ImageView that measures normally and then forces its height to equal its measured width,
 * which makes it always square.
 */
package com.cyvevex.face360.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DBSquareImageView extends ImageView {

	public DBSquareImageView(Context context) {
		super(context);

	}

	public DBSquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public DBSquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The width decides both dimensions, and the measured height is discarded.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}

}
