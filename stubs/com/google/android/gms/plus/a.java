// Stand-in for the Google+ client (short name a): connect marks it connecting and answers
// onConnected on the main looper, after the caller returns.
package com.google.android.gms.plus;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.d;

public class a {
    private final d callbacks;
    private boolean connecting;
    private boolean connected;

    a(d callbacks) {
        this.callbacks = callbacks;
    }

    /** connect */
    public void a() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (connecting) {
                connecting = false;
                connected = true;
                callbacks.a(null);
            }
        });
    }

    /** isConnected */
    public boolean b() {
        return connected;
    }

    /** isConnecting */
    public boolean c() {
        return connecting;
    }

    /** disconnect */
    public void d() {
        connecting = false;
        connected = false;
    }
}
