// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads, the play-services-ads
// 19.4-19.8 API the app is written for; no served version fits). Only the callbacks the app
// overrides.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
