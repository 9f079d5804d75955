/*
 * Shows star cast entries in a two-column grid fed by StarCastViewModel. Pages are appended as the
 * user scrolls, and a swipe gesture asks the view model to refresh. Setup builds the grid and
 * adapter, subscribes to the view model's apiState and successState streams, then requests the
 * first page. Each successful page clears the adapter when it is page 1, has native ad views mixed
 * in when ads are enabled, and switches to the empty layout if the first page is blank. Tapping an
 * entry opens a details fragment built from that entry's id.
 */
package com.welbeRo.ui.starcast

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
import com.welbeRo.ui.starCastDetails.StarCastDetailsFragment
import com.welbeRo.ui.starcast.model.StarCastData
import com.welbeRo.ui.starcast.model.StarCastViewModel
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.needLoadMore
import com.welbeRo.utils.spacingdecorator.GridSpacingItemDecoration
import com.welbeRo.widget.ApiViewStateConstraintLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

class StarCastListFragment : BaseFragment(),
    StarCastListAdapter.OnItemClick,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Koin resolves this lazily on first access, scoped to this fragment.
     */
    val starCastViewModel: StarCastViewModel by viewModel()

    /**
     * Backing list handed to the adapter at construction; it must be created before
     * setupRecyclerView, which dereferences it with !!.
     */
    private var starCastList: MutableList<Any?>? = null

    private var gridLayoutManager: GridLayoutManager? = null

    //Adapters...
    private var starCastListAdapter: StarCastListAdapter? = null


    override fun defineLayoutResource(): Int {
        return R.layout.fragment_starcast_list
    }

    override fun initializeComponent(view: View) {
        showBottomNavigation(false)
        requireView().findViewById<AppCompatTextView>(R.id.tvTitle)
            ?.text = getString(R.string.star_cast)
        // Must come before setupRecyclerView, whose adapter constructor reads this list with !!.
        starCastList = ArrayList()
        setupRecyclerView()
        observeData()
        // Starts the first fetch; its results arrive through the observers registered just above.
        starCastViewModel.getStarCastList(true)
    }


    //Add Native ads...
    private fun addNativeAds(videoList: MutableList<Any?>?) {
        // The page list is changed in place, so the ad views end up in the same list the adapter
        // receives; a null list skips both the ads and addAll.
        videoList?.apply {
            if (preference.isAdsVisible) {
                // The range is walked from the end, so an insert never shifts a later index: with
                // six items ads go in at 3 and 0, giving ad, a, b, c, ad, d, e, f.
                for (i in (0 until this.size step 3).reversed()) {
                    // The provider is chosen per slot from preferences, so every ad in one page
                    // uses the same kind of view.
                    if (preference.isFBAds) {
                        this.add(i, NativeAdLayout(context))
                    } else {
                        this.add(i, UnifiedNativeAdView(context))
                    }
                }
            }
            // The page is appended whether or not ads were inserted.
            starCastListAdapter?.addAll(this)
        }
    }

    //Observe API response data...
    private fun observeData() {
        starCastViewModel.apiState.observe(this, Observer { it: ApiResponse<Any>? ->
            it?.let {
                // A failed page leaves no success to drop the load-more row; dropping it here lets
                // the next scroll ask again.
                if (it !is ApiResponse.Success<*> && it !is ApiResponse.Loading) starCastListAdapter?.removeLoadMore(isRetry = true)
                it.handleApiView(
                    requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout)
                )
            }
        })

        starCastViewModel.successState.observe(this, Observer {
            it?.let {
                val starCastListResponse = it
                // The spinner is stopped on every success, whether it came from a refresh, the
                // first load or a later page.
                requireView().findViewById<SwipeRefreshLayout>(R.id.refreshStarCastList).isRefreshing =
                    false
                // A null starCastData counts as a page without items.
                val tempStarCastList = starCastListResponse.starCastData as MutableList<Any?>?
                // Null when the page brought no items
                val receivedStarCast = tempStarCastList.takeIf { list -> !list.isNullOrEmpty() }

                // Page 1 means the list starts over, so earlier rows and their ads are cleared
                // before the new page is added.
                if (starCastViewModel.currentPage == 1) {
                    starCastListAdapter?.clearAllItems()
                }
                setEmptyView(false)
                // The load-more row goes before the page is appended, so the new items follow the
                // last real row.
                starCastListAdapter?.removeLoadMore()
                addNativeAds(tempStarCastList)
                // An empty first page shows the empty layout. An empty later page, say page 3,
                // adds nothing, and since the load-more row was already removed, the list simply
                // ends.
                if (receivedStarCast == null) {
                    if (starCastViewModel.currentPage == 1) {
                        starCastListAdapter!!.clearAllItems()
                        setEmptyView(true)
                    }
                }
            }
        })
    }

    /**
     * Exactly one of the empty layout and the grid is visible after each call.
     */
    private fun setEmptyView(isEmpty: Boolean) {
        if (isEmpty) {
            requireView().findViewById<View>(R.id.emptyLayout).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvStarCastList).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.emptyLayout).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rvStarCastList).visibility = View.VISIBLE
        }
    }

    //Initialize RecyclerView and bind the adapter..
    private fun setupRecyclerView() {
        // The column count 2 matches the GridLayoutManager below, so the spacing lines up with the
        // real columns.
        val itemDecoration = GridSpacingItemDecoration(
            2,
            resources.getDimensionPixelSize(R.dimen.dimen_10dp), false
        )
        gridLayoutManager = GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerView>(R.id.rvStarCastList)
            .addItemDecoration(itemDecoration)
        requireView().findViewById<RecyclerView>(R.id.rvStarCastList).apply {
            layoutManager = gridLayoutManager
            starCastListAdapter = StarCastListAdapter(starCastList!!, this@StarCastListFragment)
            adapter = starCastListAdapter
        }
    }

    //Call when click on Star cast Item...
    override fun onItemClick(starCastData: StarCastData?) {
        addFragment(
            R.id.homeContainer,
            this@StarCastListFragment,
            StarCastDetailsFragment().apply {
                arguments = Bundle().apply {
                    // The id travels under the key "StarCastId". A null entry or a null id throws
                    // here through !!.
                    putInt("StarCastId", starCastData?.id!!)
                }
            },
            false
        )
    }

    override fun onRefresh() {
        // The refresh spinner is cleared by the successState observer once the next page arrives.
        starCastViewModel.refreshProductList()
    }

    /**
     * Uses requireView, so it must run only after the fragment's view exists.
     */
    override fun setListener() {
        requireView().findViewById<RecyclerView>(R.id.rvStarCastList).addOnScrollListener(
            scrollListener
        )
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshStarCastList)
            .setOnRefreshListener(this)
    }

    private val scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // All four checks must pass, in this order: the scroll is near the end, the list
                // is non-empty, the last entry is non-null, and the view model reports more data.
                if (gridLayoutManager!!.needLoadMore()) {
                    if (starCastListAdapter!!.dataList.size > 0) {
                        if (starCastListAdapter!!.dataList[starCastListAdapter!!.dataList.lastIndex] != null) {
                            if (starCastViewModel.hasMoreData) {
                                // The load-more row is added before the request, so it is showing
                                // while the next page loads.
                                starCastListAdapter!!.addLoadMore()
                                starCastViewModel.loadMoreData()
                            }
                        }
                    }
                }
            }
        }

}
