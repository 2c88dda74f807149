// Stand-in for the AppBrain ads manager (short name b_2): no interstitial is ever shown.
package com.appbrain;

import android.content.Context;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();

    private b_2() {
    }

    /** init */
    public static void b(Context context) {
    }

    public static b_2 a() {
        return INSTANCE;
    }

    /** Shows an interstitial if one is ready; none ever is. */
    public boolean a(Context context) {
        return false;
    }
}
