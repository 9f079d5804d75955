// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads, the play-services-ads
// 19.4-19.8 API the app is written for; no served version fits). The request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
