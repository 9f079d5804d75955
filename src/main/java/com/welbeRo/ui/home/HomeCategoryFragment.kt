/*
 * Builds the home screen from a category list supplied by the view model. Observers clear and
 * rebuild a vertical LinearLayout with one row per category. The "trailers" category becomes an
 * auto-advancing ViewPager2 banner with tab dots, and every other category becomes a horizontal
 * RecyclerView with a "see all" link. Native ad placeholders are mixed in when preferences allow.
 * Item clicks come back through OnHomeCategoryItemClickListener and either add detail, plan or
 * list fragments to homeContainer or start a player activity. An EventBus event stores a content
 * id, and the next onResume opens that content's detail screen.
 */
package com.welbeRo.ui.home

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.welbeRo.R
import com.welbeRo.data.remote.Event
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.home.homeCategoryModel.HomeCategoryContent
import com.welbeRo.ui.home.homeCategoryModel.HomeCategoryData
import com.welbeRo.ui.home.homeCategoryModel.HomeCategoryViewModel
import com.welbeRo.ui.home.listener.OnTabSelectListener
import com.welbeRo.ui.main.MainActivity
import com.welbeRo.ui.player.PlayerActivity
import com.welbeRo.ui.rentSubscription.RentMoviePlansFragment
import com.welbeRo.ui.rentalList.RentalListFragment
import com.welbeRo.ui.singerDetails.SingersDetailsFragment
import com.welbeRo.ui.singers.SingersListFragment
import com.welbeRo.ui.starCastDetails.StarCastDetailsFragment
import com.welbeRo.ui.starcast.StarCastListFragment
import com.welbeRo.ui.subscriptionPlans.SubscriptionPlanFragment
import com.welbeRo.ui.videoDetails.VideoDetailFragment
import com.welbeRo.ui.videoDetails.WatchVideoDialog
import com.welbeRo.ui.videoList.VideoListFragment
import com.welbeRo.ui.youtubePlayer.YoutubePlayerActivity
import com.welbeRo.utils.common.cipherDecrypt
import com.welbeRo.utils.common.DateUtils
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.widget.ApiViewStateConstraintLayout

import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Each HomeCategoryAdapter built here gets this fragment as its click listener, so every row's
 * item taps end in the navigation methods below. The fragment is also the refresh listener for
 * refreshLayout.
 */
