package com.cyvevex.bitmap;

import android.content.Context;

/**
 * Settings of an ImageFetcher's cache: memCacheSize is in kilobytes.
 */
public class ImageCacheParams {
    public int memCacheSize = 4096;
    public int compressQuality = 70;

    /**
     * The cache is kept in memory only, so the name of a disk cache folder is not used.
     */
    public ImageCacheParams(Context context, String uniqueName) {
    }

    /**
     * A share of the VM's heap, e.g. 0.25 for a quarter.
     */
    public void setMemCacheSizePercent(float percent) {
        memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
    }
}
