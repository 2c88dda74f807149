/*
 * Draws a vertical popup of four adjustment items over a background bitmap, with a fixed selection
 * marker, and reports which item sits under that marker. layoutPanel places the marker at the
 * vertical centre of the view and computes the scroll limits topY and bottomY. Callers then move
 * the strip with setPanelY. Each draw lays the four items out relative to panelY, draws them, and
 * then calls updateSelection. That call hides the item centred on the marker and copies its label
 * into the marker, so the change shows on the next draw.
 */
package com.cyvevex.face360.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.cyvevex.face360.R;

import java.util.ArrayList;

import unnamed.ScreenUtils;

public class AdjustmentPanel {
	public static final String tag = AdjustmentPanel.class.getSimpleName();
	/**
	 * Types 1 to 4 name the adjustable items, and selectedType holds one of them. The marker uses
	 * type 5, which never becomes selected.
	 */
	private static final int[] itemTypes = new int[] { 1, 2, 3, 4 };
	private static final int[] titleResIds = new int[] { R.string.title_brightness, R.string.title_contrast, R.string.title_hue, R.string.title_saturation };
	/**
	 * Indexed in the same order as titleResIds, and stored on each item for callers to read back
	 * as the value range.
	 */
	private static final int[] upperBounds = new int[] { 150, 100, 180, 100 };
	private static final int[] lowerBounds = new int[] { -150, -50, -180, -100 };

	private Paint titlePaint;
	private Paint valuePaint;

	private Bitmap normalBitmap;
	private Context context;
	private Bitmap background;
	private int backgroundWidth;
	private int backgroundHeight;

	private boolean visible;
	private float panelX;
	private float panelY;

	private PopupItem selectionItem;
	private int selectedType = 1;
	/**
	 * Reset in init to 10 px, or to 5 px when the screen width is below 480 px.
	 */
	private float itemSpacing = 10f;
	private ArrayList<PopupItem> items = new ArrayList<PopupItem>();

	private float viewHeight;
	private float bottomY;
	private float topY;

	public AdjustmentPanel(Context context) {
		this.context = context;
		this.background = BitmapFactory.decodeResource(context.getResources(), R.drawable.popup_backgroud);
		this.backgroundWidth = background.getWidth();
		this.backgroundHeight = background.getHeight();
		init();
	}

