/*
 * Gates Android debug and error logging behind one static switch that starts off, so nothing is
 * written until enabled becomes true.
 */
package unnamed;

import android.util.Log;

public class Logger {
    public static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;

    }

    public static void logDebug(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void logError(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }
}
