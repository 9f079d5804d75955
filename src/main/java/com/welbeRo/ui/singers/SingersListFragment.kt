/*
 * Shows singers in a two-column grid that pages in data from SingerViewModel, with
 * swipe-to-refresh and a load-more row added while the next page is fetched. apiState drives error
 * and loading views, while successState delivers each page: page 1 replaces the list, later pages
 * are appended, and native ad views may be inserted into every page before it reaches the adapter.
 * Tapping a singer opens SingersDetailsFragment with that singer's id.
 */
package com.welbeRo.ui.singers

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.welbeRo.R
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.singerDetails.SingersDetailsFragment
import com.welbeRo.ui.singers.model.SingersData
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.needLoadMore
import com.welbeRo.utils.spacingdecorator.GridSpacingItemDecoration
import kotlinx.android.synthetic.main.fragment_singers_list.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class SingersListFragment : BaseFragment(), SingersListAdapter.OnItemClick,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Besides the two observed streams, the fragment reads currentPage and hasMoreData here to
     * decide between replacing, appending or stopping.
     */
    val singerViewModel: SingerViewModel by viewModel()
    /**
     * Backing list handed to the adapter; it must be created before setupRecyclerView, which
     * dereferences it with !!.
     */
    private var singersList: MutableList<Any>? = null
    private var singersListAdapter: SingersListAdapter? = null
    /**
     * Assigned in setupRecyclerView and read by scrollListener, so it must be set before any
     * scroll callback.
     */
    private lateinit var gridLayoutManager: GridLayoutManager

    override fun defineLayoutResource(): Int {
        return R.layout.fragment_singers_list
    }

    /**
     * The list is created before the adapter that needs it, and observers are attached before the
     * first page is requested.
     */
    override fun initializeComponent(view: View) {
        showBottomNavigation(false)

        tvTitle?.text = getString(R.string.lbl_singers)

        singersList = arrayListOf()
        setupRecyclerView()
        observeData()
        singerViewModel.getSingersList(true)
    }

    override fun setListener() {
        rvSingersList.addOnScrollListener(scrollListener)
        refreshSingerList.setOnRefreshListener(this)
    }

    override fun onItemClick(singersData: SingersData) {
        val singersDetailsFragment = SingersDetailsFragment()
        val args = Bundle()
        // Throws if the singer has no id; the id travels under the key "SingerId".
        args.putInt("SingerId", singersData.id!!)
        singersDetailsFragment.arguments = args
        addFragment(
            R.id.homeContainer,
            this@SingersListFragment,
            singersDetailsFragment,
            false
        )
    }

    /**
     * The spinner this starts is stopped only when a success arrives.
     */
    override fun onRefresh() = singerViewModel.refreshProductList()

    private fun observeData() {
        singerViewModel.apiState.observe(this, Observer {
            if (it != null) {
                // A failed page leaves no success to drop the load-more row; dropping it here lets
                // the next scroll ask again.
                if (it !is ApiResponse.Success<*> && it !is ApiResponse.Loading) singersListAdapter?.removeLoadMore(isRetry = true)
                it.handleApiView(rootLayout)
            }
        })
        // Each success removes the load-more row and appends the page with ads; page 1 first
        // clears what was shown.
        singerViewModel.successState.observe(this, Observer {
            if (it != null) {
                refreshSingerList.isRefreshing = false

                // May be null; addNativeAds then adds nothing.
                val videoList = it.singersData as MutableList<Any>?

                val socialMediaList = if (!videoList.isNullOrEmpty()) videoList else null

                // Page 1 means a first load or a refresh, so old rows are dropped instead of kept.
                if (singerViewModel.currentPage == 1) {
                    singersListAdapter?.clearAllItems()
                }
                val instance = singersListAdapter

                // Shown by default and switched back only for an empty first page, so an empty
                // later page keeps the existing rows.
                setEmptyView(false)
                instance?.removeLoadMore()
                addNativeAds(videoList)

                if (socialMediaList == null) {
                    if (singerViewModel.currentPage == 1) {
                        singersListAdapter!!.clearAllItems()
                        setEmptyView(true)
                    }
                }
            }
        })
    }

    private fun setEmptyView(isEmpty: Boolean) {
        if (isEmpty) {
            emptyLayout.visibility = View.VISIBLE
            rvSingersList.visibility = View.GONE
        } else {
            emptyLayout.visibility = View.GONE
            rvSingersList.visibility = View.VISIBLE
        }
    }

    private fun setupRecyclerView() {
        // Two columns, with the spacing dimension between items and includeEdge false.
        val spanCount = 2
        val spacing = resources.getDimensionPixelSize(R.dimen.dimen_10dp)
        val includeEdge = false
        rvSingersList.addItemDecoration(GridSpacingItemDecoration(spanCount, spacing, includeEdge))
        gridLayoutManager = GridLayoutManager(context, 2)
        rvSingersList.layoutManager = gridLayoutManager
        singersListAdapter = SingersListAdapter(singersList!!, this)
        rvSingersList.adapter = singersListAdapter
    }

    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // A new page is requested only near the end, with a non-empty list whose last
                // entry is not null and while the view model still has data.
                if (gridLayoutManager.needLoadMore()) {
                    if (singersListAdapter!!.dataList.size > 0) {
                        if (singersListAdapter!!.dataList[singersListAdapter!!.dataList.lastIndex] != null) {
                            if (singerViewModel.hasMoreData) {
                                // The row goes in before the request, and a success or failure
                                // removes it again.
                                singersListAdapter!!.addLoadMore()
                                singerViewModel.loadMoreData()
                            }
                        }
                    }
                }
            }
        }

    /**
     * Inserts ads straight into the page's own list before it is handed to the adapter.
     */
    private fun addNativeAds(videoList: MutableList<Any>?) {
        if (videoList != null) {
            if (preference.isAdsVisible) {
                // Insert an ad placeholder every third position
                for (i in (0 until videoList.size step 3).reversed()) {
                    // The range is walked from the end, so an insert never shifts a later index.
                    // With 6 singers the ads go in at 3 and 0, giving ad, s0, s1, s2, ad, s3, s4,
                    // s5.
                    videoList.add(
                        i,
                        if (preference.isFBAds)
                            NativeAdLayout(context)
                        else
                            UnifiedNativeAdView(context)
                    )
                }
            }
            // Runs whether or not ads were inserted, so with ads off the page is appended
            // unchanged.
            singersListAdapter?.addAll(videoList)
        }
    }
}
