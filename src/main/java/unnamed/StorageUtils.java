/*
 * Queries the device and the app's own package: whether external storage is mounted for writing,
 * the app's version name, a Base64 SHA-1 of its signing certificates, and whether an active
 * network is connected. Each method is static and keeps no state. Package lookup failures are
 * printed and yield an empty string instead of being thrown. For the hash keys, whatever was built
 * before the failure is kept.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Base64;

import java.security.MessageDigest;

public class StorageUtils {
    public static final String TAG = StorageUtils.class.getSimpleName();

    /**
     * True while external storage is mounted for reading and writing.
     */
    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The manifest's versionName, or "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Base64 SHA-1 of each signing certificate, as social SDKs ask for; "" when none can be read.
     */
    @SuppressWarnings("deprecation")
    public static String getHashKey(Context context) {
        StringBuilder keys = new StringBuilder();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures != null) {
                for (Signature signature : info.signatures) {
                    // A new digest is made for each signature. The keys are joined with no
                    // separator, and NO_WRAP leaves out line breaks, so two certificates give two
                    // 28-character Base64 strings of 20-byte digests back to back.
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    keys.append(Base64.encodeToString(md.digest(), Base64.NO_WRAP));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keys.toString();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a missing ConnectivityManager and no active network (getActiveNetworkInfo returning
        // null) report not connected, and so does a network that exists but is not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
