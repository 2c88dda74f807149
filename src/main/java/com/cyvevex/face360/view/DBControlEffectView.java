/*
 * A touch surface that draws an AdjustmentPanel. Each gesture starts undecided on down. The first
 * move past the thresholds locks it into one of two modes. Vertical scrolling slides the panel
 * between its limits and reports the selected item. Horizontal stepping changes the selected
 * item's level by one per step within its bounds. Both modes report through OffsetListener. Up or
 * cancel resets the gesture and hides the panel. The panel is centred once, at the first
 * window-focus change, using the view's size at that time.
 */
package com.cyvevex.face360.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

@SuppressWarnings("deprecation")
public class DBControlEffectView extends View {
	public static final String TAG = DBControlEffectView.class.getSimpleName();

	private OffsetListener effectListener;

	private float touchX, touchY;

	private Context context;

	private Paint paint;

	private AdjustmentPanel effectDrawer;

	/**
	 * touching means a down was seen but no direction chosen yet. scrolling means the gesture is
	 * locked to vertical. atEdge means the panel is pinned at a limit. initialized marks the panel
	 * as placed.
	 */
	private boolean scrolling, initialized, touching, atEdge;

	/**
	 * Gap between the finger and the panel's Y when dragging starts, so the panel follows the
	 * finger without jumping.
	 */
	private float dragOffset;

	public DBControlEffectView(Context context) {
		super(context);
		scrolling = false;
		touching = false;
		atEdge = false;
		this.context = context;
		init();
	}

	public DBControlEffectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrolling = false;
		touching = false;
		atEdge = false;
		this.context = context;
		init();
	}

	public DBControlEffectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scrolling = false;
		touching = false;
		atEdge = false;
		this.context = context;
		init();
	}

	private void onDown(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		touching = true;
	}

	/**
	 * Vertical drags move the panel, horizontal drags change the level of the
	 * selected item.
	 * 
	 * @param event
	 */
	private void onMove(MotionEvent event) {
		float mTouchX = event.getX();
		float mTouchY = event.getY();
		float mdx = mTouchX - touchX;
		float mdy = mTouchY - touchY;
		if (touching) {
			// Vertical needs at most 15 px sideways and at least 15 px up or down, for example
			// dx=4, dy=-20. Horizontal needs dy within 10 and dx at least 10. A move like dx=12,
			// dy=12 matches neither, leaves touching set and is checked again on the next move.
			if (Math.abs(mdx) <= 15f && Math.abs(mdy) >= 15f) {
				scrolling = true;
				touching = false;
				float touchCurrY = mTouchY;
				float barY = effectDrawer.getPanelY();
				dragOffset = touchCurrY - barY;
			} else if (Math.abs(mdy) <= 10f && Math.abs(mdx) >= 10f) {
				scrolling = false;
				touching = false;
				// Moves the x anchor so level steps count from here and not from the down point.
				touchX = mTouchX;
			}
		} else if (scrolling) {
			// While pinned, the panel stays put; once the finger moves 15 px from the pin point,
			// the offset is recomputed so dragging resumes from the current finger position.
			if (atEdge) {
				if (Math.abs(mdy) >= 15f) {
					atEdge = false;
					dragOffset = mTouchY - effectDrawer.getPanelY();
				}
			} else {
				effectDrawer.setVisible(true);
				float y = mTouchY - dragOffset;
				// y is held between getBottomY and getTopY, with bottom as the smaller value;
				// hitting either limit pins the panel and records the pin point.
				if (y <= effectDrawer.getBottomY()) {
					y = effectDrawer.getBottomY();
					atEdge = true;
					touchX = mTouchX;
					touchY = mTouchY;
				}
				if (y >= effectDrawer.getTopY()) {
					y = effectDrawer.getTopY();
					atEdge = true;
					touchX = mTouchX;
					touchY = mTouchY;
				}
				effectDrawer.setPanelY(y);

				// The listener gets the selected item's level after every vertical move, even when
				// it has not changed.
				PopupItem popupItem = effectDrawer.getSelectedItem();
				if (effectListener != null) {
					effectListener.onOffsetChanged(popupItem.getItemType(),
							popupItem.getLevel());
				}
				invalidate();
			}
		} else {
			// Horizontal mode: each move more than 5 px from the anchor steps the level by exactly
			// one, whatever the distance, then moves the anchor. For example, level 3 and dx=+30
			// gives 4.
			float dx = mTouchX - touchX;
			if (Math.abs(dx) > 5f) {
				PopupItem popupItem = effectDrawer.getSelectedItem();
				int level = popupItem.getLevel();
				int upperBound = popupItem.getUpperBound();
				int lowerBound = popupItem.getLowerBound();
				if (dx > 0) {
					level++;
				} else {
					level--;
				}
				// Clamped to the item's bounds; at level 5 with upper bound 5, a further right
				// step keeps 5 and still notifies the listener.
				if (level >= upperBound) {
					level = upperBound;
				}
				if (level <= lowerBound) {
					level = lowerBound;
				}
				popupItem.setLevel(level);
				touchX = mTouchX;
				if (effectListener != null) {
					effectListener.onOffsetChanged(popupItem.getItemType(),
							level);
				}
			}
		}
	}

	/**
	 * Cancel also comes here, so an interrupted gesture still hides the panel and clears its
	 * state.
	 */
	private void onUp(MotionEvent event) {
		touching = false;
		atEdge = false;
		scrolling = false;
		effectDrawer.setVisible(false);
		touchY = 0f;
		touchX = 0f;
		dragOffset = 0f;
		invalidate();
	}

	public void init() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		effectDrawer = new AdjustmentPanel(context);
	}

	/**
	 * Hands cleanup to the panel; onDraw keeps drawing the same panel, so call this only when the
	 * view is finished.
	 */
	public void release() {
		effectDrawer.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		effectDrawer.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consumed = true;
		final int actionType = event.getAction();
		if (actionType == MotionEvent.ACTION_DOWN) {
			onDown(event);
		} else if (actionType == MotionEvent.ACTION_MOVE) {
			onMove(event);
		} else if (actionType == MotionEvent.ACTION_CANCEL
				|| actionType == MotionEvent.ACTION_UP) {
			onUp(event);
		} else {
			consumed = super.onTouchEvent(event);
		}
		return consumed;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs once; later focus changes do not re-centre. A 1080x1920 view with a 600x400 panel
		// background places it at (240, 760).
		if (!initialized) {
			initialized = true;
			float panelX = (getWidth() - effectDrawer.getBackgroundWidth()) / 2;
			float panelY = (getHeight() - effectDrawer.getBackgroundHeight()) / 2;
			effectDrawer.setPanelX(panelX);
			effectDrawer.setPanelY(panelY);
			effectDrawer.layoutPanel(getWidth(), getHeight());
		}
	}

	public void setOnChangeEffectListener(OffsetListener listener) {
		effectListener = listener;
	}

}
