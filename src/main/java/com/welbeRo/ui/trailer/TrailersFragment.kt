/*
 * Shows a trailer category screen with a banner pager on top and a two-column grid of trailer
 * items, both built from the view model's success response and interleaved with native ad slots
 * when ads are enabled. initializeComponent reads the category arguments, requests the list and
 * starts observing; each success response clears llHomeCategory and rebuilds both sections in that
 * order. A Timer advances the banner pager every three seconds and shares bannerPageNumber with
 * the pager's page-change callback; onResume restarts it and onPause cancels it. Clicks open the
 * player, YouTube player, detail, rent or subscription screens, most by adding fragments to
 * homeContainer. An EventBus event only records a content id, and the next onResume opens its
 * detail screen.
 */
package com.welbeRo.ui.trailer

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.tabs.TabLayoutMediator
import com.welbeRo.R
import com.welbeRo.data.remote.Event
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.home.HomeCategoryFragment
import com.welbeRo.ui.player.PlayerActivity
import com.welbeRo.ui.rentSubscription.RentMoviePlansFragment
import com.welbeRo.ui.subscriptionPlans.SubscriptionPlanFragment
import com.welbeRo.ui.trailer.model.TrailerCategoryBanner
import com.welbeRo.ui.trailer.model.TrailerCategoryContent
import com.welbeRo.ui.trailer.model.TrailerCategoryResponse
import com.welbeRo.ui.videoDetails.VideoDetailFragment
import com.welbeRo.ui.videoDetails.WatchVideoDialog
import com.welbeRo.ui.videoList.VideoListFragment
import com.welbeRo.ui.youtubePlayer.YoutubePlayerActivity
import com.welbeRo.utils.common.cipherDecrypt
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.listener.OnSingleClickListener
import kotlinx.android.synthetic.main.fragment_trailers.view.*
import kotlinx.android.synthetic.main.row_header_viewpager.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Timer
import java.util.TimerTask

