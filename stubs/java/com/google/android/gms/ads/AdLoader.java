// Stand-in for com.google.android.gms.ads.AdLoader (Google Mobile Ads, the play-services-ads
// 19.4-19.8 API the app is written for; no served version fits). Ad services can't be had here:
// loadAds serves no native ad and reports onAdFailedToLoad to the ad listener, posted to the main
// thread as the SDK's callbacks are.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {

    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAds(AdRequest request, int maxNumberOfAds) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError());
            }
        });
    }

    public static final class Builder {

        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
