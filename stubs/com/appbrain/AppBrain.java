// Stand-in for the AppBrain SDK's entry point: no interstitial is ever shown.
package com.appbrain;

import android.content.Context;

public final class AppBrain {
    private static final AdService ADS = context -> false;

    private AppBrain() {
    }

    public static void init(Context context) {
    }

    public static AdService getAds() {
        return ADS;
    }
}
