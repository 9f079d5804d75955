/*
 * Shows trending searches in a two-column grid with native ad views mixed in, plus shortcuts to
 * category lists and the search screen. Setup builds the grid and adapter, subscribes to the view
 * model's apiState and trendingSearchState, then requests the first page. Each delivered page goes
 * through addNativeAds into the adapter. Paging runs through the scroll listener, which appends a
 * load-more row and calls loadMoreData, and the view model's currentPage decides whether a page
 * replaces the list or extends it. Rewarded ads load only when preference.isAdsVisible holds, and
 * a granted reward is passed to earnRewards.
 */
package com.welbeRo.ui.trendingSearch

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.gms.ads.rewarded.RewardItem
import com.welbeRo.R
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.common.interfaces.RewardAdsListener
import com.welbeRo.ui.searchVideo.SearchFragment
import com.welbeRo.ui.trendingSearch.model.TrendingSearchData
import com.welbeRo.ui.trendingSearch.model.TrendingSearchViewModel
import com.welbeRo.ui.videoDetails.VideoDetailFragment
import com.welbeRo.ui.videoList.VideoListFragment
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.needLoadMore
import com.welbeRo.utils.listener.OnSingleClickListener
import com.welbeRo.utils.spacingdecorator.GridSpacingItemDecoration
import kotlinx.android.synthetic.main.fragment_trending_search.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class TrendingSearchFragment : BaseFragment(), TrendingSearchesAdapter.OnTrendingItemClickListener {

    /**
     * Injected through Koin's viewModel delegate and created on first access.
     */
    private val trendingSearchViewModel: TrendingSearchViewModel by viewModel()

    private var gridLayoutManager: GridLayoutManager? = null

    /**
     * Backing list handed to the adapter when it is built in setupRecyclerView.
     */
    private var trendingSearchesList: MutableList<Any>? = null
    private var trendingSearchesAdapter: TrendingSearchesAdapter? = null

    override fun defineLayoutResource(): Int {
        return R.layout.fragment_trending_search
    }

    /**
     * The adapter must exist before observeData and the first request, because every list update
     * goes through trendingSearchesAdapter?. and would be skipped silently while it is null.
     */
    override fun initializeComponent(view: View) {
        showBottomNavigation(false)
        if (preference.isAdsVisible) {
            manageRewardAds()
        }
        setupRecyclerView()
        observeData()
        trendingSearchViewModel.getTrendingSearches(true)
    }

    /**
     * Changes the given list in place and then hands it to the adapter's addAll. A null list adds
     * nothing. With ads hidden, the list passes through unchanged.
     */
    private fun addNativeAds(videoList: MutableList<Any?>?) {
        videoList?.let { list ->
            if (preference.isAdsVisible) {
                // Insert a native ad view at every third position of the original list
                for (i in (0 until list.size step 3).reversed()) {
                    // Each slot gets a new view, and preference.isFBAds chooses its type, so one
                    // page never mixes the two ad view types.
                    val nativeAds = if (preference.isFBAds) {
                        NativeAdLayout(context)
                    } else {
                        UnifiedNativeAdView(context)
                    }
                    // The range is walked from the end, so each insert only shifts items after
                    // the indexes still to come. For example, 4 items give i = 3 and then 0,
                    // producing ad, v0, v1, v2, ad, v3. An empty list gets no ads.
                    list.add(i, nativeAds)
                }
            }
            trendingSearchesAdapter?.addAll(list)
        }
    }

    /**
     * Every callback only logs, except onUserEarnedReward, which also tells the view model to
     * grant the reward.
     */
    private fun manageRewardAds() {
        loadRewardAds(object : RewardAdsListener {
            override fun onRewardedAdFailedToLoad(adError: String) {
                Timber.d("onRewardedAdFailedToLoad")
            }

            override fun onRewardedAdFailedToShow(adError: AdError) {
                Timber.d("onRewardedAdFailedToShow")
            }

            override fun onRewardedAdOpened() {
                Timber.d("onRewardedAdOpened")
            }

            override fun onRewardedAdClosed() {
                Timber.d("onRewardedAdClosed")
            }

            override fun onUserEarnedReward(reward: RewardItem) {
                Timber.d("onUserEarnedReward")
                trendingSearchViewModel.earnRewards()
            }

            override fun onRewardedAdLoaded() {
                Timber.d("onRewardedAdLoaded")
            }

        })
    }

    /**
     * Uses requireView, so it must run while the fragment's view exists. The scroll listener
     * attached here drives paging.
     */
    override fun setListener() {
        with(requireView()) {
            rlMovies.setOnClickListener(singleClickListener)
            rlSongs.setOnClickListener(singleClickListener)
            rlTopRated.setOnClickListener(singleClickListener)
            rlWebSeries.setOnClickListener(singleClickListener)
            etSearch.setOnClickListener(singleClickListener)
            rvTrendingSearches.addOnScrollListener(scrollListener)
        }
    }

    private fun observeData() {
        trendingSearchViewModel.apiState.observe(this, Observer {
            // A failed page leaves no success to drop the load-more row; dropping it here lets
            // the next scroll ask again.
            if (it != null && it !is ApiResponse.Success<*> && it !is ApiResponse.Loading) trendingSearchesAdapter?.removeLoadMore(isRetry = true)
            // Every non-null state, Success and Loading included, goes to handleApiView with the
            // root layout.
            it?.let { apiState ->
                handleApiView(apiState, requireView().rootLayout)
            }
        })

        // Fires once per fetched page. A null response is ignored.
        trendingSearchViewModel.trendingSearchState.observe(this, Observer { response ->
            response?.let {
                // The cast does not copy, so addNativeAds inserts its ad views into the response's
                // own list.
                val allVideos = response.trendingSearchData as MutableList<Any?>
                val videoList = if (allVideos.isNotEmpty()) {
                    allVideos
                } else {
                    null
                }

                // Page 1 means a fresh load, so existing items are cleared and the new page
                // replaces them instead of following them.
                if (trendingSearchViewModel.currentPage == 1) {
                    trendingSearchesAdapter?.clearAllItems()
                }
                // The grid is shown again before items are added, so a non-empty page recovers
                // from an earlier empty state.
                setEmptyView(false)
                // The load-more row is removed before the new items are appended, so it does not
                // stay between the old and the new pages.
                trendingSearchesAdapter?.removeLoadMore()
                // Called even for an empty page, in which case no ads are inserted and nothing is
                // added.
                addNativeAds(allVideos)
                videoList?.let {
                } ?: run {
                    // Nothing returned for the first page: show the empty state
                    if (trendingSearchViewModel.currentPage == 1) {
                        // Clears again after the empty addAll, so the first page ends with no
                        // rows, and then the empty layout replaces the grid.
                        trendingSearchesAdapter!!.clearAllItems()
                        setEmptyView(true)
                    }
                }
            }
        })
    }

    /**
     * The empty layout and the grid are always opposite: one is VISIBLE and the other GONE.
     */
    private fun setEmptyView(isEmpty: Boolean) {
        if (isEmpty) {
            requireView().emptyLayout.visibility = View.VISIBLE
            requireView().rvTrendingSearches.visibility = View.GONE
        } else {
            requireView().emptyLayout.visibility = View.GONE
            requireView().rvTrendingSearches.visibility = View.VISIBLE
        }
    }

    private fun setupRecyclerView() {
        trendingSearchesList = mutableListOf()

        val spacingInPixels = resources.getDimensionPixelSize(R.dimen.dimen_10dp)
        // The span count of 2 matches the GridLayoutManager created below, so the spacing lines up
        // with the columns.
        val itemDecoration = GridSpacingItemDecoration(2, spacingInPixels, false)

        gridLayoutManager = GridLayoutManager(context, 2)
        requireView().rvTrendingSearches.addItemDecoration(itemDecoration)
        requireView().rvTrendingSearches.layoutManager = gridLayoutManager
        trendingSearchesAdapter = TrendingSearchesAdapter(this, trendingSearchesList!!)
        requireView().rvTrendingSearches.adapter = trendingSearchesAdapter
    }

    /**
     * Opens the detail screen with the item's id under the ContentId key. The !! requires both the
     * item and its id to be non-null.
     */
    override fun onTrendinItemClick(trendingSearchData: TrendingSearchData?) {
        val videoDetailFragment = VideoDetailFragment()
        val bundle = Bundle()
        bundle.putInt("ContentId", trendingSearchData?.id!!)
        videoDetailFragment.arguments = bundle
        addFragment(R.id.homeContainer, this, videoDetailFragment, false)
    }

    /**
     * Each branch assigns both fragment and bundle or returns early, so the shared code after the
     * when always has both values set.
     */
    private val singleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            val fragment: Fragment
            val bundle: Bundle
            when (v) {
                requireView().rlMovies -> {
                    // Movies, Songs and Web Series clear every saved filter before opening, so the
                    // list starts unfiltered.
                    preference.clearAllFilter()
                    fragment = VideoListFragment()
                    bundle = Bundle()
                    bundle.putInt("CategoryId", 1)
                    bundle.putString("CategoryType", "category")
                    bundle.putString("CategoryTitle", "Movies")
                }

                requireView().rlSongs -> {
                    preference.clearAllFilter()
                    fragment = VideoListFragment()
                    bundle = Bundle()
                    bundle.putInt("CategoryId", 2)
                    bundle.putString("CategoryType", "category")
                    bundle.putString("CategoryTitle", "Songs")
                }

                requireView().rlWebSeries -> {
                    preference.clearAllFilter()
                    fragment = VideoListFragment()
                    bundle = Bundle()
                    bundle.putString("CategoryTitle", "Web Series")
                    bundle.putString("CategoryType", "category")
                    bundle.putInt("CategoryId", 3)
                }

                // Unlike the other category shortcuts, this one keeps the saved filters and passes
                // its type under TYPE_ID rather than CategoryId.
                requireView().rlTopRated -> {
                    fragment = VideoListFragment()
                    bundle = Bundle()
                    bundle.putString("CategoryTitle", "Top Rated")
                    bundle.putString("CategoryType", "sub_category")
                    bundle.putInt("TYPE_ID", 1)
                    // Append type "1" to the saved type filter
                    val videoTypeList = mutableListOf<String>()
                    // With no saved value the filter becomes "1", and "2,3" becomes "2,3,1". A
                    // value that already contains 1 is kept as it is.
                    preference.getTypesFilter()?.let {
                        videoTypeList.addAll(it.split(","))
                    }
                    if (!videoTypeList.contains("1")) {
                        videoTypeList.add("1")
                    }
                    // Joins the entries with commas, so a saved value of "2,3" is stored as
                    // "2,3,1".
                    val typeId = TextUtils.join(",", videoTypeList)
                    preference.setTypesFilter(typeId)
                }

                // Search opens with no arguments, so it returns here and skips the shared bundle
                // step.
                requireView().etSearch -> {
                    addFragment(R.id.homeContainer, this@TrendingSearchFragment, SearchFragment(), false)
                    return
                }

                else -> return
            }
            fragment.arguments = bundle
            addFragment(R.id.homeContainer, this@TrendingSearchFragment, fragment, false)
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Asks for the next page only when the layout manager reports the end is near, the
            // list is not empty, its last entry is non-null and the view model reports more data.
            if (gridLayoutManager!!.needLoadMore()) {
                if (trendingSearchesAdapter!!.dataList.size > 0) {
                    if (trendingSearchesAdapter!!.dataList[trendingSearchesAdapter!!.dataList.lastIndex] != null && trendingSearchViewModel.hasMoreData) {
                        // The load-more row is added before the request starts, and the data
                        // observers remove it again on both success and failure.
                        trendingSearchesAdapter!!.addLoadMore()
                        trendingSearchViewModel.loadMoreData()
                    }
                }
            }
        }
    }

}
