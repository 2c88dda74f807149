// Stand-in for the Google Mobile Ads interstitial (short name f): no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class f {
    public f(Context context) {
    }

    /** setAdUnitId */
    public void a(String adUnitId) {
    }

    /** loadAd */
    public void a(AdRequest request) {
    }

    /** isLoaded */
    public boolean a() {
        return false;
    }

    /** show */
    public void b() {
    }
}
