/*
 * Runs the app's main screen: a gradient title, a row of category tabs loaded through the Koin
 * view model, and a content area under them that changes with the selected tab. observeData links
 * the view model's LiveData to the screen. A successful load saves subscription, ads, email,
 * rating, contact and coin data to preferences, turns the popup and banner intervals into
 * milliseconds, restarts MainActivity's timers when those intervals change, and then builds the
 * tabs. The fragment listens on EventBus only between onStart and onStop. A "category_update"
 * message there marks the tabs stale, and they reload at once if the fragment is visible, or else
 * the next time it is shown.
 */
package com.welbeRo.ui.main

import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.dialog.AppUpdateDialog
import com.welbeRo.ui.home.HomeCategoryFragment
import com.welbeRo.ui.home.homeCategoryModel.HomeMasterData
import com.welbeRo.ui.home.listener.OnTabSelectListener
import com.welbeRo.ui.settings.SettingsFragment
import com.welbeRo.ui.subscriptionPlans.SubscriptionPlanFragment
import com.welbeRo.ui.trailer.TrailersFragment
import com.welbeRo.ui.trendingSearch.TrendingSearchFragment
import com.welbeRo.utils.common.Prefs
import com.welbeRo.utils.extention.chooseIntent
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.openGooglePlay
import com.welbeRo.utils.extention.subscribeToFirebaseTopic
import com.welbeRo.utils.extention.unSubscribeToFirebaseTopic
import com.welbeRo.utils.listener.OnSingleClickListener
import kotlinx.android.synthetic.main.fragment_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Acts as the ShareAppDialog callback target so that a share request comes back through
 * OnShareApp, and as the OnTabSelectListener handed to HomeCategoryFragment.
 */
class MainFragment : BaseFragment(), OnTabSelectListener, ShareAppDialog.OnShareAppListener {

    private val mainViewHolder: MainViewHolder by viewModel()
    /**
     * Set by onMessageEvent and cleared by callCategoryApi, so onHiddenChanged reloads only once
     * for each pending update.
     */
    private var isCategoryUpdate : Boolean = false

    override fun defineLayoutResource(): Int = R.layout.fragment_main

    override fun initializeComponent(view: View) {
        isCategoryUpdate = false
        showBottomNavigation(true)
        // The gradient runs vertically from y=0 to the text size, so the two colours span one line
        // of title text and repeat beyond it; context!! requires the fragment to be attached.
        val orangeGradient = LinearGradient(
            0f, 0f, 0f, tvAppTitle.getTextSize(), ContextCompat.getColor(context!!, R.color.colorAppTitleStart) ,
            ContextCompat.getColor(context!!, R.color.colorAppTitleCenter), Shader.TileMode.REPEAT
        )
        tvAppTitle.paint.shader = orangeGradient

        // LiveData hands a newly active observer its latest value, so a result posted before
        // observeData registers is still delivered.
        mainViewHolder.getTabTitle(6.toString())
        observeData()
    }

    private fun callCategoryApi(){
        Log.e("Main Screen ", "call category update api:::" + isVisible.toString())
        // Tabs are removed first because setTabLayout only appends, including its own "Home" tab;
        // without this, every reload would duplicate the whole row.
        tabLayout.removeAllTabs()
        mainViewHolder.getTabTitle(6.toString())
        isCategoryUpdate = false
    }

