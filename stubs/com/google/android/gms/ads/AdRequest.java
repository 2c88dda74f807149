// Stand-in for the Google Mobile Ads AdRequest: an empty request, since no ad is ever served.
package com.google.android.gms.ads;

public final class AdRequest {
    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
