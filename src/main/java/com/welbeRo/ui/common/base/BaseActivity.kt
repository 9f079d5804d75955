package com.welbeRo.ui.common.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.facebook.ads.Ad
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.welbeRo.Application
import com.welbeRo.R
import com.welbeRo.data.local.pref.Preference
import com.welbeRo.ui.common.interfaces.RewardAdsListener

/**
 * Subclasses supply the layout and set up their views in initializeComponent, which runs once the
 * layout is set. defineLayoutResource runs before setContentView, so it may also set window flags.
 */
abstract class BaseActivity : AppCompatActivity(), View.OnClickListener {

    abstract fun defineLayoutResource(): Int
    abstract fun initializeComponent(savedInstanceState: Bundle?)

    /**
     * Read both as a property and through getPreference().
     */
    val preference: Preference
        @JvmName("preference") get() = (application as Application).preference

    fun getPreference(): Preference = preference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(defineLayoutResource())
        initializeComponent(savedInstanceState)
    }

    override fun onClick(view: View?) {
    }

    fun replaceFragment(container: Int, nextFragment: Fragment, commitAllowingStateLoss: Boolean): Boolean {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(container, nextFragment, nextFragment.javaClass.simpleName)
        if (commitAllowingStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
        return true
    }

    /**
     * Adds nextFragment over currentFragment, which is hidden, not removed. The back-stack entry is
     * named after nextFragment's simple class name, so BaseFragment.onBackToFragment can pop to it.
     */
    fun addFragment(
        container: Int, currentFragment: Fragment?, nextFragment: Fragment,
        commitAllowingStateLoss: Boolean
    ): Boolean {
        val name = nextFragment.javaClass.simpleName
        val transaction = supportFragmentManager.beginTransaction().add(container, nextFragment, name)
        currentFragment?.let { transaction.hide(it) }
        transaction.addToBackStack(name)
        if (commitAllowingStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
        return true
    }

    /**
     * Loads a Google rewarded ad and shows it as soon as it has loaded.
     */
    fun loadRewardAds(listener: RewardAdsListener): RewardedAd? {
        val rewardedAd = RewardedAd(this, getString(R.string.ad_unit_id_reward))
        rewardedAd.loadAd(AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onRewardedAdLoaded() {
                listener.onRewardedAdLoaded()
                rewardedAd.show(this@BaseActivity, object : RewardedAdCallback() {
                    override fun onRewardedAdOpened() = listener.onRewardedAdOpened()
                    override fun onRewardedAdClosed() = listener.onRewardedAdClosed()
                    override fun onUserEarnedReward(reward: RewardItem) = listener.onUserEarnedReward(reward)
                    override fun onRewardedAdFailedToShow(adError: AdError) = listener.onRewardedAdFailedToShow(adError)
                })
            }

            override fun onRewardedAdFailedToLoad(adError: LoadAdError) =
                listener.onRewardedAdFailedToLoad(adError.toString())
        })
        return rewardedAd
    }

    /**
     * Loads a Facebook rewarded video and shows it as soon as it has loaded. Its impression stands
     * for the ad being opened and a completed video for the earned reward.
     */
    fun loadFBRewardAds(listener: RewardAdsListener): RewardedVideoAd? {
        val rewardedVideoAd = RewardedVideoAd(this, getString(R.string.fb_ad_unit_id_reward))
        rewardedVideoAd.loadAd(
            rewardedVideoAd.buildLoadAdConfig().withAdListener(object : RewardedVideoAdListener {
                override fun onError(ad: Ad?, adError: com.facebook.ads.AdError?) =
                    listener.onRewardedAdFailedToLoad(adError?.errorMessage ?: "")

                override fun onAdLoaded(ad: Ad?) {
                    listener.onRewardedAdLoaded()
                    rewardedVideoAd.show()
                }

                override fun onAdClicked(ad: Ad?) {}
                override fun onLoggingImpression(ad: Ad?) = listener.onRewardedAdOpened()
                override fun onRewardedVideoCompleted() = listener.onUserEarnedReward(object : RewardItem {
                    override fun getAmount(): Int = 0
                    override fun getType(): String = ""
                })
                override fun onRewardedVideoClosed() = listener.onRewardedAdClosed()
            }).build()
        )
        return rewardedVideoAd
    }
}
