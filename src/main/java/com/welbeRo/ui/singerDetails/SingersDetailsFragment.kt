/*
 * Shows one singer's header and a paginated two-column grid of that singer's videos, with native
 * ad views mixed into the items. initializeComponent builds the grid and its observers, then asks
 * the view model for the singer named by the "SingerId" argument. Each successState response fills
 * the header and appends its page through addNativeAds. apiState failures drop the load-more row
 * and render the error. The scroll listener adds a load-more row and requests the next page when
 * the grid nears its end and more data remains.
 */
package com.welbeRo.ui.singerDetails

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.welbeRo.R
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.singerDetails.model.SingerDetailsResponse
import com.welbeRo.ui.singerDetails.model.SingersDetailsData
import com.welbeRo.ui.singerDetails.model.SingersDetailsViewModel
import com.welbeRo.ui.videoDetails.VideoDetailFragment
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.needLoadMore
import com.welbeRo.utils.glide.loadUrl
import com.welbeRo.utils.listener.OnSingleClickListener
import com.welbeRo.utils.spacingdecorator.GridSpacingItemDecoration
import kotlinx.android.synthetic.main.fragment_singer_details.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class SingersDetailsFragment : BaseFragment(), SingersDetailListAdapter.OnSingerItemClickListener {

    /**
     * Stays null until initializeComponent reads the arguments; while null, the scroll listener
     * adds the load-more row but never calls loadMoreData.
     */
    var singerId: Int? = null
    val singerDetailViewModel by viewModel<SingersDetailsViewModel>()
    private var singerDetailsListAdapter: SingersDetailListAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var singerDetailsList: MutableList<Any>? = null

    /**
     * Ads are inserted into the list it is given, which is the response's own list because the
     * cast does not copy it, and then the whole list is appended to the adapter. A null list
     * returns before the adapter is touched.
     */
    private fun addNativeAds(videoList: MutableList<Any>?) {
        val adapterList = videoList ?: return
        if (preference.isAdsVisible()) {
            // The range is walked from the end, so an insert never shifts a later index: 4 videos
            // get ads at 3 and 0: [ad, v0, v1, v2, ad, v3].
            for (index in (0 until adapterList.size step 3).reversed()) {
                adapterList.add(index, UnifiedNativeAdView(context))
            }
        }
        singerDetailsListAdapter?.addAll(adapterList)
    }

    private fun observeData() {
        singerDetailViewModel.apiState.observe(this, Observer {
            // A failed page leaves no success to drop the load-more row; dropping it here lets
            // the next scroll ask again.
            if (it != null && it !is ApiResponse.Success<*> && it !is ApiResponse.Loading) singerDetailsListAdapter?.removeLoadMore(isRetry = true)
            it?.handleApiView(rootLayout)
        })
        singerDetailViewModel.successState.observe(this, Observer { response: SingerDetailsResponse? ->
            response?.let {
                @Suppress("UNCHECKED_CAST")
                val data = response.singersDetailsData as MutableList<Any>?
                val singerDetails = response.singerDetailsExtraMeta?.singerDetails
                // The counter is only set when the meta carries a total, so otherwise it keeps
                // whatever text it showed before.
                response.singersDetailsMeta?.total?.toInt()?.let {
                    tvTotalVideos.text = getString(R.string.trailer_counter, it)
                }

                tvSingerName.text = singerDetails?.name

                ivSingersThumb.loadUrl(singerDetails?.photo.orEmpty(), R.drawable.drawable_round_rect_brown_pod)

                // Holds data when it has items and null otherwise; it serves only as the empty
                // check below.
                val countryList =
                    if (data.isNullOrEmpty().not()) data else null

                // Page 1 means a fresh load, so earlier items are cleared and replaced rather than
                // appended to.
                if (singerDetailViewModel.currentPage == 1) {
                    singerDetailsListAdapter?.clearAllItems()
                }
                // The empty view is hidden first and only shown again below when page 1 turns out
                // empty.
                setEmptyView(false)

                // The load-more row is removed before the new page is appended, so it never stays
                // in the middle of the list.
                singerDetailsListAdapter?.removeLoadMore()

                addNativeAds(data)
                // An empty later page leaves the items already shown untouched; only an empty
                // first page shows the empty layout.
                if (countryList.isNullOrEmpty()) {
                    if (singerDetailViewModel.currentPage == 1) {
                        singerDetailsListAdapter!!.clearAllItems()
                        setEmptyView(true)
                    }
                }
            }
        })
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Paging needs all three checks to pass: the grid near its end, a non-empty list whose
            // last item is non-null, and the view model reporting more data.
            if (gridLayoutManager!!.needLoadMore()) {
                if (singerDetailsListAdapter?.dataList!!.size > 0 && singerDetailsListAdapter?.dataList!![singerDetailsListAdapter?.dataList!!.lastIndex] != null) {
                    if (singerDetailViewModel.hasMoreData) {
                        singerDetailsListAdapter?.addLoadMore()
                        singerId?.let { singerDetailViewModel.loadMoreData(it) }
                    }
                }
            }
        }
    }

    override fun defineLayoutResource(): Int {
        return R.layout.fragment_singer_details
    }

    override fun initializeComponent(view: View) {
        loadInterstitialAds()
        showBottomNavigation(false)
        tvTitle.text = getString(R.string.lbl_singer)
        setupRecyclerView()
        observeData()
        arguments?.let {
            // Bundle.getInt returns 0 when the key is missing, so the request still goes out with
            // singer 0, and the non-null assertion on the next line cannot fail.
            singerId = it.getInt("SingerId")
            singerDetailViewModel.getSingerDetails(true, singerId!!)
        }
    }

    private fun setEmptyView(isEmpty: Boolean) {
        if (isEmpty) {
            emptyLayout.visibility = View.VISIBLE
            tvErrorMessage?.text = getString(R.string.lbl_error_no_singer_videos_available)
            rvSingerDetailMoviesList.visibility = View.GONE
        } else {
            emptyLayout.visibility = View.GONE
            rvSingerDetailMoviesList.visibility = View.VISIBLE
        }
    }

    private fun setupRecyclerView() {
        singerDetailsList = mutableListOf()
        val spacing = resources.getDimensionPixelSize(R.dimen.dimen_20dp)
        // Despite its name this is an item spacing decoration; its column count of 2 matches the
        // span count of the GridLayoutManager below.
        val layoutManager = GridSpacingItemDecoration(2, spacing, false)
        gridLayoutManager = GridLayoutManager(context, 2)
        rvSingerDetailMoviesList.addItemDecoration(layoutManager)
        rvSingerDetailMoviesList.layoutManager = gridLayoutManager
        // The adapter is built over singerDetailsList, which starts out empty.
        singerDetailsListAdapter = SingersDetailListAdapter(this, singerDetailsList!!)
        rvSingerDetailMoviesList.adapter = singerDetailsListAdapter
    }

    override fun onSingerClick(singersDetailsData: SingersDetailsData?) {
        // The detail screen only opens when categoryId converts to an Int. It receives the item's
        // id under "ContentId", and that id must be non-null or the assertion throws.
        singersDetailsData?.categoryId?.toInt()?.let {
            addFragment(
                R.id.homeContainer,
                this,
                VideoDetailFragment().apply {
                    arguments = Bundle().apply {
                        putInt("ContentId", singersDetailsData.id!!)
                    }
                },
                false
            )
        }
    }

    override fun setListener() {
        // Paging only starts once this listener is attached here.
        rvSingerDetailMoviesList.addOnScrollListener(scrollListener)
    }

    val onSingleClickListener: OnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            // No click handling on this screen
        }
    }
}
