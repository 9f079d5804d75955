/*
 * Shows the rental movies as a two-column grid of posters, one page at a time. The first page is
 * requested in initializeComponent, pull to refresh goes through onRefresh, and each later page is
 * asked for by the scroll listener near the end of the grid. Every page the view model publishes
 * on successState lands in the adapter through addNativeAds. Its paging state (currentPage,
 * hasMoreData) is read from the view model. setupRecyclerView has to run before any scroll event,
 * because the scroll listener reads the lateinit gridLayoutManager.
 */
package com.welbeRo.ui.rentalList

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.welbeRo.R
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.videoDetails.VideoDetailFragment
import com.welbeRo.ui.videoList.VideoListAdapter
import com.welbeRo.ui.videoList.model.VideoListData
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.needLoadMore
import com.welbeRo.utils.spacingdecorator.GridSpacingItemDecoration
import com.welbeRo.widget.ApiViewStateConstraintLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The home screen's "see all" for rental movies (rental/content), a paged grid of posters; a poster
 * opens the movie. The title comes in the "CategoryTitle" argument.
 */
class RentalListFragment : BaseFragment(), VideoListAdapter.OnCategoryItemClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    private val rentalListVideoModel by viewModel<RentalListVideoModel>()
    private var videoListAdapter: VideoListAdapter? = null
    /**
     * Set only in setupRecyclerView; reading it from the scroll listener before then throws.
     */
    private lateinit var gridLayoutManager: GridLayoutManager

    override fun defineLayoutResource(): Int {
        return R.layout.fragment_rental_list
    }

    override fun initializeComponent(view: View) {
        showBottomNavigation(false)
        // A missing "CategoryTitle" argument gives null, which leaves the title empty.
        requireView().findViewById<AppCompatTextView>(R.id.tvTitle).text = arguments?.getString("CategoryTitle")
        setupRecyclerView()
        observeData()
        // Starts the first page; later pages come only from the scroll listener and reloads from
        // onRefresh.
        rentalListVideoModel.getRentalVideoList(true)
    }

    override fun setListener() {
        requireView().findViewById<RecyclerView>(R.id.rvRentalList).addOnScrollListener(scrollListener)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshRentalList).setOnRefreshListener(this)
    }

    override fun onRefresh() = rentalListVideoModel.refreshProductList()

    /**
     * A poster whose id is null opens nothing.
     */
    override fun onItemClickPosition(videoListData: VideoListData) {
        videoListData.id?.let {
            addFragment(R.id.homeContainer, this, VideoDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("ContentId", it)
                }
            }, false)
        }
    }

    private fun setupRecyclerView() {
        // The same count feeds the layout manager and the decoration, so the gaps follow the real
        // columns: with 20 px spacing and no edge, column 0 gets right 10 and column 1 gets left
        // 10.
        val spanCount = 2
        gridLayoutManager = GridLayoutManager(context, spanCount)
        // Starts empty; every item arrives through addAll in addNativeAds.
        videoListAdapter = VideoListAdapter(ArrayList(), this)
        requireView().findViewById<RecyclerView>(R.id.rvRentalList).apply {
            addItemDecoration(GridSpacingItemDecoration(spanCount, resources.getDimensionPixelSize(R.dimen.dimen_10dp), false))
            layoutManager = gridLayoutManager
            adapter = videoListAdapter
        }
    }

    private fun observeData() {
        rentalListVideoModel.apiState.observe(this, Observer {
            // A failed page leaves no success to drop the load-more row; dropping it here lets
            // the next scroll ask again.
            if (it != null && it !is ApiResponse.Success<*> && it !is ApiResponse.Loading) videoListAdapter?.removeLoadMore(isRetry = true)
            it?.handleApiView(requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout))
        })

        rentalListVideoModel.successState.observe(this, Observer {
            it?.let { response ->
                requireView().findViewById<SwipeRefreshLayout>(R.id.refreshRentalList).isRefreshing = false
                // Null entries are dropped, so [a, null, b] becomes [a, b]. The list is typed Any
                // so ad views can sit among the movies.
                val contentList: MutableList<Any> = response.videoDataList?.filterNotNull()?.toMutableList() ?: mutableListOf()

                // Page 1 replaces the whole list; later pages only append.
                if (rentalListVideoModel.currentPage == 1) {
                    videoListAdapter?.clearAllItems()
                }
                // The load-more row has to go before the new page is appended, or it would stay
                // between the old items and the new ones.
                videoListAdapter?.removeLoadMore()
                // The empty view shows only when page 1 is empty.
                setEmptyView(rentalListVideoModel.currentPage == 1 && contentList.isEmpty())
                addNativeAds(contentList)
            }
        })
    }

    private fun setEmptyView(isEmpty: Boolean) {
        requireView().findViewById<View>(R.id.emptyLayout).visibility = if (isEmpty) View.VISIBLE else View.GONE
        requireView().findViewById<RecyclerView>(R.id.rvRentalList).visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (gridLayoutManager.needLoadMore()) {
                val dataList = videoListAdapter!!.dataList
                // A null last entry is the load-more row, so no second request starts.
                if (dataList.size > 0 && dataList[dataList.lastIndex] != null && rentalListVideoModel.hasMoreData) {
                    // The load-more row is added before the request, so its null last entry blocks
                    // further requests until the page arrives.
                    videoListAdapter!!.addLoadMore()
                    rentalListVideoModel.loadMoreData()
                }
            }
        }
    }

    private fun addNativeAds(contentList: MutableList<Any>) {
        if (preference.isAdsVisible) {
            // An ad placeholder goes in every third position, as in the other lists.
            // The positions are walked from the end, so an insert never shifts a later one.
            for (position in (0 until contentList.size step 3).reversed()) {
                // With 5 movies the positions are 3 and then 0, which gives [ad, a, b, c, ad, d,
                // e]. An empty page inserts nothing.
                contentList.add(
                    position,
                    if (preference.isFBAds) NativeAdLayout(context) else UnifiedNativeAdView(context)
                )
            }
        }
        videoListAdapter?.addAll(contentList)
    }
}
