// Stand-in for com.google.android.gms.ads.rewarded.RewardedAdLoadCallback (Google Mobile Ads, the
// play-services-ads 19.4-19.8 API the app is written for; no served version fits).
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(LoadAdError error) {
    }
}
