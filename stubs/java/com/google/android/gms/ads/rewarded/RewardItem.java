// Stand-in for com.google.android.gms.ads.rewarded.RewardItem (Google Mobile Ads, the
// play-services-ads 19.4-19.8 API the app is written for; no served version fits). The app reads
// nothing from it, but its rewards implement the two getters.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {

    int getAmount();

    String getType();
}
