// Stand-in for the AppBrain SDK's ad service.
package com.appbrain;

import android.content.Context;

public interface AdService {
    /** Shows an interstitial if one is ready; none ever is. */
    boolean showInterstitial(Context context);
}
