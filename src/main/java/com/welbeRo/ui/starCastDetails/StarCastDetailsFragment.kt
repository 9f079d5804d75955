/*
 * Shows one star cast member's header (name, photo, video total) above a paged two-column grid of
 * their videos, with native ad placeholders mixed into each page. initializeComponent builds the
 * grid and adapter, subscribes to the view model's apiState and successState, and then asks for
 * the first page using the id read from the arguments. apiState drives the shared loading and
 * error view, and successState fills the header and appends each page to the adapter. The scroll
 * listener asks for later pages through loadMoreData. Tapping a video opens a detail screen in
 * homeContainer.
 */
package com.welbeRo.ui.starCastDetails

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.welbeRo.R
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.starCastDetails.model.StarCastDetailViewModel
import com.welbeRo.ui.starCastDetails.model.StarCastDetailsData
import com.welbeRo.ui.videoDetails.VideoDetailFragment
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.needLoadMore
import com.welbeRo.utils.glide.loadUrl
import com.welbeRo.utils.listener.OnSingleClickListener
import com.welbeRo.utils.spacingdecorator.GridSpacingItemDecoration
import com.welbeRo.widget.ApiViewStateConstraintLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

class StarCastDetailsFragment : BaseFragment(), StarCastDetailListAdapter.OnStarCastItemClickListener {

    /**
     * Read from the arguments under "StarCastId". It stays null when there are no arguments, and
     * then no first page is requested and the scroll listener never calls loadMoreData.
     */
    var starCastId: Int? = null

    private var gridLayoutManager: GridLayoutManager? = null
    private var starCastMoviesListAdapter: StarCastDetailListAdapter? = null
    /**
     * The adapter is built over this list. initializeComponent must assign it before
     * setupRecyclerView runs, because setupRecyclerView dereferences it with !!.
     */
    private var starCastMoviesList: MutableList<Any?>? = null

    override fun defineLayoutResource(): Int {
        return R.layout.fragment_starcast_details
    }

    val starCastDetailViewModel by viewModel<StarCastDetailViewModel>()

    override fun initializeComponent(view: View) {
        loadInterstitialAds()

        requireView().findViewById<AppCompatTextView>(R.id.tvTitle)?.text = getString(R.string.star_cast)
        showBottomNavigation(false)
        starCastMoviesList = arrayListOf()
        // Runs before the first request so that the adapter and layout manager exist when pages
        // arrive. The scroll listener uses both with !!.
        setupRecyclerView()
        observeData()
        arguments?.let {
            starCastId = it.getInt("StarCastId")
            // The true flag and the id go to the view model. The id is non-null here because it
            // was just assigned from the bundle.
            starCastDetailViewModel.getStarCastDetails(true, starCastId!!)
        }
    }

    override fun setListener() {
        requireView().findViewById<RecyclerView>(R.id.rvStarCastDetailMoviesList).addOnScrollListener(scrollListener)
    }


