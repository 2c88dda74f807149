/*
 * An image view used as a check box. Each completed tap inside its bounds flips the checked flag,
 * swaps between the normal and checked backgrounds, and calls the click listener. Backgrounds come
 * from the DBButton styleable attributes. Every change goes through setAction, which makes the
 * view transparent while hidden. The enabled, checked and visible flags together pick the drawable
 * shown, and setEnable and setVisibility recompute it from them.
 */
package com.cyvevex.face360.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cyvevex.face360.R;

public class DBCheckBox extends ImageView
{
	private static int STATE_NORMAL = 1;
	private static int STATE_CHECKED = 2;
	private static int STATE_DISABLED = 3;

	private boolean enabled = true;
	/**
	 * Flipped by toggle on release or set by setChecked; setChecked never calls the click
	 * listener.
	 */
	private boolean checked = false;
	private boolean visible = true;
	
	private Context context;
	private int normalBackgroundRes, checkedBackgroundRes, disabledBackgroundRes;

	private float rotate;

	private OnClickListener clickListener;
	
	public DBCheckBox (Context context)
	{
		super (context);
		this.context = context;
	}

	public DBCheckBox (Context context, AttributeSet attrs)
	{
		super (context, attrs);
		this.context = context;
		loadStyle (attrs);
	}

	public DBCheckBox (Context context, AttributeSet attrs, int defStyle)
	{
		super (context, attrs, defStyle);
		this.context = context;
		loadStyle (attrs);
	}

	private void loadStyle (AttributeSet attr) 
	{

		final TypedArray ta = context.getTheme ()
				.obtainStyledAttributes (attr, R.styleable.DBButton, 0, 0);
		try 
		{
			// DBButton's pressed background serves as the checked one. A missing attribute gives -1.
			normalBackgroundRes = ta.getResourceId (R.styleable.DBButton_normalBackground, -1);
			checkedBackgroundRes = ta.getResourceId (R.styleable.DBButton_pressedBackground, -1);
			disabledBackgroundRes = ta.getResourceId (R.styleable.DBButton_disabledBackground, -1);
					
			if (normalBackgroundRes > 0) 
			{
				setBackgroundResource (normalBackgroundRes);
			}
		} finally 
		{
			ta.recycle ();
		}
	}

	/**
	 * An up outside the bounds, or on a disabled box, changes nothing; checked is already updated
	 * when the listener runs.
	 */
	private void toggle(MotionEvent event)
	{
		if (enabled)
		{
			if (!isInside(event.getX(), event.getY()))
			{
				return;
			}
			checked = !checked;
			if (checked)
				setAction(STATE_CHECKED);
			else
				setAction(STATE_NORMAL);
			// A hidden box still flips its flag but calls no listener.
			if (clickListener != null && visible)
			{
				clickListener.onClick(this);
			}
		}
	}

	private boolean isInside(float x, float y)
	{
		boolean inside = true;
		final float w = getWidth();
		final float h = getHeight();
		// Bounds are inclusive: 0 to width and 0 to height.
		if (!((0 <= x && x <= w) && (0 <= y && y <= h)))
		{
			inside = false;
		}
		return inside;
	}

	private void setAction (int state) 
	{
		if (visible)
		{
			if (state == STATE_NORMAL)
			{
				if (normalBackgroundRes > 0)
				{
					setBackgroundResource (normalBackgroundRes);
				}
			} else if (state == STATE_CHECKED) 
			{
				if (checkedBackgroundRes > 0) 
					setBackgroundResource (checkedBackgroundRes);
			} else if (state == STATE_DISABLED)
			{
				if (disabledBackgroundRes > 0) 
					setBackgroundResource (disabledBackgroundRes);
			}
		}else
		{
			setBackgroundColor(Color.TRANSPARENT);
		}
	}

	public float getRotate ()
	{
		return rotate;
	}

	@Override
	public boolean onTouchEvent (MotionEvent event)
	{
		// Starts true so the down is consumed; a view that does not consume the down gets no later
		// up, and toggle would never run.
		boolean consumed = true;
		final int actionType = event.getAction ();
		
		if (actionType == MotionEvent.ACTION_DOWN)
		{
			// consumed without action; the toggle happens on release
		} else if (actionType == MotionEvent.ACTION_UP)
		{
			toggle(event);
		} else 
		{
			consumed = super.onTouchEvent (event);
		}
		return consumed;
	}
	
	/**
	 * Does not look at enabled, so on a disabled box this shows the checked or normal drawable
	 * instead of the disabled one.
	 */
	public void setChecked(boolean isChecked)
	{
		checked = isChecked;
		if(checked)
		{
			setAction(STATE_CHECKED);
		}
		else
		{
			setAction(STATE_NORMAL);
		}
	}
	
	public void setEnable(boolean enable)
	{
		enabled = enable;
		if (enabled)
		{
			// Re-enabling shows whichever of the checked or normal drawables matches the flag.
			setAction(checked ? STATE_CHECKED : STATE_NORMAL);
		} 
		else
		{
			setAction(STATE_DISABLED);
		}
	}

	@Override
	public void setOnClickListener(OnClickListener listener) 
	{
		clickListener = listener;
	}

	public void setRotate (float rotate) 
	{
		this.rotate = rotate;
	}
	@Override
	public void setVisibility(int vis)
	{
		super.setVisibility(vis);
		if(vis == View.VISIBLE)
		{
			visible = true;
		}
		else
		{
			visible = false;
		}
		// After any visibility change the background follows enabled, then checked.
		setAction(!enabled ? STATE_DISABLED : checked ? STATE_CHECKED : STATE_NORMAL);
	}
}
