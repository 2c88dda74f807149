/*
 * An image button that swaps its background between normal, pressed and disabled drawables from
 * XML attributes, and handles its own touches instead of using the base view's click handling.
 * onTouchEvent sends a down to onPress and an up to onRelease. These share the enabled, visible,
 * longPressEnabled and longPressFired flags. With long press off, a release inside the bounds
 * calls the click listener. With long press on, a press inside fires the press listener once, and
 * the next enabled release fires its release callback. Every background change goes through
 * setAction.
 */
package com.cyvevex.face360.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cyvevex.face360.R;

public class DBButton extends ImageView {
	public static final String TAG = DBButton.class.getSimpleName();
	/**
	 * State codes passed to setAction; only that they differ matters.
	 */
	private static int STATE_NORMAL = 1;
	private static int STATE_PRESSED = 2;
	private static int STATE_DISABLED = 3;
	private boolean enabled = true;
	private boolean longPressEnabled;
	/**
	 * Set when onPressed fires and cleared on release, so a press fires onPressed at most once and
	 * onReleased only follows a fired press.
	 */
	private boolean longPressFired;
	/**
	 * Mirrors the last setVisibility call; false makes setAction clear the background and blocks
	 * the click listener.
	 */
	private boolean visible = true;
	private Context context;
	private int normalBackgroundRes, pressedBackgroundRes,
			disabledBackgroundRes;
	private float rotate;
	private OnClickListener clickListener;
	private ViewPressListener buttonListener;

	public DBButton(Context context) {
		super(context);
		this.context = context;
	}

	public DBButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		loadStyle(attrs);
	}

	public DBButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		loadStyle(attrs);
	}

	private void loadStyle(AttributeSet attr) {

		final TypedArray ta = context.getTheme().obtainStyledAttributes(attr,
				R.styleable.DBButton, 0, 0);
		try {
			// The three background attributes hold the state backgrounds. A missing
			// attribute gives -1, which the > 0 checks below skip.
			normalBackgroundRes = ta.getResourceId(R.styleable.DBButton_normalBackground, -1);
			pressedBackgroundRes = ta.getResourceId(R.styleable.DBButton_pressedBackground, -1);
			disabledBackgroundRes = ta.getResourceId(R.styleable.DBButton_disabledBackground, -1);
			if (normalBackgroundRes > 0) {
				setBackgroundResource(normalBackgroundRes);
			}
		} finally {
			ta.recycle();
		}
	}

	/**
	 * A down outside the bounds, or on a disabled button, changes nothing.
	 */
	private void onPress(MotionEvent event) {
		if (enabled) {
			if (!isInside(event.getX(), event.getY())) {
				return;
			}
			setAction(STATE_PRESSED);
			if (buttonListener != null && longPressEnabled && !longPressFired) {
				longPressFired = true;
				buttonListener.onPressed(this);
			}
		}
	}

	/**
	 * Edges count as inside: on a 100x40 view, (100, 40) is inside and (100.5, 40) is not.
	 */
	private boolean isInside(float x, float y) {
		boolean inside = true;
		final float w = getWidth();
		final float h = getHeight();
		if ((0 <= x && x <= w && 0 <= y && y <= h) == false) {
			inside = false;
		}
		return inside;
	}

	private void onRelease(MotionEvent event) {
		// A disabled release drops the press flag without calling onReleased and keeps the
		// background set by setEnable.
		if (!enabled) {
			longPressFired = false;
			return;
		}
		// Click fires only with long press off, so turning long press on replaces the click with
		// the press and release callbacks.
		if ((isInside(event.getX(), event.getY()) && !longPressEnabled
				&& clickListener != null && visible)) {
			clickListener.onClick(this);
		}
		if (longPressFired) {
			longPressFired = false;
			if (buttonListener != null) {
				buttonListener.onReleased(this);
			}
		}
		// The normal background comes back even when the finger is lifted outside the bounds.
		setAction(STATE_NORMAL);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setAction(int state) {
		// A hidden view gets a transparent background whatever state is asked for.
		if (visible == false) {
			setBackgroundColor(Color.TRANSPARENT);
			return;
		}
		if (state == STATE_NORMAL) {
			if (normalBackgroundRes > 0) {
				setBackgroundResource(normalBackgroundRes);
			}
		} else if (state == STATE_PRESSED) {
			if (pressedBackgroundRes > 0) {
				setBackgroundResource(pressedBackgroundRes);
			}
		} else if (state == STATE_DISABLED) {
			if (disabledBackgroundRes > 0) {
				setBackgroundResource(disabledBackgroundRes);
			}
		}
	}

	public float getRotate() {
		return rotate;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consumed = true;
		final int actionType = event.getAction();
		// Down and up are consumed here and never reach the base handler; every other action goes
		// to super.
		if (actionType == MotionEvent.ACTION_DOWN) {
			onPress(event);
		} else if (actionType == MotionEvent.ACTION_UP) {
			onRelease(event);
		} else {
			consumed = super.onTouchEvent(event);
		}
		return consumed;
	}

	/**
	 * Only the flag and background change; a press in progress keeps longPressFired until the next
	 * release.
	 */
	public void setEnable(boolean enable) {
		enabled = enable;
		if (enabled) {
			setAction(STATE_NORMAL);
		} else {
			setAction(STATE_DISABLED);
		}
	}

	public void setLongPress(boolean enable) {
		longPressEnabled = enable;
	}

	/**
	 * Kept locally and not handed to the base view, so only onRelease calls it.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		clickListener = listener;
	}

	public void setOnDBButtonListener(ViewPressListener listener) {
		buttonListener = listener;
	}

	public void setRotate(float rotate) {
		this.rotate = rotate;
	}

	@Override
	public void setVisibility(int vis) {
		super.setVisibility(vis);
		if (vis == View.VISIBLE) {
			visible = true;
		} else {
			visible = false;
		}
		// Reapplies the state background, so a view shown again gets back the drawable that hiding
		// replaced with transparent.
		if (enabled) {
			setAction(STATE_NORMAL);
		} else {
			setAction(STATE_DISABLED);
		}

	}
}