class HomeCategoryFragment() : BaseFragment(), OnHomeCategoryItemClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned only by newInstance; reading it before that call throws, because it is lateinit.
     */
    private lateinit var onTabSelectListener: OnTabSelectListener

    private val homeCategoryViewModel: HomeCategoryViewModel by viewModel()

    /**
     * Stays null until setUpPremierBanner builds a trailers row. topBannerTimer accepts null, so
     * before that point its ticks only reset bannerPageNumber.
     */
    private var viewPagerHeader: ViewPager2? = null

    /**
     * Only one Timer is live at a time: topBannerTimer cancels the previous one before creating a
     * new one, and onPause cancels it.
     */
    private var timer: Timer? = null
    /**
     * contentId and openVideoDetaisScreen together hold a pending navigation that
     * onVideoDetailsScreenEvent sets and onResume consumes.
     */
    private var contentId: Int? = null
    private var openVideoDetaisScreen: Boolean = false
    /**
     * Item count of the banner adapter, including any ad slots, used by the timer as the
     * wrap-around point.
     */
    private var totalBannerSize: Int = 0
    /**
     * Current banner page. Both the swipe callback and the timer write it, so auto-advance
     * continues from wherever the user left the pager.
     */
    var bannerPageNumber: Int = 0

    /**
     * Despite its name, this creates nothing; it only stores the listener on an existing instance.
     */
    fun newInstance(onTabSelectListener: OnTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener
    }

    override fun defineLayoutResource(): Int = R.layout.fragment_home_category

    /**
     * Observers are attached before the two requests, and all results arrive through observeData.
     * The list request passes true, and downloaded videos are fetched separately.
     */
    override fun initializeComponent(view: View) {
        showBottomNavigation(true)
        isShowBannerAds(preference.isAdsVisible)
        observeData()
        homeCategoryViewModel.getHomeCategoryList(true)
        homeCategoryViewModel.getDownloadedVideos()
    }

    override fun setListener() {
        // The fragment itself handles pull-to-refresh through onRefresh.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
    }

    /**
     * Restarts the banner timer that onPause cancelled, using the last pager and size stored by
     * setUpPremierBanner.
     */
    override fun onResume() {
        super.onResume()
        topBannerTimer(viewPagerHeader, totalBannerSize)
        // The guard is needed because onResume runs many times while registration lasts until
        // onDestroy, and EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The flag is cleared before navigating, so a stored id opens its detail screen only once.
        if (openVideoDetaisScreen) {
            openVideoDetaisScreen = false
            contentId?.let { openVideoDetailsScreen(it) }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * When the fragment is shown again, the bottom navigation and the banner-ad setting are
     * restored, because other screens may have changed them.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            showBottomNavigation(true)
            preference?.let {
                isShowBannerAds(it.isAdsVisible)
            }
        }
    }

    /**
     * Stops auto-advance while the fragment is not resumed; onResume starts a fresh timer.
     */
    override fun onPause() {
        super.onPause()
        if (timer != null)
            timer?.cancel()
    }

    private fun observeData() {
        // Loading and error states are handed to the root layout through handleApiView.
        homeCategoryViewModel.apiState.observe(this, { apiResponse ->
            apiResponse?.handleApiView(requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout))
        })
        // Every success rebuilds all rows. removeAllViews stops a refresh from stacking a second
        // copy of each row.
        homeCategoryViewModel.successState.observe(this, {
            it?.let {
                val homeCategoryDataList = it.homeCategoryData
                requireView().findViewById<LinearLayout>(R.id.llHomeCategory).removeAllViews()
                homeCategoryDataList?.let { homeCategoryDataList ->
                    for (homeCategoryData in homeCategoryDataList) {
                        // A category is skipped unless it has a type, at least one content item
                        // and a uniqueName. Rows keep the order the server sent them in.
                        if (!homeCategoryData.categoryType.isNullOrEmpty() && !homeCategoryData.homeCategoryContents.isNullOrEmpty() && homeCategoryData.uniqueName != null) {
                            // Each "trailers" category replaces viewPagerHeader, so only the last
                            // one built drives the timer.
                            if (homeCategoryData.uniqueName == "trailers") {
                                setUpPremierBanner(homeCategoryData)
                            } else {
                                setNestedRecyclerView(homeCategoryData)
                            }

                        }
                    }
                }
            }
        })
        // Each downloaded video whose createdAt, parsed as an ISO-8601 UTC timestamp, is at or
        // before the current time is passed to MainActivity.downloadVideo with its preview URL,
        // name and download id.
        homeCategoryViewModel.downloadedVideos.observe(this, {
            it?.let {
                for (downloadedVideo in it) {
                    if (Calendar.getInstance().timeInMillis >= DateUtils.convertDateToMiliSeconds(
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", downloadedVideo?.createdAt!!
                        )
                    ) {
                        val previewVideo = downloadedVideo?.previewVideo
                        val videoName = downloadedVideo?.name
                        val downloadId = downloadedVideo?.downloadId

                        (activity as MainActivity).downloadVideo(previewVideo, videoName, downloadId)

                    }
                }
            }
        })
        // An extracted YouTube URL starts PlayerActivity only when it is non-empty. The ads flag
        // is sent as 1 or 0.
        homeCategoryViewModel.extractedYoutubeUrl.observe(this, {
            it?.let {
                val videoUrl = it

                if (videoUrl.isNotEmpty()){
                val intent = Intent(context, PlayerActivity::class.java)
                intent.putExtra("IsIntroductoryVideo", false)
                intent.putExtra("BUNDLE_IS_ADS_SHOW", if (preference.isAdsVisible) 1 else 0)
                intent.putExtra("VideoUrl", it)
                intent.putExtra("OpenFromFragment", VideoDetailFragment::class.java.simpleName)
                startActivity(intent)
                }
            }
        })
    }


    /**
     * Sends the content id along with VideoDetailFragment's simple name as the source screen.
     */
    private fun openSubscriptionPlanFragment(contentId: Int) {
        val subscriptionPlanFragment = SubscriptionPlanFragment()
        val tempBundle = Bundle()
        tempBundle.putString("OpenFromFragment", VideoDetailFragment::class.java.simpleName)
        tempBundle.putInt("ContentId", contentId)
        subscriptionPlanFragment.arguments = tempBundle
        addFragment(R.id.homeContainer, this, subscriptionPlanFragment, false)
    }

    /**
     * Shared by banner clicks, other-category clicks and the deferred EventBus navigation.
     */
    private fun openVideoDetailsScreen(contentId: Int) {
        val videoDetailFragment = VideoDetailFragment()
        val tempBundle = Bundle()
        tempBundle.putInt("ContentId", contentId)
        videoDetailFragment.arguments = tempBundle
        addFragment(R.id.homeContainer, this, videoDetailFragment, false)
    }

    /**
     * Rows named "singer" and "star_cast" are filled by adding straight to the list handed to the
     * adapter's constructor, with no ads. Every other row goes through addNativeAds, which fills
     * the adapter with addAll.
     */
    private fun setNestedRecyclerView(homeCategoryData: HomeCategoryData) {
        var itemList: MutableList<Any?> = arrayListOf()

        // This copy lets ad insertion leave homeCategoryContents itself unchanged.
        val homeCatBigList = (homeCategoryData.homeCategoryContents as MutableList<Any?>).toMutableList()
        val homeCategoryAdapter = HomeCategoryAdapter(itemList, this)
        // The view type is set from uniqueName before any items are added.
        homeCategoryAdapter.setCategoryViewType(homeCategoryData.uniqueName!!)

        when (homeCategoryData.uniqueName) {
            "singer" -> {
                itemList.addAll(homeCategoryData.homeCategoryContents!!)
            }
            "star_cast" -> {
                itemList.addAll(homeCategoryData.homeCategoryContents!!)


            }
            else -> {
                addNativeAds(homeCatBigList, homeCategoryAdapter)
            }
        }

        // The parent is passed only for layout params. The row is attached at the end of this
        // method, once fully configured.
        val view =
            layoutInflater.inflate(R.layout.row_home_cateogry, requireView().findViewById<LinearLayout>(R.id.llHomeCategory), false)

        //set title
        view.findViewById<AppCompatTextView>(R.id.tvTitle).text = homeCategoryData.name
        val tvSeeAll = view.findViewById<AppCompatTextView>(R.id.tvSeeAll)
        // The category is kept in the tag so that the click handler reads it back from the view.
        tvSeeAll.tag = homeCategoryData


        //init recyclerView
        val recyclerView = view.findViewById<RecyclerView>(R.id.rvHomeCategory)

        recyclerView.apply {
            hasFixedSize()
            layoutManager = LinearLayoutManager(this@HomeCategoryFragment.context, RecyclerView.HORIZONTAL, false)
            adapter = homeCategoryAdapter
            // Half of dimen_10dp is used both as the list's padding and as every side of each
            // item's offset. Adjacent items are therefore one full dimen apart, and so are the
            // outer items and the list edge. For example, if it resolves to 20px, padding is 10
            // and every gap is 20px.
            val padding = this@HomeCategoryFragment.resources.getDimensionPixelSize(R.dimen.dimen_10dp) / 2
            setPadding(padding, padding, padding, padding)
            // With clipping off, items scroll through the padded area instead of being cut off at
            // the padding edge.
            clipToPadding = false
            clipChildren = false
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    outRect.set(padding, padding, padding, padding)
                }
            })
        }

        // Row extras by name: "latest" shows the tvNew badge, "continue_to_watch" hides see-all,
        // and "rental_movies" reuses tvNew as an offer label.
        when (homeCategoryData.uniqueName) {
            "latest" -> {
                val txtNew = view.findViewById<AppCompatTextView>(R.id.tvNew)
                txtNew.visibility = View.VISIBLE
            }
            "continue_to_watch" -> {
                tvSeeAll.visibility = View.GONE
            }
            "rental_movies" -> {

                //set rental offer label
                val txtLabelRentalOffer = view.findViewById<AppCompatTextView>(R.id.tvNew)
                txtLabelRentalOffer.text = getString(R.string.lbl_offer)
                txtLabelRentalOffer.visibility = View.VISIBLE
                tvSeeAll.visibility = View.VISIBLE

            }
        }

        // Each see-all target is chosen by uniqueName. tv_shows and web_series pass the id under
        // "CategoryId", while the fallback VideoListFragment gets it under "TYPE_ID". Singer and
        // star-cast lists get only the title and type, and the rental list gets only the title.
        tvSeeAll.setOnClickListener {
            val homeCategoryData: HomeCategoryData = tvSeeAll.tag as HomeCategoryData
            val categoryTitle = homeCategoryData.name
            val categoryUniqueName = homeCategoryData.uniqueName
            val categoryId = homeCategoryData.id
            val categoryType = homeCategoryData.categoryType
            when (categoryUniqueName) {
                "tv_shows", "web_series" -> {
                    addFragment(
                        R.id.homeContainer,
                        this,
                        VideoListFragment().apply {
                            arguments = Bundle().apply {
                                putInt("CategoryId", categoryId!!)
                                putString("CategoryTitle", categoryTitle)
                                putString(
                                    "CategoryType",
                                    categoryType,
                                )
                            }
                        },
                        false
                    )
                }
                "singer" -> {
                    val singersListFragment = SingersListFragment()
                    singersListFragment.arguments = Bundle().apply {
                        putString("CategoryTitle", categoryTitle)
                        putString("CategoryType", categoryType)
                    }
                    addFragment(R.id.homeContainer, this@HomeCategoryFragment, singersListFragment, false)
                }
                "star_cast" -> {
                    val starCastListFragment = StarCastListFragment()
                    starCastListFragment.arguments = Bundle().apply {
                        putString("CategoryTitle", categoryTitle)
                        putString("CategoryType", categoryType)
                    }
                    addFragment(R.id.homeContainer, this@HomeCategoryFragment, starCastListFragment, false)
                }
                "rental_movies" -> {
                    val rentalListFragment = RentalListFragment()
                    rentalListFragment.arguments = Bundle().apply {
                        putString("CategoryTitle", categoryTitle)
                    }
                    addFragment(R.id.homeContainer, this@HomeCategoryFragment, rentalListFragment, false)
                }
                else -> {

                    addFragment(
                        R.id.homeContainer,
                        this,
                        VideoListFragment().apply {
                            arguments = Bundle().apply {
                                putInt("TYPE_ID", categoryId!!)
                                putString("CategoryTitle", categoryTitle)
                                putString("CategoryType", categoryType)
                            }
                        },
                        false
                    )
                }
            }

        }

        // The row is appended below any rows added earlier, keeping the server order.
        requireView().findViewById<LinearLayout>(R.id.llHomeCategory).addView(view)

    }

    /**
     * Builds the banner row. Its items, including ad slots, come from addNativeAds, and
     * TabLayoutMediator makes one indicator tab per pager page.
     */
    private fun setUpPremierBanner(homeCategoryData: HomeCategoryData?) {


        val itemList: MutableList<Any?> = arrayListOf()

        val adapter = HomeCategoryAdapter(itemList, this)
        adapter.setCategoryViewType(homeCategoryData?.uniqueName!!)
        addNativeAds((homeCategoryData?.homeCategoryContents as MutableList<Any?>).toMutableList(), adapter)

        val view =
            layoutInflater.inflate(R.layout.row_header_viewpager, requireView().findViewById<LinearLayout>(R.id.llHomeCategory), false)

        //add view to root layout
        requireView().findViewById<LinearLayout>(R.id.llHomeCategory).addView(view)

        // The row is already attached to llHomeCategory here, so the pager found inside it is the
        // one on screen.
        viewPagerHeader = view.findViewById(R.id.viewPagerHeader)
        viewPagerHeader?.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        val indicator = view.findViewById<TabLayout>(R.id.indicator)
        viewPagerHeader?.adapter = adapter
        // tabs only act as page indicators, so they get no text
        TabLayoutMediator(
            indicator,
            viewPagerHeader!!,
            { _, _ -> }
        ).attach()
        // Read after addAll, so ad slots count. For example, 5 trailers with ads on gives 7 pages.
        totalBannerSize = adapter.itemCount
        // Replaces any timer already running with one that uses this pager and size.
        topBannerTimer(viewPagerHeader, totalBannerSize)

        // Keeps bannerPageNumber in step with manual swipes, so the next timer tick moves on from
        // the page the user chose.
        viewPagerHeader?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                bannerPageNumber=position
            }
        })
    }

    /**
     * The first tick comes 300 ms after the call and then every 3000 ms, on the Timer's own
     * thread. Each tick posts the page change to the UI thread and does nothing if the fragment
     * has no activity. With 3 banners the pages go 0, 1, 2, 0, and so on.
     */
    private fun topBannerTimer(viewPager2: ViewPager2?, totalBanner: Int) {
        timer?.cancel()
        timer = Timer()
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // move to the next banner on the main thread, starting over after the last one
                activity?.runOnUiThread {
                    bannerPageNumber = if (bannerPageNumber + 1 >= totalBanner) 0 else bannerPageNumber + 1
                    viewPager2?.setCurrentItem(bannerPageNumber, true)
                }
            }
        }, 300, 3000)
    }

    /**
     * A null itemList adds nothing, and the adapter is not filled. With ads off, the items are
     * added unchanged.
     */
    private fun addNativeAds(
        itemList: MutableList<Any?>?, adapter: HomeCategoryAdapter?
    ) {
        itemList?.let {
            if (preference.isAdsVisible) {
                // The range is walked from the end, so an insert never shifts a later index. With
                // 5 items the ads go in at 3 and then 0, giving [ad, c0, c1, c2, ad, c3, c4], 7
                // items. This adds to the list passed in, a copy the callers make.
                for (i in (0 until itemList.size step 3).reversed()) {
                    // The placeholder type depends on isFBAds: NativeAdLayout when it is set,
                    // UnifiedNativeAdView otherwise.
                    val nativeAd = if (preference.isFBAds) {
                        NativeAdLayout(context)
                    } else {
                        UnifiedNativeAdView(context)
                    }
                    itemList.add(i, nativeAd)
                }
            }
            adapter?.addAll(itemList)
        }
    }

    /**
     * Opens the rent plans for the tapped content, keyed by its id.
     */
    override fun onRentTrailerItemClick(homeCategoryContent: HomeCategoryContent?) {
        val rentMoviePlanFragment = RentMoviePlansFragment()
        val tempBundle = Bundle()
        tempBundle.putInt("ContentId", homeCategoryContent?.id!!)
        rentMoviePlanFragment.arguments = tempBundle
        addFragment(R.id.homeContainer, this, rentMoviePlanFragment, false)
    }

    /**
     * A null banner or id does nothing; otherwise the subscription plans open for that content.
     */
    override fun onSubscribeTrailerItemClick(trailerCategoryBanner: HomeCategoryContent?) {
        trailerCategoryBanner?.id?.let { openSubscriptionPlanFragment(it.toInt()) }


    }

    /**
     * The dialog's two buttons route back to the subscribe and rent handlers above. isRental and
     * isMonthlyPlan are copied only when non-null, so a null value leaves the dialog's own default
     * in place.
     */
    override fun showPremiumDialog(trailerCategoryBanner: HomeCategoryContent?) {
        trailerCategoryBanner?.let {
            val dialog =
                WatchVideoDialog.newInstance(object : WatchVideoDialog.OnSubscriptionItemClickListener {
                    override fun onWatchWithSubscriptionClick() {
                        onSubscribeTrailerItemClick(
                            trailerCategoryBanner,
                        )
                    }

                    override fun onWatchWithRentClick() {
                        onRentTrailerItemClick(trailerCategoryBanner)
                    }
                })
            trailerCategoryBanner.isRental?.let { isRental ->
                dialog.isRental = isRental
            }
            trailerCategoryBanner.isMonthlyPlan?.let { isMonthlyPlan ->
                dialog.isMonthlyPlan = isMonthlyPlan
            }
            dialog.show(
                parentFragmentManager,
                HomeCategoryFragment::class.java.simpleName
            )
        }
    }

    /**
     * A YouTube item (isYoutube == 1) opens YoutubePlayerActivity only when its decrypted URL is
     * non-empty and is_show_content is 1. Any other item needs a non-empty decrypted preview URL;
     * if that is missing, nothing happens.
     */
    override fun onPremierBannerItemClick(homeCategoryContent: HomeCategoryContent?) {
        if (homeCategoryContent?.isYoutube == 1) {
            var videoUrlYoutube = homeCategoryContent?.youtubeUrl?.let { it.cipherDecrypt() }
            val intent = Intent(context, YoutubePlayerActivity::class.java)
            if (!videoUrlYoutube.isNullOrEmpty()) {
                if (homeCategoryContent?.is_show_content == 1) {
                    intent.putExtra("VideoUrl", videoUrlYoutube)
                    startActivity(intent)
                }
            }
        }
        else {

            //priority for trailer playing
            val videoUrl = homeCategoryContent?.previewVideo?.let { it.cipherDecrypt() }
            videoUrl?.let { url ->
                if (homeCategoryContent != null) {
                    if (url.isNotEmpty()) {
                        // Order matters: the decrypted trailer comes first and the preview second,
                        // the second only when is_show_content is 1. A trailer with
                        // is_show_content 0 gives [trailer], and both give [trailer, preview].
                        val urlList = arrayListOf<String>()

                        if (homeCategoryContent.trailer_video_url?.isNotEmpty() == true) {
                            homeCategoryContent.trailer_video_url?.let { trailerUrl ->
                                trailerUrl.cipherDecrypt()?.let { urlList.add(it) }
                            }
                        }

                        if (homeCategoryContent.is_show_content == 1) {
                            urlList.add(url)
                        }

                        //start video player
                        if (urlList.isNotEmpty()) {
                            // top_banner_click and the URL list tell the player it was started
                            // from the banner with a playlist, not a single URL.
                            val intent = Intent(context, PlayerActivity::class.java)
                            intent.putExtra("IsIntroductoryVideo", false)
                            intent.putExtra("ContentId", homeCategoryContent.id)
                            intent.putExtra("top_banner_click", true)
                            intent.putStringArrayListExtra("BUNDLE_VIDEO_URL_LIST", urlList)
                            intent.putExtra("is_show_content", homeCategoryContent.is_show_content)
                            intent.putExtra("BUNDLE_IS_ADS_SHOW", if (preference.isAdsVisible) 1 else 0)
                            intent.putExtra(
                                "OpenFromFragment", HomeCategoryFragment::class.java.simpleName
                            )
                            startActivity(intent)
                        } else {
                            //open video detail screen
                            homeCategoryContent?.id?.let { it1 -> openVideoDetailsScreen(it1.toInt()) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Plays the decrypted preview from the saved position. Nothing happens when the URL is null or
     * empty.
     */
    override fun continueToWatchItemClick(homeCategoryContent: HomeCategoryContent?) {
        val videoUrl = homeCategoryContent?.previewVideo?.let { it.cipherDecrypt() }
        videoUrl?.let { url ->
            if (homeCategoryContent != null) {
                if (url.isNotEmpty()) {
                    val intent = Intent(context, PlayerActivity::class.java)
                    intent.putExtra("IsIntroductoryVideo", false)
                    intent.putExtra("VideoUrl", url)
                    intent.putExtra("BUNDLE_IS_ADS_SHOW", if (preference.isAdsVisible) 1 else 0)
                    intent.putExtra("ContentId", homeCategoryContent.id)
                    intent.putExtra("OpenFromFragment", HomeCategoryFragment::class.java.simpleName)
                    // The stored position is sent as a Long, and as null when the item has none.
                    intent.putExtra("CurrentStartPosition", homeCategoryContent.currentPosition?.toLong())
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Items without an id are ignored.
     */
    override fun onSingerItemClick(homeCategoryContent: HomeCategoryContent?) {
        val id = homeCategoryContent?.id?.toInt() ?: return

        val singerDetailsFragment = SingersDetailsFragment()
        val tempBundle = Bundle()
        tempBundle.putInt("SingerId", id)
        singerDetailsFragment.arguments = tempBundle
        addFragment(R.id.homeContainer, this, singerDetailsFragment, false)

    }

    /**
     * Same pattern as the singer click, but keyed as StarCastId.
     */
    override fun onStarCastItemClick(homeCategoryContent: HomeCategoryContent?) {
        val id = homeCategoryContent?.id?.toInt() ?: return

        val starCastDetailsFragment = StarCastDetailsFragment()
        val tempBundle = Bundle()
        tempBundle.putInt("StarCastId", id)
        starCastDetailsFragment.arguments = tempBundle
        addFragment(R.id.homeContainer, this, starCastDetailsFragment, false)
    }

    /**
     * Any category without a dedicated handler opens the video detail screen for the item's id.
     */
    override fun otherCategoryItemClick(homeCategoryContent: HomeCategoryContent?) {
        //open video detail screen
        val id = homeCategoryContent?.id?.toInt() ?: return
        openVideoDetailsScreen(id)
    }

    /**
     * The spinner is hidden right away rather than when new data arrives; the rebuilt rows come
     * through the successState observer.
     */
    override fun onRefresh() {
        homeCategoryViewModel.refreshProductList()
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).apply {
            isRefreshing = false
        }
    }

    /**
     * Delivered on the main thread. It only stores the id, so the detail screen opens at the next
     * onResume, even if the fragment is already resumed. An event without an id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoDetailsScreenEvent(event: Event) {
        event.id?.let {
            contentId = it
            openVideoDetaisScreen = true
        }
    }


}
