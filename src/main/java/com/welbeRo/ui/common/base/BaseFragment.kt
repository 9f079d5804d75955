/*
 * Base class for screens hosted by an activity. It inflates the layout named by
 * defineLayoutResource, then in onViewCreated reads the Preference from the Application, calls
 * initializeComponent and then setListener, and attaches the back button handler. Ad methods use
 * that preference to decide whether to show ads and whether to use the Facebook or the Google
 * network. Reward ads, the bottom navigation and banner visibility are passed to MainActivity, and
 * fragment switching is passed to BaseActivity. Because preference is set only in onViewCreated,
 * the ad methods must not run before it.
 */
package com.welbeRo.ui.common.base

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.material.tabs.TabLayout
import com.welbeRo.Application
import com.welbeRo.R
import com.welbeRo.data.local.pref.Preference
import com.welbeRo.ui.common.interfaces.RewardAdsListener
import com.welbeRo.ui.main.MainActivity
import com.welbeRo.ui.mySubscription.MySubscriptionFragment
import com.welbeRo.ui.subscriptionPlans.SubscriptionPlanFragment
import com.welbeRo.ui.videoDetails.VideoDetailFragment
import com.welbeRo.ui.videoList.VideoListFragment
import com.welbeRo.utils.extention.hideKeyboard
import com.welbeRo.utils.listener.OnSingleClickListener
import timber.log.Timber

abstract class BaseFragment : Fragment() {

