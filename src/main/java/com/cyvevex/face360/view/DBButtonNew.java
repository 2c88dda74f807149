/*
 * A Button that takes its typeface from a font file in the app's fonts asset folder, named by the
 * font attribute of the DBButton styleable; setCustomFont can replace it later.
 */
package com.cyvevex.face360.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.cyvevex.face360.R;

public class DBButtonNew extends Button {

	private Context context;
	private Typeface typeface;

	/**
	 * This constructor loads no font, so the view keeps the default typeface until setCustomFont.
	 */
	public DBButtonNew(Context context) {
		super(context);
		this.context = context;
	}

	public DBButtonNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		loadFont(attrs);
	}

	public DBButtonNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		loadFont(attrs);
	}

	private void loadFont(AttributeSet attr) {

		String fontPath = null;
		final TypedArray ta = context.getTheme().obtainStyledAttributes(attr,
				R.styleable.DBButton, 0, 0);
		try {
			fontPath = ta.getString(R.styleable.DBButton_font);
			// A null or empty name, or one not ending in .ttf or .TTF, becomes arial.ttf; for
			// example myfont.otf loads fonts/arial.ttf.
			if (fontPath == null || fontPath.equals("")
					|| fontPath.endsWith(".ttf") == false
					&& fontPath.endsWith(".TTF") == false) {
				fontPath = "arial.ttf";
			}
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/"
					+ fontPath);

			setTypeface(typeface);
		} finally {
			ta.recycle();
		}
	}

	/**
	 * A null typeface is ignored, and the current one stays.
	 */
	public void setCustomFont(Typeface typeface) {
		if (typeface != null) {
			this.typeface = typeface;
			setTypeface(typeface);
		}

	}
}
