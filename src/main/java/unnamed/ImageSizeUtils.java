package unnamed;

import android.graphics.BitmapFactory;

public class ImageSizeUtils {

    /**
     * The largest power of two that keeps both decoded sides at least the requested size; 1 when
     * the image is already small enough or the requested size is unknown (0).
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
