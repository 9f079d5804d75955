// Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads, the play-services-ads
// 19.4-19.8 API the app is written for; no served version fits). Ad services can't be had here:
// loadAd serves no ad and reports onAdFailedToLoad to the listener set at the time the main thread
// runs the callback; show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError());
            }
        });
    }

    public void show() {
    }
}
