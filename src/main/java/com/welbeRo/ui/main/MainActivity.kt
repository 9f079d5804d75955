/*
 * Hosts the app's main screen: fragments swap in homeContainer as bottom-navigation items are
 * picked, while banner ads, three kinds of popup dialogs, payment callbacks and download events
 * are wired around them. initializeComponent creates the timer handlers and dialogs, requests
 * settings and coupons, then starts the LiveData observers. A successState emission starts three
 * repeating Handler timers. Each timer tick asks the view model for an offer, discount or full
 * banner, and the matching observer shows one random item if no popup is open and the top fragment
 * is not excluded. Local broadcasts carrying push_code restart timers, refresh coupons or toggle
 * ad visibility. The receiver is registered in onResume and unregistered in onDestroy.
 */
package com.welbeRo.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.offline.Download
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welbeRo.R
import com.welbeRo.ui.account.MyAccountFragment
import com.welbeRo.ui.categoryFilter.FilterFragment
import com.welbeRo.ui.cmsPage.CMSPageFragment
import com.welbeRo.ui.common.base.BaseActivity
import com.welbeRo.ui.common.interfaces.VideoDownloadListener
import com.welbeRo.ui.common.model.Banners
import com.welbeRo.ui.common.model.DiscountCoupon
import com.welbeRo.ui.common.model.OfferCoupon
import com.welbeRo.ui.dialog.AppMaintanceDialog
import com.welbeRo.ui.dialog.AppUpdateDialog
import com.welbeRo.ui.dialog.DiscountCouponDialog
import com.welbeRo.ui.dialog.FullBannerDialog
import com.welbeRo.ui.editProfile.EditProfileFragment
import com.welbeRo.ui.home.MainActivityViewModel
import com.welbeRo.ui.home.homeCategoryModel.AppData
import com.welbeRo.ui.home.homeCategoryModel.PaymentMethod
import com.welbeRo.ui.mySubscription.MySubscriptionFragment
import com.welbeRo.ui.player.utils.DownloadTracker
import com.welbeRo.ui.rentSubscription.RentMoviePlansFragment
import com.welbeRo.ui.scan.ScanQRCodeFragment
import com.welbeRo.ui.settings.SettingsFragment
import com.welbeRo.ui.subCategoryFilter.SubCategoryFilterFragment
import com.welbeRo.ui.subscriptionPlans.PlanDetailsFragment
import com.welbeRo.ui.subscriptionPlans.SubscriptionPlanFragment
import com.welbeRo.ui.videoDetails.OfferCouponDialog
import com.welbeRo.ui.videoDetails.VideoDetailFragment
import com.welbeRo.ui.videoDetails.model.AddToDownloadRequest
import com.welbeRo.ui.videoList.VideoListFragment
import com.welbeRo.utils.extention.isInternetAvailable
import com.welbeRo.utils.extention.openGooglePlay
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.showSnackBar
import com.welbeRo.utils.extention.subscribeToFirebaseTopic
import com.welbeRo.utils.extention.urlFileExtension
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import kotlinx.android.synthetic.main.activity_main.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber
import java.util.Calendar
import java.util.Timer

/**
 * Bottom-navigation selections arrive through onNavigationItemSelected. Razorpay results arrive
 * through onPaymentSuccess and onPaymentError and are passed to whatever OnPaymentListener is
 * currently set.
 */
