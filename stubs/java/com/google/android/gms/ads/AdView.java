// Stand-in for com.google.android.gms.ads.AdView, the banner view (Google Mobile Ads, the
// play-services-ads 19.4-19.8 API the app is written for; no served version fits). An empty
// FrameLayout that layouts can inflate; it reads no XML attributes (ad size, ad unit id). Ad
// services can't be had here: loadAd serves no banner and reports onAdFailedToLoad to the listener
// set at the time the main thread runs the callback.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
}
