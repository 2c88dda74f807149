/*
 * Decodes image files into downsampled bitmaps on AsyncTask's thread pool and shows them in
 * ImageViews, caching results by path in an optional LruCache sized in kilobytes. addImageCache
 * must run before loadImage for anything to be cached; without it every load decodes the file
 * again. loadImage tags the view with the path and shows either the cached bitmap or the loading
 * bitmap, then starts a LoadTask. The task's onPostExecute caches the result and sets it only if
 * the tag still matches. The exitTasksEarly flag, read by running tasks, makes them skip decoding
 * and drop their results.
 */
package com.cyvevex.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.util.LruCache;
import android.widget.ImageView;

import unnamed.ImageSizeUtils;

/**
 * Loads image files as thumbnails of about imageWidth x imageHeight into ImageViews off the UI
 * thread, showing the loading image meanwhile and keeping the results in a memory cache.
 */
public class ImageFetcher {
    private final Context context;
    private final int imageWidth;
    private final int imageHeight;
    private Bitmap loadingBitmap;
    /**
     * Null until addImageCache runs; loadImage and LoadTask both check for null before using it.
     */
    private LruCache<String, Bitmap> memoryCache;
    private boolean exitTasksEarly;

    public ImageFetcher(Context context, int imageWidth, int imageHeight) {
        this.context = context;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public void setLoadingImage(int resId) {
        loadingBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public void addImageCache(FragmentManager fragmentManager, ImageCacheParams cacheParams) {
        memoryCache = new LruCache<String, Bitmap>(cacheParams.memCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Entries are weighed in kilobytes to match the capacity unit, e.g. a 200x200
                // ARGB_8888 bitmap is 160000 bytes and counts as 156 against the default 4096.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    /**
     * A cached bitmap shows at once; otherwise the file is decoded in the background and shown
     * if the view still asks for the same path.
     */
    public void loadImage(String path, ImageView imageView) {
        Bitmap cached = memoryCache == null ? null : memoryCache.get(path);
        // The tag is set before either branch, so a task started earlier for another path finds a
        // mismatch and leaves this view alone.
        imageView.setTag(path);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Stays null if setLoadingImage was never called, which clears the view until the task
        // finishes.
        imageView.setImageBitmap(loadingBitmap);
        new LoadTask(path, imageView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void setExitTasksEarly(boolean exitTasksEarly) {
        this.exitTasksEarly = exitTasksEarly;
    }

    public void closeCache() {
        if (memoryCache != null) {
            memoryCache.evictAll();
        }
    }

    private class LoadTask extends AsyncTask<Void, Void, Bitmap> {
        private final String path;
        private final ImageView imageView;

        LoadTask(String path, ImageView imageView) {
            this.path = path;
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // Only checked before decoding; a flag set after this point is caught again in
            // onPostExecute.
            if (exitTasksEarly) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only outWidth and outHeight without allocating pixels. For
            // example, a 4000x3000 file asked at 500x500 gets inSampleSize 4, because 4000/8 and
            // 3000/8 would drop the height to 375, and it decodes at about 1000x750.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = ImageSizeUtils.calculateInSampleSize(options, imageWidth, imageHeight);
            options.inJustDecodeBounds = false;
            // Gives null for a missing or unreadable file, and onPostExecute then does nothing.
            return BitmapFactory.decodeFile(path, options);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null || exitTasksEarly) {
                return;
            }
            if (memoryCache != null) {
                memoryCache.put(path, bitmap);
            }
            // A view reused for another path keeps its newer image, though this bitmap is still
            // cached under its own path.
            if (path.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
