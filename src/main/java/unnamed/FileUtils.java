/*
 * Reads UTF-8 text from assets or any stream, writes UTF-8 text files, and answers camera
 * questions from PackageManager features and the Camera API. readTextFile and saveTextFile report
 * failure as null after printing the stack trace instead of throwing. readText is package-private
 * and is also used by HtmlFileReader for plain files. findCamera scans camera ids in order for
 * both the back and front lookups.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    public static final String TAG = FileUtils.class.getSimpleName();

    /**
     * The UTF-8 text of an asset, or null when it cannot be read.
     */
    public static String readTextFile(Context context, String assetName) {
        try {
            return readText(context.getAssets().open(assetName));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Closes the stream it is given even when reading fails, so callers hand over ownership of it.
     */
    static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding the whole buffer at once keeps multi-byte characters intact when they
            // straddle an 8 KB chunk boundary.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Writes the text as UTF-8 and returns the file's absolute path, or null when writing fails.
     */
    public static String saveTextFile(String folder, String fileName, String text) {
        // The folder is not created here; if it is missing, FileOutputStream throws
        // FileNotFoundException and the method returns null. An existing file is overwritten.
        File file = new File(folder, fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(text.getBytes("UTF-8"));
            } finally {
                // Closed in finally, so the file is released even when the write fails; an
                // IOException from close also leads to null.
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean hasCamera(Context context) {
        PackageManager pm = context.getPackageManager();
        // True when the device has either a back or a front camera feature.
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    public static boolean hasFlash(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public static int getBackCameraId() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public static int getFrontCameraId() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * The id of the first camera facing that way, or -1.
     */
    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns the lowest matching id, or -1 when no camera faces that way, e.g. the front
        // lookup on a device that has only a back camera.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }
}
