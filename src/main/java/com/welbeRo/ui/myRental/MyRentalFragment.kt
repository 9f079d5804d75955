package com.welbeRo.ui.myRental

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.welbeRo.R
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.videoDetails.VideoDetailFragment
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.needLoadMore
import com.welbeRo.widget.ApiViewStateConstraintLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Lists the movies the user has rented (user/rental), page by page; a poster opens the movie.
 */
class MyRentalFragment : BaseFragment(), RentalAdapter.OnRentalItemClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    private val myRentalViewModel by viewModel<MyRentalViewModel>()
    private var rentalAdapter: RentalAdapter? = null
    private lateinit var linearLayoutManager: LinearLayoutManager

    override fun defineLayoutResource(): Int {
        return R.layout.fragment_my_rental
    }

    override fun initializeComponent(view: View) {
        showBottomNavigation(false)
        isShowBannerAds(false)
        setupRecyclerView()
        observeData()
        myRentalViewModel.getRentalList(true)
    }

    override fun setListener() {
        requireView().findViewById<RecyclerView>(R.id.rvMyRentals).addOnScrollListener(scrollListener)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshMyRentals).setOnRefreshListener(this)
    }

    override fun onRefresh() = myRentalViewModel.refreshProductList()

    override fun onRentalItemClick(mModel: MyRentalData?) {
        // Rows without a content id do not open the detail screen.
        mModel?.contentId?.let {
            addFragment(R.id.homeContainer, this, VideoDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("ContentId", it)
                }
            }, false)
        }
    }

    private fun setupRecyclerView() {
        linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rentalAdapter = RentalAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rvMyRentals).apply {
            layoutManager = linearLayoutManager
            adapter = rentalAdapter
        }
    }

    private fun observeData() {
        myRentalViewModel.apiState.observe(this, Observer {
            // A failed page leaves no success to drop the load-more row; dropping it here lets
            // the next scroll ask again.
            if (it != null && it !is ApiResponse.Success<*> && it !is ApiResponse.Loading) rentalAdapter?.removeLoadMore(isRetry = true)
            it?.handleApiView(requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout))
        })

        myRentalViewModel.successState.observe(this, Observer {
            it?.let { response ->
                requireView().findViewById<SwipeRefreshLayout>(R.id.refreshMyRentals).isRefreshing = false
                val rentalList: MutableList<Any> = response.myRentalData?.filterNotNull()?.toMutableList() ?: mutableListOf()

                // Page 1 replaces the whole list; later pages only append.
                if (myRentalViewModel.currentPage == 1) {
                    rentalAdapter?.clearAllItems()
                }
                rentalAdapter?.removeLoadMore()
                // The empty view shows only when page 1 is empty.
                setEmptyView(myRentalViewModel.currentPage == 1 && rentalList.isEmpty())
                addNativeAds(rentalList)
            }
        })
    }

    private fun setEmptyView(isEmpty: Boolean) {
        requireView().findViewById<View>(R.id.emptyLayout).visibility = if (isEmpty) View.VISIBLE else View.GONE
        requireView().findViewById<RecyclerView>(R.id.rvMyRentals).visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (linearLayoutManager.needLoadMore()) {
                val dataList = rentalAdapter!!.dataList
                // A null last entry is the load-more row, so no second request starts.
                if (dataList.size > 0 && dataList[dataList.lastIndex] != null && myRentalViewModel.hasMoreData) {
                    rentalAdapter!!.addLoadMore()
                    myRentalViewModel.loadMoreData()
                }
            }
        }
    }

    private fun addNativeAds(rentalList: MutableList<Any>) {
        if (preference.isAdsVisible) {
            // An ad placeholder goes in every third position, as in the other lists. The positions
            // are walked from the end, so an insert never shifts a later one.
            for (position in (0 until rentalList.size step 3).reversed()) {
                rentalList.add(
                    position,
                    if (preference.isFBAds) NativeAdLayout(context) else UnifiedNativeAdView(context)
                )
            }
        }
        rentalAdapter?.addAll(rentalList)
    }
}
