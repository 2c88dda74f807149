/*
 * A TextView whose typeface is loaded from assets/fonts/ using the file named in its custom font
 * XML attribute. The view built from code alone gets no font until setCustomFont is called.
 */
package com.cyvevex.face360.view;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyvevex.face360.R;

public class DBTextView extends TextView {

	private Context context;
	private Typeface customTypeface;

	public DBTextView(Context context) {
		super(context);
		this.context = context;
	}

	public DBTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		applyFont(attrs);
	}

	public DBTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		applyFont(attrs);
	}

	private void applyFont(AttributeSet attrs) {
		Theme theme = context.getTheme();
		TypedArray array = theme.obtainStyledAttributes(attrs, R.styleable.DBTextView, 0, 0);
		try {
			String fontName = array.getString(R.styleable.DBTextView_font);
			// A missing or empty name, or one not ending in .ttf or .TTF, falls back to arial.ttf.
			// For example, "title.otf" becomes arial.ttf.
			if (fontName == null || fontName.equals("") || (!fontName.endsWith(".ttf") && !fontName.endsWith(".TTF"))) {
				fontName = "arial.ttf";
			}
			customTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
			setTypeface(customTypeface);
		} finally {
			// The typed array is recycled even if loading the asset throws.
			array.recycle();
		}
	}

	public void setCustomFont(Typeface font) {
		// A null font is ignored, and the current typeface stays.
		if (font != null) {
			customTypeface = font;
			setTypeface(customTypeface);
		}
	}
}