class TrailersFragment : BaseFragment(), TrailerContentAdapter.OnTrailerCategoryItemClickListener,
    BannersAdapter.OnBannerClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Resolved lazily through Koin, so the view model exists only once this property is first
     * read.
     */
    private val trailerCategoryViewModel: TrailerCategoryViewModel by viewModel()

    /**
     * Shown in the grid header and passed on to the See All list.
     */
    private var title = ""
    /**
     * Sent with every list request to pick the category.
     */
    private var uniqueName = ""
    /**
     * Taken from the response's trailerExtraMeta; until a response supplies it, See All opens
     * nothing.
     */
    private var categoryId: Int? = null
    /**
     * Set by onVideoDetailsScreenEvent and used by the next onResume.
     */
    private var contentId: Int? = null
    private var timer: Timer? = null
    private var viewPager: ViewPager2? = null
    /**
     * Page the timer moves to next; the page-change callback overwrites it when the user swipes.
     */
    private var bannerPageNumber = 0
    /**
     * Banner adapter item count, ad slots included, handed to the timer on each restart.
     */
    private var totalBannerSize = 0
    /**
     * Pending flag: when true, onResume clears it and opens the detail screen for contentId.
     */
    private var openVideoDetaisScreen = false

    override fun defineLayoutResource(): Int = R.layout.fragment_trailers

    override fun initializeComponent(view: View) {
        // The "" default covers a missing key, but arguments itself must be set, or the !! throws.
        title = arguments?.getString("CategoryTitle","")!!
        uniqueName = arguments?.getString("CategoryUniqueName","")!!

        // The first load shows the loader; a pull-to-refresh calls this with false.
        manageAPICall(true)
        observeData()
    }

    /**
     * Handles only tvSeeAll, the one view this listener is attached to.
     */
    val singleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            when (view.id) {
                R.id.tvSeeAll -> {
                    showBottomNavigation(false)
                    if (categoryId != null) {
                        val fragment = VideoListFragment()
                        val bundle = Bundle()
                        bundle.putInt("CategoryId", categoryId ?: 0)
                        bundle.putString("CategoryType", "category")
                        bundle.putString("CategoryTitle", title)
                        fragment.arguments = bundle
                        // The list screen gets the category id, the type "category" and the title.
                        addFragment(R.id.homeContainer, this@TrailersFragment, fragment, false)
                    }
                }
            }

        }
    }

    /**
     * Public entry point; the loader flag is passed straight to the view model.
     */
    fun manageAPICall(showLoader : Boolean){
        trailerCategoryViewModel.getDynamicCategoryList(showLoader,uniqueName)
    }

   private fun observeData(){
        // Every API state change goes to handleApiView on rootLayout with an empty callback.
        trailerCategoryViewModel.apiState.observe(this, Observer { apiResponse ->
            apiResponse?.let {
                it.handleApiView(requireView().rootLayout) {}
            }
        })

        // Old sections are removed first, so a refresh replaces the banner and grid instead of
        // stacking new ones below.
        trailerCategoryViewModel.trailersSuccessState.observe(this, Observer { response ->
            response?.let { trailerCategoryResponse: TrailerCategoryResponse? ->
                requireView().llHomeCategory.removeAllViews()
                // Both lists are cast to MutableList<Any>? so they can later hold ad view entries
                // next to the models.
                val bannerPremiersList =
                    trailerCategoryResponse?.categoryData?.trailerCategoryBanners as MutableList<Any>?
                val trailersContentList =
                    trailerCategoryResponse?.categoryData?.trailerCategoryContent as MutableList<Any>?
                trailerCategoryResponse?.trailerExtraMeta?.categoryId?.let {
                    // Stored for the See All click.
                    categoryId = it.toInt()
                }
                // The banner section is built only for a non-empty list; toMutableList hands
                // addNativeAds a copy, so ad slots never enter the response's own list.
                bannerPremiersList?.let {
                    if(it.isNotEmpty()){
                        setPremierBannerSlider(it.toMutableList())
                    }
                }
                // A null content list leaves the views as they are, while an empty one swaps
                // rootLayout for emptyLayout.
                trailersContentList?.let {
                    if(it.isNotEmpty()){
                        setNestedRecyclerView(trailersContentList.toMutableList())
                    }else{
                        requireView().emptyLayout.visibility = View.VISIBLE
                        requireView().rootLayout.visibility = View.GONE
                    }
                }
            }
        })

        // A URL from the view model opens PlayerActivity, with the ads preference passed as 1 or
        // 0.
        trailerCategoryViewModel.extractedYoutubeUrl.observe(this, Observer { uRL: String? ->
            uRL?.let { youTubeURl ->
                val intent = Intent(context, PlayerActivity::class.java)
                intent.putExtra("IsIntroductoryVideo", false)
                intent.putExtra("BUNDLE_IS_ADS_SHOW", if (preference.isAdsVisible) 1 else 0)
                intent.putExtra("VideoUrl", youTubeURl)
                intent.putExtra("OpenFromFragment", VideoDetailFragment::class.java.simpleName)
                startActivity(intent)
            }

        })
    }

    /**
     * Builds the banner pager section and starts its auto-scroll.
     */
    private fun setPremierBannerSlider(
        bannerPremiersList: MutableList<Any>
    ) {
        val bannerMainList = ArrayList<Any>()
        val bannerAdapter = BannersAdapter(this,bannerMainList)
        // Ads are merged into the list and the adapter is filled before it is attached to the
        // pager.
        addNativeAds(bannerPremiersList,bannerAdapter)

        // Inflated without attaching, then added by hand so it sits first in llHomeCategory.
        val llHeaderViewPager = layoutInflater.inflate(
            R.layout.row_header_viewpager,
            requireView().llHomeCategory,
            false
        )

        requireView().llHomeCategory.addView(llHeaderViewPager)
        viewPager = llHeaderViewPager.viewPagerHeader
        viewPager?.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        val tabLayout = llHeaderViewPager.indicator
        viewPager?.adapter = bannerAdapter
        // The empty configure block leaves each tab blank; the tabs act only as page indicators.
        TabLayoutMediator(tabLayout, viewPager!!) { _, _ -> }.attach()
        // Read after addNativeAds, so it counts ad slots: four banners with ads on gain slots at 3
        // and 0 and reach the adapter as six entries.
        totalBannerSize = bannerAdapter.itemCount
        topBannerTimer(viewPager,totalBannerSize)

        // Swipes update bannerPageNumber, so auto-scroll continues from the page the user chose.
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                bannerPageNumber = position
            }
        })
    }

    /**
     * Restarts the auto-scroll for the given pager and page count.
     */
    private fun topBannerTimer(viewPager: ViewPager2?, totalBannerSize: Int) {
        // Cancelling first keeps one running timer when this runs again from onResume or a
        // refreshed response.
        timer?.cancel()
        timer = Timer()
        // First tick after 300 ms, then one every 3000 ms.
        timer?.scheduleAtFixedRate(
            // Moves the banner pager to the next page, wrapping to the first one
            object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the timer's thread, so the pager is moved on the UI
                    // thread; with no activity the tick does nothing.
                    activity?.runOnUiThread {
                        // totalBannerSize is the value captured when the timer was scheduled; once
                        // the counter reaches it, the pager returns to page 0.
                        if (bannerPageNumber == totalBannerSize) {
                            bannerPageNumber = 0
                        }
                        viewPager?.setCurrentItem(bannerPageNumber++, true)
                    }
                }
            }, 300, 3000
        )
    }

    /**
     * Builds the titled grid section with its See All link below the banner.
     */
    private fun setNestedRecyclerView(
        trailersContentList: MutableList<Any>
    ) {

        val contentMainList = ArrayList<Any>()

        val llHomeFragmentCategory = layoutInflater.inflate(
            R.layout.row_home_cateogry,
            requireView().llHomeCategory,
            false
        )
        llHomeFragmentCategory.findViewById<AppCompatTextView>(R.id.tvTitle).text = title
        llHomeFragmentCategory.findViewById<AppCompatTextView>(R.id.tvSeeAll).setOnClickListener(singleClickListener)
        val trailerContentAdapter = TrailerContentAdapter(contentMainList,this)
        llHomeFragmentCategory.findViewById<RecyclerView>(R.id.rvHomeCategory).apply {
            hasFixedSize()
            // Two columns per row.
            layoutManager = GridLayoutManager(requireContext(), 2)
            // Ads are merged and the adapter is filled before the adapter is set on the
            // RecyclerView.
            addNativeAds(trailersContentList,trailerContentAdapter)
            adapter = trailerContentAdapter
            // Half of dimen_10dp is used as both list padding and per-item offset: at 10 px, two
            // neighbours sit 5 + 5 = 10 px apart and each edge gets 5 padding + 5 offset, so every
            // gap is even.
            val gridSpace = resources.getDimensionPixelSize(R.dimen.dimen_10dp) / 2
            setPadding(gridSpace, gridSpace, gridSpace, gridSpace)
            // Items may draw into the padding while scrolling instead of being cut off at it.
            clipToPadding = false
            clipChildren = false
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.set(gridSpace, gridSpace, gridSpace, gridSpace)
                }
            })
        }

        requireView().llHomeCategory.addView(llHomeFragmentCategory)
    }

    /**
     * Inserts ad slots into the banner list when ads are enabled, then fills the adapter with the
     * result.
     */
    private fun addNativeAds(contentList: MutableList<Any>?, adapter: BannersAdapter){
        contentList?.let { mList ->
            if(preference.isAdsVisible){
                // The range is walked from the end, so an insert never shifts a later index. For
                // six items, ads go in at 3 and then 0, giving ad, a, b, c, ad, d, e, f. This
                // writes into the list passed in.
                for (i in (0 until mList.size step 3).reversed()) {
                    // The slot type follows the isFBAds preference; each slot is a fresh view
                    // created with this fragment's context.
                    mList.add(i,if(preference.isFBAds) NativeAdLayout(context) else UnifiedNativeAdView(context))
                }
            }
            // The list is added whether or not ads were inserted.
            adapter.addAll(mList)
        }
    }

    /**
     * Same insertion as the banner overload, but filling the trailer grid adapter.
     */
    private fun addNativeAds(contentList: MutableList<Any>?,adapter: TrailerContentAdapter){
        contentList?.let { mList ->
            if(preference.isAdsVisible){
                // Same spacing as the banner overload: an ad slot before every three items.
                for (i in (0 until mList.size step 3).reversed()) {
                    mList.add(i,if(preference.isFBAds) NativeAdLayout(context) else UnifiedNativeAdView(context))
                }
            }
            adapter.addAll(mList)
        }
    }


    /**
     * Paired with onPause: the banner timer runs only while the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        // Before any banner section exists, viewPager is null and each tick does nothing.
        topBannerTimer(viewPager,totalBannerSize)
        // The check stops a second registration, since onResume runs many times but onDestroy
        // unregisters once.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        // The flag is cleared before opening so a later resume does not open the same screen
        // again.
        if (openVideoDetaisScreen){
            openVideoDetaisScreen = false
            contentId?.let { openVideoDetailsScreen(it) }
        }
    }

    /**
     * Adds a VideoDetailFragment for the given content id on top of this fragment.
     */
    private fun openVideoDetailsScreen(id: Int) {
        val fragment = VideoDetailFragment()
        val bundle = Bundle()
        bundle.putInt("ContentId", id)
        fragment.arguments = bundle
        addFragment(R.id.homeContainer, this, fragment, false)
    }

    /**
     * Opens the subscription plans for one content id, marked as coming from the video detail
     * screen.
     */
    private fun openSubscriptionPlanFragment(contentId: Int) {
        val fragment = SubscriptionPlanFragment()
        val bundle = Bundle()
        bundle.putString("OpenFromFragment", VideoDetailFragment::class.java.simpleName)
        bundle.putInt("ContentId", contentId)
        fragment.arguments = bundle
        addFragment(R.id.homeContainer, this, fragment, false)
    }

    /**
     * Delivered on the main thread; it only records the id, and the screen opens on the next
     * onResume. Events with no id are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoDetailsScreenEvent(event: Event) {
        event.id?.let {
            contentId = it.toInt()
            openVideoDetaisScreen = true
        }
    }

    override fun setListener() {
        requireView().refreshTrailerList.setOnRefreshListener(this)
    }

    /**
     * The spinner is stopped right away, not when the new response arrives.
     */
    override fun onRefresh() {
        manageAPICall(false)
        requireView().refreshTrailerList.isRefreshing = false
    }

    /**
     * YouTube banners open YoutubePlayerActivity; other banners open PlayerActivity with a URL
     * list or fall back to the detail screen.
     */
    override fun onBannerItemClicked(trailerCategoryBanner: TrailerCategoryBanner?) {
        trailerCategoryBanner?.let {

            if (trailerCategoryBanner.isYoutube == 1) {
                // Decrypted only when a YouTube URL is present.
                val youTubeUrl = if (trailerCategoryBanner.youtubeUrl != null) it.youtubeUrl?.cipherDecrypt() else null
                val intent = Intent(context, YoutubePlayerActivity::class.java)

                // Nothing opens unless the URL is non-empty and is_show_content is 1.
                if (youTubeUrl != null && youTubeUrl.isNotEmpty()) {
                    if (trailerCategoryBanner.is_show_content == 1) {
                        intent.putExtra("VideoUrl", youTubeUrl)
                        startActivity(intent)
                    }
                }
            } else {
                // A non-YouTube banner acts only if its decrypted preview is non-empty; otherwise
                // the click does nothing.
                val videoImgUrl = trailerCategoryBanner.previewVideo?.cipherDecrypt()
                if (!videoImgUrl.isNullOrEmpty()) {

                    val videoUrls = ArrayList<String?>()

                    // The trailer URL goes first and the preview follows only when is_show_content
                    // is 1; with is_show_content 0 and no trailer, the list stays empty and the
                    // detail screen opens.
                    if (!trailerCategoryBanner.trailer_video_url.isNullOrEmpty()) {
                        val cipherUrl = trailerCategoryBanner.trailer_video_url?.cipherDecrypt()
                        cipherUrl?.let {
                            videoUrls.add(it)
                        }
                    }

                    if (trailerCategoryBanner.is_show_content == 1) {
                        videoUrls.add(videoImgUrl)
                    }

                    if (videoUrls.isNotEmpty()) {
                        val intent = Intent(context, PlayerActivity::class.java)
                        intent.putExtra("IsIntroductoryVideo", false)
                        intent.putExtra("ContentId", trailerCategoryBanner.id)
                        intent.putExtra("top_banner_click", true)
                        intent.putStringArrayListExtra("BUNDLE_VIDEO_URL_LIST", videoUrls)
                        intent.putExtra("is_show_content", trailerCategoryBanner.is_show_content)
                        intent.putExtra("OpenFromFragment", HomeCategoryFragment::class.java.simpleName)
                        startActivity(intent)
                    } else {
                        trailerCategoryBanner.id?.let {
                            this.openVideoDetailsScreen(it)
                        }
                    }
                }

            }

        }
    }

    /**
     * Offers rent or subscription for a banner through WatchVideoDialog.
     */
    override fun showPremiumDialog(banner: TrailerCategoryBanner?) {
        banner?.let {
            // Lets the user choose between renting the content and subscribing
            val watchVideoDialog = WatchVideoDialog.newInstance(object : WatchVideoDialog.OnSubscriptionItemClickListener {
                override fun onWatchWithRentClick() {
                    onRentTrailerItemClick(banner)
                }

                override fun onWatchWithSubscriptionClick() {
                    it.id?.let { id -> openSubscriptionPlanFragment(id) }
                }
            })
            // The dialog's rental and monthly flags are set from the banner before it is shown.
            it.isRental?.let { rental -> watchVideoDialog.isRental = rental.toInt() }
            it.isMonthlyPlan?.let { monthlyPlan -> watchVideoDialog.isMonthlyPlan = monthlyPlan.toInt() }
            watchVideoDialog.show(parentFragmentManager, TrailersFragment::class.java.simpleName)
        }
    }

    /**
     * Opens subscription plans for the banner's id; a null banner or id does nothing.
     */
    override fun onSubscribeTrailerItemClick(trailersCategoryBanner: TrailerCategoryBanner?) {
        trailersCategoryBanner?.let {
            trailersCategoryBanner.id?.toInt()?.let { it1 -> openSubscriptionPlanFragment(it1) }
        }
    }

    /**
     * Opens the detail screen for the item; a null item or id does nothing.
     */
    override fun onTrailerItemClick(trailersCategoryContent: TrailerCategoryContent?) {
        trailersCategoryContent?.let {
            trailersCategoryContent.id?.toInt()?.let {

                val fragment = VideoDetailFragment()
                val bundle = Bundle()
                // Not null here, since the enclosing let runs only for a non-null id.
                bundle.putInt("ContentId", trailersCategoryContent.id!!)
                fragment.arguments = bundle
                addFragment(R.id.homeContainer, this, fragment, false)
            }
        }
    }

    /**
     * Requires a banner with an id; a null in either makes the !! throw.
     */
    override fun onRentTrailerItemClick(trailersCategoryContent: TrailerCategoryBanner?) {
        val fragment = RentMoviePlansFragment()
        val bundle = Bundle()
        bundle.putInt("ContentId", trailersCategoryContent?.id!!)
        fragment.arguments = bundle
        addFragment(R.id.homeContainer, this, fragment, false)
    }

    /**
     * Shows the bottom navigation again, which the See All click hides.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden)
            showBottomNavigation(true)
    }

    /**
     * Stops the banner ticks while the fragment is not resumed.
     */
    override fun onPause() {
        super.onPause()
        timer?.cancel()
    }


    /**
     * Registration happens in onResume; this is the only place it is removed.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