    fun observeData(){
        // Null states are ignored; each non-null state is rendered against rootLayout by
        // handleApiView.
        mainViewHolder.apiState.observe(this, Observer {
            if (it!=null) {
                it.handleApiView(rootLayout)
            }
        })
        mainViewHolder.success.observe(this, Observer {
            val data = it.homeMasterData
            val metaInfo = it.homeMasterExtraMeta

            // An isSubscribe of 0 selects the non-subscribed topic and any other non-null value
            // selects the subscribed one, always dropping the other topic; a null value leaves the
            // topics as they were.
            if (metaInfo?.isSubscribe != null) {
                if (metaInfo?.isSubscribe == 0) {
                    subscribeToFirebaseTopic("all_non_subscribed_user")
                    unSubscribeToFirebaseTopic("all_subscribed_user")
                } else {
                    subscribeToFirebaseTopic("all_subscribed_user")
                    unSubscribeToFirebaseTopic("all_non_subscribed_user")
                }
            }

            // An empty string stores 0 and any other string stores 1; a null value leaves the
            // stored flag unchanged.
            metaInfo?.emailVerifiedAt?.let {
                if (it.isEmpty()) {
                    preference.setEmailVerifiedAt(0)
                } else {
                    preference.setEmailVerifiedAt(1)
                }
            }

            // Only 1 counts as visible; the banner is then shown or hidden from the value just
            // stored.
            metaInfo?.isAds?.let {
                if (it == 1) {
                    preference.setAdsVisibility(1)
                } else {
                    preference.setAdsVisibility(0)
                }
                isShowBannerAds(preference.isAdsVisible)
            }

            if (metaInfo != null) {
                metaInfo?.appVersion?.let {
                    it.toFloat()
                }
            }

            metaInfo?.isRatedApp?.let { preference.setIsAppRated(it.toInt()) }
            metaInfo?.contactUs?.let { preference.contactAddress = it }

            // Each stays null when its value is missing or its unit is not one of the three below,
            // and a null never overwrites the interval already stored.
            var offerPopup : Long?= null
            var disountPopup : Long?= null
            var fullBannerTimer : Long?= null

            // The value is converted to milliseconds by its unit: 5 "mins" gives 5*60*1000 =
            // 300000, 30 "seconds" gives 30000, and 2 "hours" gives 7200000.
            metaInfo?.offerCodeIntervalValue?.let {
                offerPopup = when (metaInfo.offerCodeIntervalFormat) {
                    "mins" -> {
                        (it.toInt() * 60 * 1000).toLong()
                    }
                    "seconds" -> {
                        (it.toInt() * 1000).toLong()
                    }
                    "hours" -> {
                        (it.toInt() * 60 * 60 * 1000).toLong()
                    }
                    else -> {
                        null
                    }
                }
            }

            // The same unit conversion is applied to the coupon interval.
            metaInfo?.couponCodeIntervalValue?.let {
                disountPopup = when (metaInfo?.couponCodeIntervalFormat) {
                    "mins" -> {
                        (it.toInt() * 60 * 1000).toLong()
                    }
                    "seconds" -> {
                        (it.toInt() * 1000).toLong()
                    }
                    "hours" -> {
                        (it.toInt() * 60 * 60 * 1000).toLong()
                    }
                    else -> {
                        null
                    }
                }
            }

            // The same unit conversion is applied to the home page banner interval.
            metaInfo?.homePageBannerTimeIntervalValue?.let {
                fullBannerTimer = when (metaInfo.homePageBannerTimeIntervalFormat) {
                    "mins" -> {
                        (it.toInt() * 60 * 1000).toLong()
                    }
                    "seconds" -> {
                        (it.toInt() * 1000).toLong()
                    }
                    "hours" -> {
                        (it.toInt() * 60 * 60 * 1000).toLong()
                    }
                    else -> {
                        null
                    }
                }
            }

            // The stored intervals are read before anything is written, so the comparisons below
            // detect a change from the server.
            var offerTimer = preference.offerPopupTimeInterval
            var discountTimer = preference.disountPopupTimeInterval
            var fullBannerCounter = preference.fullBannerTimer

            // On the first login, the flag is cleared and all three timers restart whether or not
            // their intervals changed. Every later load stores and restarts only the intervals
            // that differ. Both paths require the host activity to be MainActivity.
            if(Prefs.getBoolean(Prefs.PREF_IS_FIRST_LOGIN)){
                Prefs.putBoolean(Prefs.PREF_IS_FIRST_LOGIN,false)
                offerPopup?.let { preference.offerPopupTimeInterval = it }
                disountPopup?.let { preference.disountPopupTimeInterval = it }
                fullBannerTimer?.let { preference.fullBannerTimer = it }
                (activity as MainActivity).manageOfferTimer()
                (activity as MainActivity).manageDiscountTimer()
                (activity as MainActivity).manageFullBannerTimer()
            } else {
                // If the stored value is 300000 and the server sends 5 mins, the two match and
                // nothing restarts; if it sends 10 mins, 600000 is stored and the offer timer
                // restarts.
                if (offerPopup != null && offerTimer != offerPopup) {
                    preference.offerPopupTimeInterval = offerPopup!!
                    (activity as MainActivity).manageOfferTimer()
                }
                if (disountPopup != null && discountTimer != disountPopup) {
                    preference.disountPopupTimeInterval = disountPopup!!
                    (activity as MainActivity).manageDiscountTimer()
                }
                if(fullBannerTimer != null && fullBannerCounter != fullBannerTimer){
                    preference.fullBannerTimer = fullBannerTimer!!
                    (activity as MainActivity).manageFullBannerTimer()
                }
            }

            metaInfo?.totalCoins?.let { Prefs.putString(Prefs.PREF_TOTAL_COIN,it) }
            // The tabs are built last and only when the category list is non-null.
            data?.let {setTabLayout(data)}
        })
        // The link produced by createDynamic after OnShareApp arrives here and is handed to
        // chooseIntent as a string.
        mainViewHolder.dynamicLinkSuccess.observe(this, Observer {
            if (it!=null)
            {
                activity?.chooseIntent(it.toString())
            }
        })
    }

