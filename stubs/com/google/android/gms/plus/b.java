// Stand-in for the Google+ client builder (short name b); connecting never fails here.
package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.common.d;
import com.google.android.gms.common.e;

public class b {
    private final d callbacks;

    public b(Context context, d callbacks, e failedListener) {
        this.callbacks = callbacks;
    }

    /** build */
    public a a() {
        return new a(callbacks);
    }
}
