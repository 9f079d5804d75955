// Stand-in for com.google.android.gms.ads.rewarded.RewardedAdCallback (Google Mobile Ads, the
// play-services-ads 19.4-19.8 API the app is written for; no served version fits).
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdError;

public abstract class RewardedAdCallback {

    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public abstract void onUserEarnedReward(RewardItem reward);

    public void onRewardedAdFailedToShow(AdError error) {
    }
}
