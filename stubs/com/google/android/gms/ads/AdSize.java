// Stand-in for the Google Mobile Ads AdSize: only the banner (320x50) the app asks for.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
