/*
 * One entry drawn on a canvas: a bitmap at posX, posY with an optional label centred on it.
 * Setting a position also updates the cached centre, which AdjustmentPanel compares to find the
 * selected item. level and the two bounds are only stored for callers.
 */
package com.cyvevex.face360.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class PopupItem {
	public final static String TAG = PopupItem.class.getSimpleName();

	private int itemType;
	private Bitmap bitmap;
	private Rect textBounds;

	private int bitmapWidth;
	private int bitmapHeight;

	private Paint bitmapPaint;
	private Paint textPaint;
	private String label;

	private float posX;
	private float posY;
	private float centerX;
	private float centerY;
	private float textX;
	private float textY;

	/**
	 * AdjustmentPanel.updateSelection switches this off for the item under the marker.
	 */
	private boolean visible = true;
	private boolean textVisible = true;

	private int level;
	private int lowerBound;
	private int upperBound;

	public PopupItem(int itemType, Bitmap bitmap, String label, Paint bitmapPaint, Paint textPaint) {
		// A null bitmap only prints a trace and leaves every field at its default, so draw does
		// nothing later. A non-null bitmap needs a non-null label and text paint, because
		// getTextBounds reads both.
		if (bitmap == null) {
			Exception ex = new Exception(TAG + " =====>background bitmap can not null");
			ex.printStackTrace();
		} else {
			this.itemType = itemType;
			this.bitmap = bitmap;
			this.label = label;
			this.bitmapWidth = bitmap.getWidth();
			this.bitmapHeight = bitmap.getHeight();
			this.bitmapPaint = bitmapPaint;
			this.textPaint = textPaint;
			this.textBounds = new Rect();
			textPaint.getTextBounds(label, 0, label.length(), textBounds);
		}
	}

	private void updateTextPosition() {
		textX = posX + (bitmapWidth - textBounds.width()) / 2;
		// Centres the text box on the bitmap. Example: bitmap height 100, text height 20 gives the
		// baseline at posY + 60, so the text spans 40 to 60.
		textY = posY + (bitmapHeight + textBounds.height()) / 2;
	}

	public String getLabel() {
		return label;
	}

	public void setPosX(float posX) {
		this.posX = posX;
		// Integer division: a width of 61 gives a half-width of 30.
		centerX = posX + bitmapWidth / 2;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void draw(Canvas c) {
		if (bitmap == null || !visible)
			return;
		c.drawBitmap(bitmap, posX, posY, bitmapPaint);
		if (textVisible) {
			updateTextPosition();
			c.drawText(label, textX, textY, textPaint);
		}
	}

	public void setLabel(String label) {
		this.label = label;
		this.textBounds = new Rect();
		// Re-measures the label so the centring in updateTextPosition matches the new text.
		textPaint.getTextBounds(label, 0, label.length(), textBounds);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getItemType() {
		return itemType;
	}

	public void setPosY(float posY) {
		this.posY = posY;
		centerY = posY + bitmapHeight / 2;
	}

	public void setLowerBound(int lowerBound) {
		this.lowerBound = lowerBound;
	}

	public void setTextVisible(boolean textVisible) {
		this.textVisible = textVisible;
	}

	public int getBitmapWidth() {
		return bitmapWidth;
	}

	public void setUpperBound(int upperBound) {
		this.upperBound = upperBound;
	}

	public int getBitmapHeight() {
		return bitmapHeight;
	}

	public float getCenterY() {
		return centerY;
	}

	/**
	 * After recycling, draw returns immediately.
	 */
	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	public int getLevel() {
		return level;
	}

	public int getLowerBound() {
		return lowerBound;
	}

	public int getUpperBound() {
		return upperBound;
	}
}
