// Stand-in for Play services' ConnectionResult (short name b); the client never fails, so no resolution.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class b {
    /** startResolutionForResult */
    public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("No resolution available");
    }
}