    /**
     * Kept as a field so that onDestroy can destroy the Facebook interstitial. The Google
     * interstitial is only a local variable.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Reading this before onViewCreated, for example from onCreate, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preference: Preference

    abstract fun setListener()
    abstract fun initializeComponent(view: View)
    abstract fun defineLayoutResource(): Int

    //Load Google interstitial ad and show it once loaded
    private fun loadGoogleInterstitialAds() {
        // The ad is shown from onAdLoaded. The listener is attached after loadAd is called.
        val mInterstitialAd = com.google.android.gms.ads.InterstitialAd(context)
        mInterstitialAd.adUnitId = getString(R.string.ad_unit_id_interstitial)
        val adRequest = AdRequest.Builder().build()
        mInterstitialAd.loadAd(adRequest)
        mInterstitialAd.adListener = object : com.google.android.gms.ads.AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                mInterstitialAd.show()
            }
        }
    }

    fun loadFBInterstitialAds() {
        // Each call replaces the field, so onDestroy destroys only the most recently created ad.
        interstitialAd = InterstitialAd(context, getString(R.string.fb_ad_unit_id_interstitial))
        // Set listeners for the Ad
        val interstitialAdListener: InterstitialAdListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad?) {}
            override fun onAdClicked(ad: Ad?) {}
            override fun onLoggingImpression(ad: Ad?) {}
            override fun onInterstitialDismissed(ad: Ad?) {}
            override fun onError(ad: Ad?, adError: AdError?) {
                // Errors are only logged and the load is not retried.
                Timber.e("Interstitial ad failed to load: %s", adError?.errorMessage)
            }

            override fun onAdLoaded(ad: Ad?) {
                interstitialAd?.show()
            }
        }
        interstitialAd?.loadAd(
            interstitialAd!!.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build()
        )
    }

    fun loadInterstitialAds() {
        // When ads are hidden nothing loads. Otherwise isFBAds picks Facebook, and Google is used
        // in every other case.
        if (preference.isAdsVisible()) {
            if (preference.isFBAds())
                loadFBInterstitialAds()
            else
                loadGoogleInterstitialAds()
        }
    }

    fun loadRewardAds(rewardAdsListener: RewardAdsListener) {
        if (preference.isAdsVisible()) {
            // The host must be MainActivity, or this cast throws ClassCastException. When ads are
            // hidden, the listener is not passed on.
            if (preference.isFBAds())
                (activity as MainActivity).loadFBRewardAds(rewardAdsListener)
            else
                (activity as MainActivity).loadRewardAds(rewardAdsListener)
        }
    }

    fun showBottomNavigation(isShow: Boolean) {
        // Hosts other than MainActivity ignore this call.
        if (activity != null && activity is MainActivity) {
            (activity as MainActivity).showBottomNavigation(isShow)
        }
    }

    fun isShowBannerAds(isShow: Boolean) {
        if (activity is MainActivity)
            (activity as MainActivity).isBannerAdsShow(isShow)
    }

    /**
     * For single click listener
     */
    private val singleClickListener: OnSingleClickListener =
        object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                hideKeyboard()
                // Only the back button id is handled here.
                when (view.id) {
                    R.id.appCompatImageButtonBack -> {
                        // These fragments handle back themselves; others pop the back stack after a short delay
                        if (parentFragmentManager.fragments.last() is VideoListFragment
                            || parentFragmentManager.fragments.last() is VideoDetailFragment
                            || parentFragmentManager.fragments.last() is MySubscriptionFragment
                        )
                            // Subclasses override onBackPressed to handle back themselves. Its
                            // Boolean result is discarded.
                            onBackPressed()
                        else {
                            // Runs onBack about 100 ms later on the Looper of the thread that
                            // handles clicks.
                            Handler().postDelayed(object : Runnable {
                                override public fun run() {
                                    onBack()
                                }
                            }, 100)
                        }
                    }
                }
            }
        }

    /**
     * For Inflate layout
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the FragmentManager adds the view to the container itself.
        return inflater.inflate(
            defineLayoutResource(), container,
            false
        )
    }

    /**
     * For Initialize data on view create
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment has no activity or if the application is not the app's
        // Application class.
        preference = (activity?.application as Application).preference
        initializeComponent(view)
        // Runs after initializeComponent, so the views it uses are already set up.
        setListener()

        // Layouts without this button get no listener.
        view.findViewById<AppCompatImageButton>(R.id.appCompatImageButtonBack)?.setOnClickListener(
            singleClickListener
        )
    }

    override fun onDestroy() {
        interstitialAd?.destroy()
        super.onDestroy()
    }

    /**
     * By default, back is reported as not handled.
     */
    open fun onBackPressed(): Boolean = false

    fun onBack() {
        parentFragmentManager.popBackStack()
    }

    fun onBackInclusive() {
        // With a null name and INCLUSIVE, every entry on this back stack is popped.
        parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    fun onBackToFragment(fragmentName: String){
        // Pops down to and including the entry named with SubscriptionPlanFragment's simple class
        // name.
        parentFragmentManager.popBackStack(SubscriptionPlanFragment::class.java.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /*===========Fragment Switching Code Started==========*/
    fun replaceFragment(
        container: Int,
        nextFragment: Fragment,
        commitAllowingStateLoss: Boolean
    ): Boolean {
        // Returns false when the fragment is detached. Throws ClassCastException when the host is
        // not a BaseActivity. Otherwise it returns the result from BaseActivity.
        return if (activity != null) {
            if (activity is BaseActivity) {
                (activity as BaseActivity).replaceFragment(
                    container,
                    nextFragment,
                    commitAllowingStateLoss
                )
            } else {
                throw ClassCastException(
                    BaseActivity::class.java.name + " can not be cast into " + activity!!::class.java.name
                )
            }
        } else {
            false
        }
    }

    fun addFragment(
        container: Int, currentFragment: Fragment, nextFragment: Fragment,
        commitAllowingStateLoss: Boolean
    ): Boolean {
        // Follows the same rules as replaceFragment, and also passes currentFragment to the
        // activity.
        return if (activity != null) {
            if (activity is BaseActivity) {
                (activity as BaseActivity).addFragment(
                    container,
                    currentFragment,
                    nextFragment,
                    commitAllowingStateLoss
                )
            } else throw ClassCastException(
                BaseActivity::class.java.name + " can not be cast into " + activity!!::class.java.name
            )
        } else false
    }

    fun setSelectedTab(selectedItem: Int) {
        // view!! throws if this is called before onCreateView or after onDestroyView. A missing
        // tabLayout or an index out of range does nothing.
        val tabLayout = view!!.findViewById<TabLayout>(R.id.tabLayout)
        tabLayout?.getTabAt(selectedItem)?.select()
    }
}
