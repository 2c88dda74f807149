/*
 * Static pass-throughs that read a ScaleGestureDetector's current horizontal and vertical spans
 * between the pointers of an ongoing gesture.
 */
package unnamed;

import android.view.ScaleGestureDetector;

public class ScaleGestureHelper {

    public static float getCurrentSpanX(ScaleGestureDetector detector) {
        return detector.getCurrentSpanX();
    }

    public static float getCurrentSpanY(ScaleGestureDetector detector) {
        return detector.getCurrentSpanY();
    }
}