    private fun observeData() {
        with(starCastDetailViewModel) {
            apiState.observe(this@StarCastDetailsFragment, Observer {
                // A failed page leaves no success to drop the load-more row; dropping it here lets
                // the next scroll ask again.
                if (it != null && it !is ApiResponse.Success<*> && it !is ApiResponse.Loading) starCastMoviesListAdapter?.removeLoadMore(isRetry = true)
                it?.handleApiView(requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout))
            })
            successState.observe(this@StarCastDetailsFragment, Observer { data ->
                data?.let {
                    // The page list is cast to a mutable list of Any? so that addNativeAds can
                    // insert ad views into this same list before it goes to the adapter.
                    val starCastDetailsData = it.starCastDetailsData as MutableList<Any?>?
                    val starCastDetails = it.starCastDetailsExtraMeta?.starCastDetails
                    // The counter text is only updated when the response carries a total.
                    // Otherwise the previous text stays.
                    val total = it.starCastDetailsMeta?.total
                    if (total != null) {
                        requireView().findViewById<TextView>(R.id.tvTotalVideos).text = getString(R.string.trailer_counter, total)
                    }
                    requireView().findViewById<TextView>(R.id.tvActorName).text = starCastDetails?.name
                    requireView().findViewById<AppCompatImageView>(R.id.ivActorThumb).loadUrl(starCastDetails?.photo
                            ?: "", R.drawable.drawable_round_rect_brown_pod)
                    val isDataEmpty = starCastDetailsData.isNullOrEmpty()
                    // On page 1 the adapter is emptied first, so a first-page response replaces
                    // old rows instead of appending to them.
                    if (starCastDetailViewModel.currentPage == 1) {
                        starCastMoviesListAdapter?.clearAllItems()
                    }
                    setEmptyView(false)
                    // Removes the load-more row added by the scroll listener before the new page
                    // is appended.
                    starCastMoviesListAdapter?.removeLoadMore()
                    addNativeAds(starCastDetailsData)
                    // An empty or null page only shows the empty layout when it is page 1. On a
                    // later page nothing is added, and the load-more row is already gone.
                    if (isDataEmpty) {
                        if (starCastDetailViewModel.currentPage == 1) {
                            starCastMoviesListAdapter!!.clearAllItems()
                            setEmptyView(true)
                        }
                    }
                }
            })
        }
    }

    /**
     * true shows the empty layout with the no-video message and hides the grid. false does the
     * reverse and leaves the message text as it was.
     */
    private fun setEmptyView(isEmpty: Boolean) {
        if (isEmpty) {
            requireView().findViewById<View>(R.id.emptyLayout).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvErrorMessage).text = getString(R.string.lbl_error_no_star_cast_video_available);
            requireView().findViewById<RecyclerView>(R.id.rvStarCastDetailMoviesList).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.emptyLayout).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rvStarCastDetailMoviesList).visibility = View.VISIBLE
        }
    }

    private fun addNativeAds(tempList: MutableList<Any?>?) {
        tempList?.let { it ->
            if (preference.isAdsVisible) {
                // Insert a native ad placeholder at every third position of the received page
                for (index: Int in (0 until it.size step 3).reversed()) {
                    // The preference picks the ad view type. Each placeholder is a fresh view
                    // created with the fragment's context.
                    val nativeAdView: Any = if (preference.isFBAds) {
                        NativeAdLayout(context)
                    } else {
                        UnifiedNativeAdView(context)
                    }
                    // The range is walked from the end, so an insert never shifts a later index.
                    // Example: a page of 6 items gives indices 3 and 0 and becomes [ad, d0, d1,
                    // d2, ad, d3, d4, d5]. The received list itself is modified.
                    it.add(index, nativeAdView)
                }
            }
            // The whole page, including any ad views, goes to the adapter in one call. A null page
            // adds nothing.
            starCastMoviesListAdapter?.addAll(it)
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // A page is requested only when the layout manager reports needLoadMore, the list is
            // not empty, its last entry is not null, and the view model reports hasMoreData.
            // addLoadMore is called before loadMoreData.
            if (gridLayoutManager!!.needLoadMore()) {
                if (starCastMoviesListAdapter!!.dataList.isNotEmpty() && starCastMoviesListAdapter!!.dataList[starCastMoviesListAdapter!!.dataList.lastIndex] != null && starCastDetailViewModel.hasMoreData) {
                    starCastMoviesListAdapter?.addLoadMore()
                    starCastId?.let {
                        starCastDetailViewModel.loadMoreData(it)
                    }
                }
            }
        }
    }

    private fun setupRecyclerView() {
        // The spacing decoration uses the same span count of 2 as the layout manager created on
        // the next line, with 20dp spacing.
        val headerItemDecoration = GridSpacingItemDecoration(
                2,
                resources.getDimensionPixelSize(R.dimen.dimen_20dp), false
        )
        gridLayoutManager = GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerView>(R.id.rvStarCastDetailMoviesList).addItemDecoration(headerItemDecoration)
        requireView().findViewById<RecyclerView>(R.id.rvStarCastDetailMoviesList).layoutManager = gridLayoutManager
        starCastMoviesListAdapter = StarCastDetailListAdapter(this, starCastMoviesList!!)
        requireView().findViewById<RecyclerView>(R.id.rvStarCastDetailMoviesList).adapter = starCastMoviesListAdapter

    }

    /**
     * A tap does nothing when the item or its categoryId is null. Otherwise the item's id is
     * passed as "ContentId", and id!! throws if that id is null.
     */
    override fun onStarCastClick(starCastDetailsData: StarCastDetailsData?) {
        starCastDetailsData?.categoryId?.let {
            it.toInt()
            val videoDetailFragment = VideoDetailFragment()
            val bundle = Bundle()
            bundle.putInt("ContentId", starCastDetailsData?.id!!)
            videoDetailFragment.arguments = bundle
            addFragment(R.id.homeContainer, this, videoDetailFragment, false)
        }
    }

    val onSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
        }
    }
}
