// Stand-in for the Google+ client: connect marks it connecting and answers onConnected on the main
// looper, after the caller returns. Connecting never fails here.
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks;
import com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener;

public class PlusClient {
    public static class Builder {
        private final ConnectionCallbacks callbacks;

        /**
         * The context and failure listener are dropped, while the real builder keeps both to reach
         * Play services.
         */
        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            this.callbacks = callbacks;
        }

        public PlusClient build() {
            return new PlusClient(callbacks);
        }
    }

    private final ConnectionCallbacks callbacks;
    private boolean connecting;
    private boolean connected;

    PlusClient(ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (connecting) {
                connecting = false;
                connected = true;
                callbacks.onConnected(null);
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void disconnect() {
        connecting = false;
        connected = false;
    }
}
