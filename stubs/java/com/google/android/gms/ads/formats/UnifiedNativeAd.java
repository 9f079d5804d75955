// Stand-in for com.google.android.gms.ads.formats.UnifiedNativeAd (Google Mobile Ads, the
// play-services-ads 19.4-19.8 API the app is written for; no served version fits). No native ad is
// served here, so nothing creates one; only the type, the getters the app reads and destroy.
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class UnifiedNativeAd {

    public abstract List<NativeAd.Image> getImages();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract String getHeadline();

    public abstract String getAdvertiser();

    public abstract Double getStarRating();

    public abstract void destroy();

    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
