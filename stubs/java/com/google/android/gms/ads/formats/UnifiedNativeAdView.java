// Stand-in for com.google.android.gms.ads.formats.UnifiedNativeAdView (Google Mobile Ads, the
// play-services-ads 19.4-19.8 API the app is written for; no served version fits). A FrameLayout
// that layouts can inflate and code can create; it holds the asset views the app registers. No ad
// is served here, so setNativeAd is never reached and does nothing.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class UnifiedNativeAdView extends FrameLayout {

    private View imageView;
    private View callToActionView;
    private View headlineView;
    private View iconView;
    private View starRatingView;
    private View advertiserView;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getImageView() {
        return imageView;
    }

    public void setImageView(View view) {
        imageView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getStarRatingView() {
        return starRatingView;
    }

    public void setStarRatingView(View view) {
        starRatingView = view;
    }

    public View getAdvertiserView() {
        return advertiserView;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public void setNativeAd(UnifiedNativeAd ad) {
    }
}