class MainActivity : BaseActivity(), BottomNavigationView.OnNavigationItemSelectedListener,
    PaymentResultWithDataListener {

    /**
     * Resolved through Koin on first access, which happens in initializeComponent when the
     * settings API is called.
     */
    private val mainActivityViewModel: MainActivityViewModel by lazy {
        getViewModel<MainActivityViewModel>()
    }


    private var mBackPressToast: Toast? = null
    /**
     * Window in milliseconds for the second back press that exits the app.
     */
    private val BACK_PRESS_DELAY = 2000L
    private var mBackPressTimestamp: Long = 0
    /**
     * While true, onBackPressed returns at once and ignores the press.
     */
    private var mBackPressCancelled = false
    private var offerTimer: Timer? = null
    private var fullBannerTime: Timer? = null
    private var discountTimer: Timer? = null
    /**
     * Each handler drives one repeating popup timer. All three are created with no looper argument
     * in initializeComponent, so they use the main thread's looper and their runnables run on the
     * UI thread.
     */
    private var handlerOffer: Handler? = null
    private var handlerCoupon: Handler? = null
    private var handlerFullBanner: Handler? = null


    /**
     * Each dialog is built once by manageSubscriptionDialog and reused for every show. Their
     * isAdded flags are checked together so that at most one popup is requested at a time.
     */
    private var offerCouponDialog: OfferCouponDialog? = null
    private var discountCouponDialog: DiscountCouponDialog? = null
    private var fullBannerDialog: FullBannerDialog? = null
    private var faceBookAdView: AdView? = null
    private var videoDownloadListener: VideoDownloadListener? = null
    private var calendar: Calendar? = null
    /**
     * The fragment that was on top when a popup was shown. Dialog clicks add the new fragment
     * relative to it.
     */
    private var currentFragment: Fragment? = null

    /**
     * Lives as long as the process, not the activity. Any class can read it, but only this class
     * can write it, from the settings response.
     */
    companion object {
        var paymentMethod: PaymentMethod? = null
            private set
    }

    private var paymentListener: OnPaymentListener? = null

    /**
     * Picks the ad network from the isFBAds preference, which the settings observer stores just
     * before calling this. On the other path, both the load and the failure callbacks set
     * visibility from the isAdsVisible preference, so the banner follows that setting whatever the
     * load outcome.
     */
    private fun loadBannerAds() {
        if (getPreference().isFBAds()) loadFaceBookBannerAds() else {
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
            adView.adListener = object : AdListener() {
                override fun onAdFailedToLoad(p0: LoadAdError?) {
                    super.onAdFailedToLoad(p0)
                    isBannerAdsShow(getPreference().isAdsVisible())
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    isBannerAdsShow(getPreference().isAdsVisible())
                }
            }
        }
    }

    /**
     * Creates a new AdView and adds it to bannerContainer. The reference is kept so onDestroy can
     * destroy it. Only a successful load changes visibility. An error is just logged and leaves
     * the container as it was.
     */
    private fun loadFaceBookBannerAds() {
        faceBookAdView = AdView(this, getString(R.string.fb_native_bannerID), AdSize.BANNER_HEIGHT_50)
        bannerContainer.addView(faceBookAdView)
        val loadAdConfig = faceBookAdView!!.buildLoadAdConfig().withAdListener(
            object : com.facebook.ads.AdListener {
                override fun onError(ad: Ad?, adError: AdError?) {
                    Timber.e("FACEBOOK BANNER AD ERROR " + adError?.errorMessage)
                }

                override fun onAdLoaded(ad: Ad?) {
                    isBannerAdsShow(getPreference().isAdsVisible())
                }

                override fun onAdClicked(ad: Ad?) {
                }

                override fun onLoggingImpression(ad: Ad?) {
                }
            }
        ).build()
        faceBookAdView!!.loadAd(loadAdConfig)
    }

    /**
     * Must run before observeData and the timers, because their checks dereference these three
     * dialogs with !!.
     */
    private fun manageSubscriptionDialog() {
        offerCouponDialog = OfferCouponDialog.newInstance(object : OfferCouponDialog.OnSubscriptionDialogListener {
            override fun onSubscriptionBuyClick(offerCoupon: OfferCoupon?) {
                // Buying from an offer opens the plan list and marks MainActivity as its origin
                // through the OpenFromFragment argument.
                val fragment = SubscriptionPlanFragment()
                val bundle = Bundle()
                bundle.putString("OpenFromFragment", MainActivity::class.java.simpleName)
                fragment.arguments = bundle
                addFragment(R.id.homeContainer, currentFragment, fragment, false)
            }
        })

        //----DISCOUNT COUPON--------------------------------------------------------------
        discountCouponDialog = DiscountCouponDialog.newInstance(object : DiscountCouponDialog.OnDiscountDialogListener {
            override fun onDiscountItemClick(discountCoupon: DiscountCoupon?) {
                val fragment: Fragment = VideoDetailFragment()
                val bundle = Bundle()
                // Both the coupon and its id are forced non-null, so a click on a coupon with a
                // null id throws.
                bundle.putInt("ContentId", discountCoupon!!.id!!)
                fragment.arguments = bundle
                addFragment(R.id.homeContainer, currentFragment, fragment, false)
            }
        })

        //----FULL BANNER-------------------------------------------------------------------
        fullBannerDialog = FullBannerDialog.newInstance(object : FullBannerDialog.BannerDialogListener {
            // Clicking a full banner has no effect.
            override fun onBannerItemClick(banners: Banners?) {
            }
        })

    }

    private fun observeData() {
        mainActivityViewModel.apiState.observe(this, Observer {
            it?.handleApiView(rootLayout, null, listOf(R.id.container, R.id.bottomNavigation))
        })
        // Each emission takes the current top fragment and restarts all three timers. Every
        // manage*Timer call clears its handler first, so repeated emissions reset the schedules
        // instead of stacking them.
        mainActivityViewModel.successState.observe(this, Observer {
            it?.let {
                val fragments = supportFragmentManager.fragments
                // last() throws on an empty fragment list.
                currentFragment = fragments.last()
                manageOfferTimer()
                manageDiscountTimer()
                manageFullBannerTimer()
            }
        })

        // Shows a random discount coupon unless the top fragment's simple name matches one of the
        // eight excluded screens. For example, with FilterFragment on top nothing is shown.
        mainActivityViewModel.discountState.observe(this, Observer {
            it?.let {
                val supportFragmentManager = supportFragmentManager
                val fragments = supportFragmentManager.fragments
                Timber.d(fragments.last().toString())
                val simpleName = fragments.last().javaClass.simpleName
                if (simpleName != SubCategoryFilterFragment::class.java.simpleName &&
                    simpleName != FilterFragment::class.java.simpleName &&
                    simpleName != EditProfileFragment::class.java.simpleName &&
                    simpleName != MySubscriptionFragment::class.java.simpleName &&
                    simpleName != CMSPageFragment::class.java.simpleName &&
                    simpleName != SubscriptionPlanFragment::class.java.simpleName &&
                    simpleName != PlanDetailsFragment::class.java.simpleName &&
                    simpleName != RentMoviePlansFragment::class.java.simpleName
                ) {
                    // All three dialogs must be unshown and the list non-empty. An empty list
                    // shows nothing.
                    if (!offerCouponDialog!!.isAdded) if (!discountCouponDialog!!.isAdded) if (!fullBannerDialog!!.isAdded) if (it.isNotEmpty()) {
                        discountCouponDialog?.discountCoupon = it.random()
                        discountCouponDialog?.show(supportFragmentManager, DiscountCouponDialog::class.java.simpleName)
                    }
                }
            }
        })
        // Same gating as the discount observer. currentFragment is refreshed just before showing,
        // so a buy click adds the plan screen relative to the fragment the user was actually on.
        mainActivityViewModel.offerState.observe(this, Observer {
            it?.let {
                val supportFragmentManager = supportFragmentManager
                val fragments = supportFragmentManager.fragments
                Timber.d(fragments.last().toString())
                val simpleName = fragments.last().javaClass.simpleName
                if (simpleName != SubCategoryFilterFragment::class.java.simpleName &&
                    simpleName != FilterFragment::class.java.simpleName &&
                    simpleName != EditProfileFragment::class.java.simpleName &&
                    simpleName != MySubscriptionFragment::class.java.simpleName &&
                    simpleName != CMSPageFragment::class.java.simpleName &&
                    simpleName != SubscriptionPlanFragment::class.java.simpleName &&
                    simpleName != PlanDetailsFragment::class.java.simpleName &&
                    simpleName != RentMoviePlansFragment::class.java.simpleName
                ) {
                    if (!offerCouponDialog!!.isAdded) if (!discountCouponDialog!!.isAdded) if (!fullBannerDialog!!.isAdded) if (it.isNotEmpty()) {
                        offerCouponDialog?.offerCoupon = it.random()
                        currentFragment = supportFragmentManager.fragments.last()
                        offerCouponDialog?.show(supportFragmentManager, OfferCouponDialog::class.java.simpleName)
                    }
                }
            }
        })

        // Same gating as the other popups, plus a connectivity check. Offline, the chosen banner
        // is stored on the dialog but not shown.
        mainActivityViewModel.fullBannerState.observe(this, Observer {
            it?.let {
                val supportFragmentManager = supportFragmentManager
                val fragments = supportFragmentManager.fragments
                Timber.d(fragments.last().toString())
                val simpleName = fragments.last().javaClass.simpleName
                if (simpleName != SubCategoryFilterFragment::class.java.simpleName &&
                    simpleName != FilterFragment::class.java.simpleName &&
                    simpleName != EditProfileFragment::class.java.simpleName &&
                    simpleName != MySubscriptionFragment::class.java.simpleName &&
                    simpleName != CMSPageFragment::class.java.simpleName &&
                    simpleName != SubscriptionPlanFragment::class.java.simpleName &&
                    simpleName != PlanDetailsFragment::class.java.simpleName &&
                    simpleName != RentMoviePlansFragment::class.java.simpleName
                ) {
                    if (!offerCouponDialog!!.isAdded) if (!discountCouponDialog!!.isAdded) if (!fullBannerDialog!!.isAdded) if (it.isNotEmpty()) {
                        fullBannerDialog?.fullBanner = it.random()
                        if (isInternetAvailable()) fullBannerDialog?.show(supportFragmentManager, FullBannerDialog::class.java.simpleName)
                    }
                }
            }
        })

        // Forwarded to the current download listener, if any. Nothing happens when none is set.
        mainActivityViewModel.downloadAddSuccessState.observe(this, Observer {
            it?.let {
                videoDownloadListener?.onVideoDownloaded()
            }
        })

        mainActivityViewModel.removedownloadedVideos.observe(this, Observer {
            it?.let {
                videoDownloadListener?.onVideoRemovded()
            }
        })

        // Order matters here: the ad-network flag is saved before loadBannerAds reads it. A
        // maintenance value of exactly "1" shows the maintenance dialog. The update check runs
        // regardless, so both dialogs can appear together. paymentMethod is only overwritten when
        // the response carries one.
        mainActivityViewModel.successSettingState.observe(this, Observer {
            it?.let {
                val data = it.data
                if (data != null) {
                    getPreference().setFBAds(data.is_facebook_ads == 1)
                    loadBannerAds()
                    if (data.under_maintenance == "1") {
                        showAppMaintainceDialog(data)
                    }

                    showAppUpdate(data)
                    if (data.method != null) {
                        paymentMethod = data.method
                    }

                }
            }
        })
    }

    private fun showAppMaintainceDialog(appdata: AppData) {
        val appMaintainceDialog = AppMaintanceDialog.newInstance(appdata.message)
        // Not cancelable, so back or an outside tap cannot dismiss it.
        appMaintainceDialog.isCancelable = false
        appMaintainceDialog.show(supportFragmentManager, SettingsFragment::class.java.simpleName)
    }

    /**
     * The version string is parsed with toFloat, which throws NumberFormatException on non-numeric
     * text. The value is saved, then read back for the check. For example, "7" gives 7.0, which is
     * greater than 6, so the dialog shows with newVersion "7.0". "6" gives 6.0 and no dialog.
     */
    private fun showAppUpdate(appdata: AppData) {
        val applicationVersion = appdata.application_version
        if (applicationVersion != null) {
            val versionCode = applicationVersion.toFloat()
            getPreference().setAppVersion(versionCode)
            val showVersionDialog = getPreference().getAppVersion() > 6
            if (showVersionDialog) {
                val appUpdateDialog = AppUpdateDialog.newInstance(object : AppUpdateDialog.OnAppUpdateListener {
                    override fun onAppUpdate() {
                        this@MainActivity.openGooglePlay()
                    }
                }, showVersionDialog, newVersion = getPreference().getAppVersion().toString(), isForseUpdate = appdata.force_update == "1")
                appUpdateDialog.isCancelable = appdata.force_update == "0"
                appUpdateDialog.show(supportFragmentManager, SettingsFragment::class.java.simpleName)
            }
        }
    }

    override fun defineLayoutResource(): Int = R.layout.activity_main

    /**
     * Does nothing for a null or empty URL. If the application's downloadUtils is null, the
     * tracker is null and both tracker calls are skipped. Each call registers its own listener,
     * which stays attached until its download completes or is removed.
     */
    fun downloadVideo(videoUrl: String?, videoName: String?, contentId: Int?) {
        // Assumes the application object is com.welbeRo.Application. Any other type throws
        // ClassCastException.
        val downloadUtil = (application as com.welbeRo.Application).downloadUtils

        if (!videoUrl.isNullOrEmpty()) {
            // One flag per call, so the server is told once per call: on completion (add) or on
            // removal (delete), whichever comes first; the listener then leaves the tracker.
            var downloadFlag = true
            val downloadTracker = downloadUtil?.getDownloadTracker()
            // The extension keeps the dot. Example: "a/b.m3u8" gives ".m3u8".
            val extension = videoUrl.urlFileExtension()
            downloadTracker?.toggleDownload(supportFragmentManager, videoName, Uri.parse(videoUrl), extension, DefaultRenderersFactory(this), contentId)
            downloadTracker?.addListener(object : DownloadTracker.Listener {
                override fun onDownloadsChanged(download: Download, contentId: Int?) {
                    // Events for any other URI are ignored. The comparison is against a freshly
                    // parsed Uri of the same string.
                    if (download.request.uri != Uri.parse(videoUrl)) return

                    when (download.state) {
                        Download.STATE_COMPLETED -> {
                            if (downloadFlag) {
                                downloadFlag = false
                                val addDownloadRequest = AddToDownloadRequest()
                                // Uses the contentId supplied with the event, which shadows the
                                // method's parameter. A null id becomes the text "null".
                                addDownloadRequest.contentId = contentId.toString()
                                mainActivityViewModel.addToDownload(addDownloadRequest)
                                downloadTracker?.removeListener(this)
                            }
                        }

                        Download.STATE_DOWNLOADING -> {
                            Timber.d("Download Progress")
                        }

                        // Here the event's contentId must be non-null, or the !! throws.
                        Download.STATE_REMOVING -> {
                            if (downloadFlag) {
                                downloadFlag = false
                                mainActivityViewModel.deleteDownloadedVideo(contentId!!)
                                downloadTracker?.removeListener(this)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * The handlers must exist before successState can start the timers, and the dialogs before
     * observeData. The API calls are made before observing, which is fine because LiveData hands
     * its latest value to a new observer.
     */
    override fun initializeComponent(savedInstanceState: Bundle?) {
        handlerOffer = Handler()
        handlerCoupon = Handler()
        handlerFullBanner = Handler()
        calendar = Calendar.getInstance()
        bottomNavigation.setOnNavigationItemSelectedListener(this)
        replaceFragment(R.id.homeContainer, MainFragment(), false)
        manageSubscriptionDialog()
        mainActivityViewModel.callUserSettingAPi()
        mainActivityViewModel.getCouponList()
        observeData()
        subscribeToFirebaseTopic("all_user")
        subscribeToFirebaseTopic("not_update_app_users")
    }

    /**
     * First tick comes after delay milliseconds, then every delay + 1000. For example, a delay of
     * 10000 ticks at 10 s, 21 s and 32 s. The offer and banner timers add 1500 and 2200, so with
     * equal delays their later ticks drift apart: offer at 10, 21.5, 33; banner at 10, 22.2, 34.4.
     */
    fun manageDiscountTimer() {
        val delay = getPreference().getDisountPopupTimeInterval()
        // Clearing everything on this handler makes a repeat call restart the schedule, for
        // example when a time_interval push arrives.
        handlerCoupon?.removeCallbacksAndMessages(null)
        val runnable = object : Runnable {
            override fun run() {
                // The next tick is scheduled before the fetch check, so the cycle continues even
                // while a popup is open and no request is made.
                handlerCoupon?.postDelayed(this, delay + 1000)
                Timber.d("Coupon discountTimer $delay")
                if (offerCouponDialog != null && discountCouponDialog != null && fullBannerDialog != null) if (!offerCouponDialog!!.isAdded && !discountCouponDialog!!.isAdded && !fullBannerDialog!!.isAdded) {
                    mainActivityViewModel.getCouponCode()
                }
            }
        }
        handlerCoupon?.postDelayed(runnable, delay)
    }

    /**
     * Same pattern as manageDiscountTimer, with a repeat interval of delay + 2200 ms.
     */
    fun manageFullBannerTimer() {
        val delay = getPreference().getFullBannerTimer()
        handlerFullBanner?.removeCallbacksAndMessages(null)
        val runnable = object : Runnable {
            override fun run() {
                handlerFullBanner?.postDelayed(this, delay + 2200)
                Timber.d("Coupon FullBaner $delay")
                if (offerCouponDialog != null && discountCouponDialog != null && fullBannerDialog != null) if (!offerCouponDialog!!.isAdded && !discountCouponDialog!!.isAdded && !fullBannerDialog!!.isAdded) {
                    mainActivityViewModel.getFullBanner()
                }
            }
        }
        handlerFullBanner?.postDelayed(runnable, delay)
    }

    /**
     * Same pattern as manageDiscountTimer, with a repeat interval of delay + 1500 ms.
     */
    fun manageOfferTimer() {
        val delay = getPreference().getOfferPopupTimeInterval()
        handlerOffer?.removeCallbacksAndMessages(null)

        val runnable = object : Runnable {
            override fun run() {
                handlerOffer?.postDelayed(this, delay + 1500)
                Timber.d("Coupon OfferTimer $delay")
                if (offerCouponDialog != null && discountCouponDialog != null && fullBannerDialog != null) if (!offerCouponDialog!!.isAdded && !discountCouponDialog!!.isAdded && !fullBannerDialog!!.isAdded) {
                    mainActivityViewModel.getOfferCode()
                }
            }
        }
        handlerOffer?.postDelayed(runnable, delay)

    }

    /**
     * If the top fragment is a VideoDetailFragment, it receives the result as
     * onHiddenChanged(true). last() throws when no fragments are attached.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragments = supportFragmentManager.fragments
        val fragment: Fragment = fragments.last()
        if (fragment is VideoDetailFragment) {
            fragment.onHiddenChanged(true)
        }
    }

    /**
     * With a back stack, the top entry is popped. Otherwise a first press stores the time and
     * shows a snackbar, and only a second press inside BACK_PRESS_DELAY exits. For example, a
     * press at 10000 ms followed by one at 11500 ms exits. A second press at 12500 ms shows the
     * snackbar again and resets the timestamp.
     */
    override fun onBackPressed() {
        if (mBackPressCancelled) return
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            if (mBackPressToast != null) {
                mBackPressToast!!.cancel()
            }
            val t = System.currentTimeMillis()
            if (t >= mBackPressTimestamp + BACK_PRESS_DELAY) {
                mBackPressTimestamp = t
                this.showSnackBar(rootLayout, getString(R.string.lbl_press_again_to_exit), null, true, R.color.colorSnackBarWarningBg)
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Clearing the handlers stops the self-reposting runnables, which would otherwise keep firing
     * against this destroyed activity. The receiver unregistered here is the one registered in
     * onResume.
     */
    override fun onDestroy() {
        faceBookAdView?.destroy()
        super.onDestroy()
        offerTimer?.cancel()
        discountTimer?.cancel()
        fullBannerTime?.cancel()
        handlerOffer?.removeCallbacksAndMessages(null)
        handlerCoupon?.removeCallbacksAndMessages(null)
        handlerFullBanner?.removeCallbacksAndMessages(null)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
    }

    /**
     * Every item builds a fresh fragment and replaces homeContainer's content. Music and movie
     * first clear saved filters, then open the list with CategoryId 2 or 1 and their titles. The
     * method returns true for every id, including unmatched ones.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.homeNavMenu -> {
                val mainFragment = MainFragment()
                replaceFragment(R.id.homeContainer, mainFragment, false)
                return true
            }
            R.id.musicNavMenu -> {
                getPreference().clearAllFilter()
                val videoListFragment = VideoListFragment()
                val bundle = Bundle()
                bundle.putInt("CategoryId", 2)
                bundle.putString("CategoryType", "category")
                bundle.putString("OpenFromFragment", MainActivity::class.java.simpleName)
                bundle.putString("CategoryTitle", getString(R.string.lbl_songs))
                videoListFragment.arguments = bundle
                replaceFragment(R.id.homeContainer, videoListFragment, false)
                return true
            }
            R.id.movie -> {
                getPreference().clearAllFilter()
                val videoListFragment = VideoListFragment()
                val bundle = Bundle()
                bundle.putInt("CategoryId", 1)
                bundle.putString("CategoryType", "category")
                bundle.putString("OpenFromFragment", MainActivity::class.java.simpleName)
                bundle.putString("CategoryTitle", getString(R.string.lbl_movies))
                videoListFragment.arguments = bundle
                replaceFragment(R.id.homeContainer, videoListFragment, false)
                return true
            }
            R.id.qrNavMenu -> {
                val scanQrFragment = ScanQRCodeFragment()
                replaceFragment(R.id.homeContainer, scanQrFragment, false)
                return true
            }
            R.id.myAccountNavMenu -> {
                val myAccountFragment = MyAccountFragment()
                replaceFragment(R.id.homeContainer, myAccountFragment, false)
                return true
            }
        }
        return true
    }

    /**
     * Without a listener set through setOnPaymentSelectedListener, the result is dropped.
     */
    override fun onPaymentError(code: Int, description: String?, paymentData: PaymentData?) {
        paymentListener?.onPaymentError(code, description, paymentData)
    }

    override fun onPaymentSuccess(paymentId: String?, paymentData: PaymentData?) {
        paymentListener?.onPaymentSuccess(paymentId, paymentData)
    }

    /**
     * Dispatches on the push_code extra and ignores unknown or missing codes. time_interval
     * restarts the timers with the newly stored intervals. coupon_code_update refetches coupons.
     * plan_expired applies is_ads, which defaults to 0 and so hides ads when absent, and persists
     * it so later ad loads that read isAdsVisible agree.
     */
    val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                val pushCode = intent.getStringExtra("push_code")
                when (pushCode) {
                    "time_interval" -> {
                        manageOfferTimer()
                        manageDiscountTimer()
                        manageFullBannerTimer()
                    }
                    "email_verify" -> {
                        // Marks the email as verified in preferences.
                        getPreference().setEmailVerifiedAt(1);
                    }
                    "coupon_code_update" -> {
                        mainActivityViewModel.getCouponList()
                    }
                    "plan_expired" -> {
                        val isAdsShown = intent.getIntExtra("is_ads", 0)
                        if (isAdsShown == 1) isBannerAdsShow(true) else isBannerAdsShow(false)
                        getPreference().setAdsVisibility(isAdsShown)

                    }

                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered once: a resume after a pause replaces the earlier registration.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
        LocalBroadcastManager.getInstance(this).registerReceiver((broadcastReceiver), IntentFilter("PUSH_INTENT_FILTER"));
    }

    /**
     * Pass null to detach, so later payment results are dropped.
     */
    fun setOnPaymentSelectedListener(paymentListener: OnPaymentListener?) {
        this.paymentListener = paymentListener
    }

    /**
     * Pass null to detach. Download add and remove events are then ignored.
     */
    fun setVideoDownloadedListener(videoDownloadListener: VideoDownloadListener?) {
        this.videoDownloadListener = videoDownloadListener
    }

    /**
     * Toggles both the container and the AdMob view, so one call hides or shows whichever network
     * is in use.
     */
    fun isBannerAdsShow(isShow: Boolean) {
        bannerContainer.isVisible = isShow
        adView.isVisible = isShow
    }

    fun showBottomNavigation(isShow: Boolean) {
        bottomNavigation.isVisible = isShow
    }

}