    /**
     * "Home" always sits at position 0, so category i lands at tab i+1; each tag carries the
     * uniqueName that onTabSelected passes to TrailersFragment.
     */
    private fun setTabLayout(homeMasterData: List<HomeMasterData>){
        tabLayout.addTab(tabLayout.newTab().setText("Home"))
        for (item:HomeMasterData in homeMasterData){
            val tab = tabLayout.newTab().setText(item.name)
            tabLayout.addTab(tab)
            tab.tag = item.uniqueName
        }

        val fragment = HomeCategoryFragment()
        // The new fragment receives this fragment as its tab-select listener.
        fragment.newInstance(this)
        replaceFragment(R.id.categoryFramLayout,fragment,false)
    }

    private fun showAppUpdate() {
        val appVersion = preference.appVersion.toString()
        // The update dialog appears only when the stored version is above this threshold, and the
        // version text is passed to the dialog for display.
        val isUpdateAvailable = preference.appVersion > 6
        if (isUpdateAvailable) {
            val fragment: DialogFragment = AppUpdateDialog.newInstance(object : AppUpdateDialog.OnAppUpdateListener {
                override fun onAppUpdate() {
                    activity?.openGooglePlay()
                }
            }, isUpdateAvailable, appVersion, false)
            fragment.isCancelable = true
            fragment.show(childFragmentManager, SettingsFragment::class.java.simpleName)
        }
    }

    /**
     * All three views share singleClickListener, which branches on the clicked view's id.
     */
    override fun setListener() {
        ivReferral.setOnClickListener(singleClickListener)
        ibsearch.setOnClickListener(singleClickListener)
        btnUpgrade.setOnClickListener (singleClickListener)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                Timber.d("onTabReselected")
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                Timber.d("onTabUnselected")
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab gives a null position, which falls through to the category branch.
                val tabPosition = tab?.position
                when{
                    tabPosition == 0 -> {
                        val fragment = HomeCategoryFragment()
                        fragment.newInstance(this@MainFragment)
                        replaceFragment(R.id.categoryFramLayout,fragment,false)
                    }
                    else -> {
                        val bundle = Bundle()
                        val categoryTitle = tab?.text
                        bundle.putString("CategoryTitle",categoryTitle.toString())
                        // An unset tag becomes the string "null" through toString.
                        bundle.putString("CategoryUniqueName",tab?.tag.toString())
                        val fragment = TrailersFragment()
                        fragment.arguments = bundle
                        replaceFragment(R.id.categoryFramLayout,fragment,false)
                    }
                }

            }
        })

    }

    val singleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            when (view.id) {
                R.id.btnUpgrade -> {
                    val fragment = SubscriptionPlanFragment()
                    val args = Bundle()
                    args.putString("OpenFromFragment", MainActivity::class.java.simpleName)
                    fragment.arguments = args
                    // The plan screen is added on homeContainer and records MainActivity's name as
                    // where it was opened from.
                    addFragment(R.id.homeContainer, this@MainFragment, fragment,false)
                }
                R.id.ivReferral -> {
                    // The dialog is given this fragment as its listener, so a share request
                    // returns through OnShareApp.
                    val dialog = ShareAppDialog(this@MainFragment)
                    dialog.show(parentFragmentManager,MainFragment::class.java.simpleName)
                }
                R.id.ibsearch -> {
                    addFragment(R.id.homeContainer,this@MainFragment,TrendingSearchFragment(),false)
                }
            }
        }
    }

    /**
     * Left empty; tab changes here are handled by the TabLayout listener in setListener.
     */
    override fun onTabSelected(selectedItem: Int) {}

    override fun OnShareApp() {
        val referralCode = preference.referralCode
        // The referral code comes from preferences; the finished link arrives through the
        // dynamicLinkSuccess observer. context!! requires the fragment to be attached.
        mainViewHolder.createDynamic(context!!,referralCode)
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only from onStart to onStop, so an update posted while the fragment
        // is stopped never reaches onMessageEvent.
        EventBus.getDefault().register(this)
    }


    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Delivery happens on the main thread, so the handler can rebuild the tab layout directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        // Any other string is ignored. When the fragment is hidden, the flag defers the reload to
        // onHiddenChanged.
        if (event == "category_update") {
            isCategoryUpdate = true
            if(isVisible) {
                callCategoryApi()
            }
        }
    }

    /**
     * This runs on show and hide transactions. When the fragment is shown again, the bottom
     * navigation comes back and any pending category reload runs.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            showBottomNavigation(true)
            if(isCategoryUpdate){
                callCategoryApi()
            }
        }
    }
}
