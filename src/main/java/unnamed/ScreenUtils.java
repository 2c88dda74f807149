/*
 * Display measurements: the whole screen size in pixels, read from the activity's default display,
 * and a conversion from dp to pixels by multiplying by the display density.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    /**
     * The display's {width, height} in pixels.
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[] {metrics.widthPixels, metrics.heightPixels};
    }

    public static float convertDpToPixel(Context context, float dp) {
        // No rounding is done, so at density 2.0 a value of 16 dp gives exactly 32.0 px and 0.75
        // dp gives 1.5 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
