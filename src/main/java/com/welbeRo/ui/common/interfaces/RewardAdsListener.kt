/*
 * Callback contract following a rewarded ad through loading, showing, opening, closing and earning
 * a reward.
 */
package com.welbeRo.ui.common.interfaces

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.rewarded.RewardItem

interface RewardAdsListener {

    /**
     * Load failure arrives as a plain message string, while show failure gets the full AdError.
     */
    fun onRewardedAdFailedToLoad(adError: String)
    fun onRewardedAdLoaded()
    fun onUserEarnedReward(reward: RewardItem)
    fun onRewardedAdFailedToShow(adError: AdError)
    fun onRewardedAdOpened()
    fun onRewardedAdClosed()
}