	private void init() {
		itemSpacing = 10f;
		// The context must be an Activity, or this cast throws.
		int w = ScreenUtils.getScreenSize((Activity) context)[0];
		if (w < 480) {
			itemSpacing = 5f;
		}

		titlePaint = new Paint();
		titlePaint.setDither(true);
		titlePaint.setAntiAlias(true);
		titlePaint.setTextSize(ScreenUtils.convertDpToPixel(context, 15));
		titlePaint.setColor(Color.WHITE);
		valuePaint = new Paint();
		valuePaint.setDither(true);
		valuePaint.setAntiAlias(true);
		valuePaint.setTextSize(ScreenUtils.convertDpToPixel(context, 15));
		valuePaint.setColor(Color.WHITE);
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
		titlePaint.setTypeface(tf);
		valuePaint.setTypeface(tf);
		this.normalBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.normal);
		for (int i = 0; i < itemTypes.length; i++) {
			Bitmap bmp = Bitmap.createScaledBitmap(normalBitmap, normalBitmap.getWidth(), normalBitmap.getHeight(), true);
			PopupItem item = new PopupItem(itemTypes[i], bmp, context.getString(titleResIds[i]), null, titlePaint);
			item.setUpperBound(upperBounds[i]);
			item.setLowerBound(lowerBounds[i]);
			items.add(item);
		}
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.selection);
		// The marker starts with no text, and updateSelection turns its text on once an item lines
		// up with it.
		selectionItem = new PopupItem(5, bmp, "ABB", null, valuePaint);
		selectionItem.setTextVisible(false);
		// The marker must stay last: layoutItems and updateSelection loop only to n - 1 so that
		// they skip it.
		items.add(selectionItem);
	}

	public int getBackgroundWidth() {
		return backgroundWidth;
	}

	public void draw(Canvas c) {
		if (background == null || !visible)
			return;
		c.drawBitmap(background, panelX, panelY, null);
		layoutItems();
		for (PopupItem item : items) {
			item.draw(c);
		}
		// Runs after drawing, so visibility and label changes appear on the next frame.
		updateSelection();
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setPanelX(float x) {
		this.panelX = x;
	}

	/**
	 * The horizontal position comes from the field set by setPanelX, so call that first. This
	 * method reads items.get(0), so it must not run after recycle has emptied the list.
	 */
	public void layoutPanel(float panelX, float h) {
		this.viewHeight = h;
		int n = items.size();
		float posX = this.panelX + (backgroundWidth - items.get(0).getBitmapWidth()) / 2;
		float posY = (viewHeight - items.get(0).getBitmapHeight()) / 2;
		// popup background top.
		// n =nubmer of popup item (5)
		// -2 seletionItem don't add its height and 1 seletionItem don't spacing between 4 normal item.
		float itemsHeight = items.get(0).getBitmapHeight() * (n - 1) + (itemSpacing) * (n - 2);
		selectionItem.setPosX(posX);
		selectionItem.setPosY(posY);
		// bottomY is the panelY that puts the last item on the marker, and topY is the one that
		// puts the first there. Example: view 800, item 60, background 400, itemsHeight 270, so
		// margin = 65 and posY = 370. topY = 370 - 65 = 305, and bottomY = 370 + 60 + 65 - 400 =
		// 95, which is 305 minus three steps of 70.
		bottomY = posY + selectionItem.getBitmapHeight() + (backgroundHeight - itemsHeight) / 2 - backgroundHeight;
		topY = posY - (backgroundHeight - itemsHeight) / 2;
		panelY = topY;
	}

	public void setPanelY(float panelY) {
		this.panelY = panelY;
	}

	public int getBackgroundHeight() {
		return backgroundHeight;
	}

	public float getPanelY() {
		return panelY;
	}

	public void recycle() {
		if (background != null) {
			background.recycle();
			background = null;
		}
		if (normalBitmap != null) {
			normalBitmap.recycle();
			normalBitmap = null;
		}
		for (PopupItem item : items) {
			item.recycle();
		}
		items.clear();
	}

	public void layoutItems() {
		int n = items.size();
		if (n <= 0) {
			return;
		}
		// The width difference is divided as an int before it is added, so odd differences lose
		// half a pixel.
		float posX = panelX + (backgroundWidth - items.get(0).getBitmapWidth()) / 2;
		float itemsHeight = items.get(0).getBitmapHeight() * (n - 1) + (itemSpacing) * (n - 2);
		// Centres the block of four items and three gaps vertically inside the background.
		float posY = panelY + (backgroundHeight - itemsHeight) / 2f;
		for (int i = 0; i < n - 1; i++) {
			float currentY = posY + (items.get(0).getBitmapHeight() + itemSpacing) * i;
			items.get(i).setPosX(posX);
			items.get(i).setPosY(currentY);
		}
	}

	public void updateSelection() {
		int n = items.size();
		for (int i = 0; i < n - 1; i++) {
			PopupItem item = items.get(i);
			float centerY = item.getCenterY();
			// An item counts as selected when its centre lies within a quarter of its height of
			// the marker's centre, an integer result (60 px gives 15 px). Between items,
			// selectedType and the marker label keep their last values.
			if (Math.abs(selectionItem.getCenterY() - centerY) <= item.getBitmapHeight() / 4) {
				item.setVisible(false);
				selectionItem.setLabel(item.getLabel());
				selectionItem.setTextVisible(true);
				selectedType = item.getItemType();
			} else {

				item.setVisible(true);
			}
		}
	}

	/**
	 * Linear search by type. It returns null once recycle has cleared the list.
	 */
	public PopupItem getSelectedItem() {
		for (PopupItem item : items) {
			if (item.getItemType() == selectedType)
				return item;
		}
		return null;
	}

	public float getBottomY() {
		return bottomY;
	}

	public float getTopY() {
		return topY;
	}
}
