// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd (Google Mobile Ads, the
// play-services-ads 19.4-19.8 API the app is written for; no served version fits). Ad services
// can't be had here, but the app's earned-reward path must still run, so this is an ad with nothing
// to show: loadAd reports onRewardedAdLoaded, and show() reports onRewardedAdOpened,
// onUserEarnedReward and onRewardedAdClosed, in that order. That is the callers' flow (they show
// the ad once it has loaded and act on the reward and on the close). Callbacks are posted to the
// main thread, as the SDK's are.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public final class RewardedAd {

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onRewardedAdLoaded);
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(new RewardItem() {
                @Override
                public int getAmount() {
                    return 0;
                }

                @Override
                public String getType() {
                    return "";
                }
            });
            callback.onRewardedAdClosed();
        });
    }
}
