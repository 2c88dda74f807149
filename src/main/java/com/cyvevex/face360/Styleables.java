package com.cyvevex.face360;

/**
 * Attribute arrays of the custom views (res/values/attrs.xml): index 0 is a font file name under
 * assets/fonts, 1 to 3 the normal, pressed (checked) and disabled backgrounds.
 */
public final class Styleables {
    public static final int[] DBButton = R.styleable.DBButton;
    public static final int[] DBTextView = R.styleable.DBTextView;
    public static final int[] DBEditText = R.styleable.DBEditText;
}
