package unnamed;

import android.graphics.ColorMatrix;

/**
 * The colour matrix the tune filters fill and combine.
 */
public class FilterColorMatrix extends ColorMatrix {

    /**
     * Back to the identity.
     */
    public void resetMatrix() {
        reset();
    }
}
