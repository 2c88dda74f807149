/*
 * Keeps the app's settings as strings in one private SharedPreferences file and offers typed
 * accessors over it. Every setter goes through saveString and every getter through getString, so
 * booleans and ints are stored as their String.valueOf text and read back with
 * Boolean.parseBoolean or Integer.parseInt. Each getter passes its own default, which is what
 * callers get until that key is first written. Through the interface it implements, the class also
 * exposes the PERMISSIONS constant.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs implements FacebookPermissions {

    public static final String TAG = AppPrefs.class.getSimpleName();

    /**
     * commit writes to disk synchronously, blocking the calling thread until the write finishes.
     */
    public static void saveString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("dobao_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns defaultValue when the key has never been written.
     */
    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("dobao_prefs", Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    public static void setPreviewHelpShown(Context context, boolean shown) {
        saveString(context, "first_preivew", String.valueOf(shown));
    }

    public static boolean isPreviewHelpShown(Context context) {
        // Boolean.parseBoolean yields true only for "true" in any letter case, so the "false"
        // default and any other text read as false.
        String value = getString(context, "first_preivew", "false");
        return Boolean.parseBoolean(value);
    }

    public static void setTuneHelpShown(Context context, boolean shown) {
        saveString(context, "first_tune_image", String.valueOf(shown));
    }

    public static boolean isTuneHelpShown(Context context) {
        String value = getString(context, "first_tune_image", "false");
        return Boolean.parseBoolean(value);
    }

    public static void setFinalResultHelpShown(Context context, boolean shown) {
        saveString(context, "first_final_result", String.valueOf(shown));
    }

    public static boolean isFinalResultHelpShown(Context context) {
        String value = getString(context, "first_final_result", "false");
        return Boolean.parseBoolean(value);
    }

    public static void saveFlashMode(Context context, String flash) {
        // String.valueOf turns a null mode into the four-letter text "null", which getFlashMode
        // then returns instead of "off".
        saveString(context, "flashCamera", String.valueOf(flash));
    }

    public static String getFlashMode(Context context) {
        return getString(context, "flashCamera", "off");
    }

    public static void saveCameraId(Context context, int typeCamera) {
        saveString(context, "typeCamera", String.valueOf(typeCamera));
    }

    /**
     * An unset key yields -10, and a stored value that is not a number makes Integer.parseInt
     * throw NumberFormatException.
     */
    public static int getCameraId(Context context) {
        return Integer.parseInt(getString(context, "typeCamera", "-10"));
    }

    public static void saveTimerMode(Context context, int typeCapture) {
        saveString(context, "type_capture", String.valueOf(typeCapture));
    }

    public static int getTimerMode(Context context) {
        // An unset key reads as 0.
        return Integer.parseInt(getString(context, "type_capture", "0"));
    }

    public static void setCameraTutorialShown(Context context, boolean shown) {
        saveString(context, "first_camera", String.valueOf(shown));
    }

    public static boolean isCameraTutorialShown(Context context) {
        String value = getString(context, "first_camera", "false");
        return Boolean.parseBoolean(value);
    }

    public static void setGalleryHelpShown(Context context, boolean shown) {
        saveString(context, "first_gallery", String.valueOf(shown));
    }

    public static boolean isGalleryHelpShown(Context context) {
        String value = getString(context, "first_gallery", "false");
        return Boolean.parseBoolean(value);
    }

    public static void saveCountryCode(Context context, String country) {
        saveString(context, "country", country);
    }
    public static String getCountryCode(Context context) {
        return getString(context, "country", "");
    }

    public static void setCloudPrint(Context context, boolean enabled) {
        saveString(context, "cloundprint", String.valueOf(enabled));
    }
    public static boolean isCloudPrint(Context context) {
        // Unlike the help flags, this one defaults to true, so it reads as on until it is
        // explicitly turned off.
        String value = getString(context, "cloundprint", "true");
        return Boolean.parseBoolean(value);
    }

    /**
     * Base address of the Cloud Print service; a run on this machine points it at a local server.
     */
    public static void setCloudPrintUrl(Context context, String url) {
        saveString(context, "cloud_print_url", url);
    }

    public static String getCloudPrintUrl(Context context) {
        // The built-in address is used until setCloudPrintUrl stores another; CloudPrintApi
        // appends its endpoint paths to whatever is returned here.
        return getString(context, "cloud_print_url", "https://www.google.com/cloudprint");
    }
}
