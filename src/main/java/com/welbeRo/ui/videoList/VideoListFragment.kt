/*
 * Shows a two-column grid of videos for either a main category or a sub-category, picked by the
 * "CategoryType" argument, and loads it page by page through one of two view models.
 * initializeComponent reads the arguments, builds the grid, subscribes to the view models' state
 * and only then asks for the first page, because the observers and the scroll listener dereference
 * the adapter and layout manager that setupRecyclerView creates. Each successful page either
 * replaces the list (page 1) or is appended, with native ad views mixed in when ads are enabled.
 * Scrolling near the end asks for the next page. Pull-to-refresh and becoming visible again repeat
 * the first-page request.
 */
package com.welbeRo.ui.videoList

import android.graphics.Rect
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
import com.welbeRo.ui.categoryFilter.FilterFragment
import com.welbeRo.ui.common.filterMainCategoryList
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.main.MainActivity
import com.welbeRo.ui.main.MainFragment
import com.welbeRo.ui.subCategoryFilter.SubCategoryFilterFragment
import com.welbeRo.ui.videoDetails.VideoDetailFragment
import com.welbeRo.ui.videoList.model.SubCategoryVideoListViewModel
import com.welbeRo.ui.videoList.model.VideoListData
import com.welbeRo.ui.videoList.model.VideoListMeta
import com.welbeRo.ui.videoList.model.VideoListResponse
import com.welbeRo.ui.videoList.model.VideoListViewModel
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.needLoadMore
import com.welbeRo.utils.listener.OnSingleClickListener
import kotlinx.android.synthetic.main.fragment_category.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the adapter's item-click target and as the swipe layout's refresh listener. setListener
 * registers both, together with the scroll and filter listeners.
 */
class VideoListFragment : BaseFragment(), VideoListAdapter.OnCategoryItemClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Simple name of the screen that opened this one, from "OpenFromFragment", or empty. It
     * decides bottom-navigation visibility and what back does.
     */
    private var openFrom = ""
    private var gridLayoutManager: GridLayoutManager? = null
    private var videoListAdapter: VideoListAdapter? = null
    /**
     * Starts empty and is handed to the adapter in setupRecyclerView, which needs it set
     * beforehand because it uses !!.
     */
    private var videoList: MutableList<Any>? = null
    /**
     * Read with Bundle.getInt, which gives 0 for a missing key, so this is non-null whenever
     * arguments exist. The sub-category calls rely on that with !!.
     */
    private var typeId: Int? = null
    private var categoryType: String? = null
    /**
     * Used only for "category" requests, with 0 sent when it is null.
     */
    private var categoryId: Int? = null
    /**
     * True when the title matches a main-category name. It chooses which filter screen the filter
     * button opens.
     */
    private var isMainCategory = false

    private val videoListViewModel: VideoListViewModel by viewModel()
    private val subCategoryVideoListViewModel: SubCategoryVideoListViewModel by viewModel()

    /**
     * Asks for the next page only when three things hold: needLoadMore on the grid manager returns
     * true, the list is non-empty with a non-null last entry, and the matching view model reports
     * more data. While the list ends in a null entry, no second request is sent.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            when (categoryType) {

                "sub_category" -> {
                    if (gridLayoutManager!!.needLoadMore()) {
                        if (videoListAdapter!!.dataList.size > 0
                            && videoListAdapter!!.dataList[videoListAdapter!!.dataList.lastIndex] != null
                            && subCategoryVideoListViewModel.hasMoreData
                        ) {
                            // The load-more row is added before the request, so the next success
                            // or failure observer can remove it.
                            videoListAdapter!!.addLoadMore()
                            subCategoryVideoListViewModel.loadMoreData(typeId!!)
                        }
                    }
                }

                "category" -> {
                    if (gridLayoutManager!!.needLoadMore()) {
                        if (videoListAdapter!!.dataList.size > 0
                            && videoListAdapter!!.dataList[videoListAdapter!!.dataList.lastIndex] != null
                            && videoListViewModel.hasMoreData
                        ) {
                            videoListAdapter!!.addLoadMore()
                            // The category request also takes the shared preference object, which
                            // the sub-category request does not.
                            videoListViewModel.loadMoreData(categoryId ?: 0, preference)
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens FilterFragment for main categories and SubCategoryFilterFragment otherwise. Both are
     * added over this fragment in homeContainer.
     */
    private val singleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            when (view.id) {
                R.id.ibFilter -> {
                    if (isMainCategory) {
                        addFragment(R.id.homeContainer, this@VideoListFragment, FilterFragment(), false)
                    } else {
                        addFragment(R.id.homeContainer, this@VideoListFragment, SubCategoryFilterFragment(), false)
                    }
                }
            }
        }
    }

    override fun defineLayoutResource(): Int = R.layout.fragment_category

    override fun initializeComponent(view: View) {

        // Runs first so the bottom bar and back button are set before any data arrives.
        checkBottomNavigationVisiblility()
        videoList = ArrayList()

        requireView().ibFilter.visibility = View.VISIBLE
        arguments?.let {
            // Only the type ID, category ID, category type and title are taken from the arguments
            // here; openFrom is read in checkBottomNavigationVisiblility.
            typeId = it.getInt("TYPE_ID")
            categoryType = it.getString("CategoryType")
            categoryId = it.getInt("CategoryId")
            requireView().tvTitle.text = arguments?.getString("CategoryTitle")
        }

        //check current category is main category or not
        isMainCategory = filterMainCategoryList().any { it == requireView().tvTitle.text.toString() }

        // Must come before observeData and manageAPICall: the success observers and the scroll
        // listener use videoListAdapter and gridLayoutManager.
        setupRecyclerView()

        observeData()

        manageAPICall()
    }

    /**
     * When opened from MainActivity, shows the bottom bar and hides the back button while keeping
     * its space (INVISIBLE, not GONE). Any other opener hides the bottom bar. With no arguments,
     * nothing changes.
     */
    private fun checkBottomNavigationVisiblility() {
        arguments?.let {
            openFrom = it.getString("OpenFromFragment", "")
            if (openFrom == MainActivity::class.java.simpleName) {
                showBottomNavigation(true)
                requireView().ibBack.visibility = View.INVISIBLE
            } else {
                showBottomNavigation(false)
            }
        }
    }

    /**
     * Any categoryType other than the two handled strings, including null, sends no request and
     * leaves the grid empty.
     */
    private fun manageAPICall() {
        when (categoryType) {

            "sub_category" -> {
                subCategoryVideoListViewModel.getSubVideoList(true, typeId!!)
            }

            "category" -> {
                videoListViewModel.getMainVideoList(true, categoryId ?: 0, preference)
            }
        }
    }


    //observe data
    private fun observeData() {
        videoListViewModel.apiState.observe(this, Observer {
            // A failed page leaves no success to drop the load-more row; dropping it here lets
            // the next scroll ask again.
            if (it != null && it !is ApiResponse.Success<*> && it !is ApiResponse.Loading) videoListAdapter?.removeLoadMore(isRetry = true)
            // handleApiView receives the root layout so the state can be shown in the whole
            // screen.
            it?.let { state ->
                state.handleApiView(requireView().rootLayout)
            }
        })

        subCategoryVideoListViewModel.subCategoryContentApiState.observe(this, Observer {
            // A failed page leaves no success to drop the load-more row; dropping it here lets
            // the next scroll ask again.
            if (it != null && it !is ApiResponse.Success<*> && it !is ApiResponse.Loading) videoListAdapter?.removeLoadMore(isRetry = true)
            it?.let { state ->
                state.handleApiView(requireView().rootLayout)
            }
        })

        // A page-1 result replaces the list, while later pages are appended after the load-more
        // row is dropped. For example, if page 2 returns five videos, the grid keeps page 1 and
        // gains those five plus any ads.
        videoListViewModel.successState.observe(this, Observer {
            it?.let { state: VideoListResponse ->
                requireView().refreshVideoList.isRefreshing = false

                //list for category contents
                val contentList = state.videoDataList as MutableList<Any>

                //meta info of the category
                val metaInfo: VideoListMeta? = state.videoListMeta

                // The total is shown only when both the meta block and its total are present;
                // otherwise the previous text stays.
                metaInfo?.let { metaList ->
                    metaList.total?.let { total ->
                        requireView().tvTotalItem.text = getString(R.string.trailer_counter, total.toInt())
                    }
                }

                //remove the search id from the filter lists
                removeSearchFilter()

                // Null when the page has no videos; the check at the end uses this.
                val vList: MutableList<Any>? = contentList.takeIf { it.isNotEmpty() }

                if (videoListViewModel.currentPage == 1) {
                    videoListAdapter?.clearAllItems()
                }
                // The empty layout is hidden before the result is known and shown again below only
                // for an empty first page.
                setEmptyView(false)
                videoListAdapter?.removeLoadMore()

                //add native ads
                addNativeAds(contentList)

                // An empty first page clears the grid and shows the empty layout. An empty later
                // page leaves what is already shown.
                vList ?: run {
                    if (videoListViewModel.currentPage == 1) {
                        videoListAdapter!!.clearAllItems()
                        setEmptyView(true)
                    }
                }
            }
        })

        // Same handling as the category success observer, but the page number is read from the
        // sub-category view model.
        subCategoryVideoListViewModel.subCategoryContentSuccessState.observe(this, Observer {
            it?.let { state: VideoListResponse ->
                requireView().refreshVideoList.isRefreshing = false

                val contentList = state.videoDataList as MutableList<Any>
                val metaInfo: VideoListMeta? = state.videoListMeta

                metaInfo?.let { metaList ->
                    metaList.total?.let { total ->
                        requireView().tvTotalItem.text = getString(R.string.trailer_counter, total.toInt())
                    }
                }

                val vList: MutableList<Any>? = contentList.takeIf { it.isNotEmpty() }

                if (subCategoryVideoListViewModel.currentPage == 1) {
                    videoListAdapter?.clearAllItems()
                }
                setEmptyView(false)
                videoListAdapter?.removeLoadMore()

                //add native ads
                addNativeAds(contentList)

                vList ?: run {
                    if (subCategoryVideoListViewModel.currentPage == 1) {
                        videoListAdapter!!.clearAllItems()
                        setEmptyView(true)
                    }
                }
            }
        })
    }


    /**
     * Changes the given list in place, then appends it to the adapter. With ads disabled, the page
     * is appended unchanged; a null list appends nothing.
     */
    private fun addNativeAds(videoList: MutableList<Any>?) {
        videoList?.let {
            //check native ads false/true
            if (preference.isAdsVisible()) {
                // The range is walked from the end, so an insert never shifts a later position.
                // With six videos, ads go in at 3 and then at 0, giving ad, three videos, ad,
                // three videos. An empty page gets no ads.
                for (position in (0 until it.size step 3).reversed()) {
                    // The ad view type is chosen for each inserted position from the preference,
                    // so a single page holds only one kind of ad.
                    if (preference.isFBAds()) {
                        it.add(position, NativeAdLayout(context))
                    } else {
                        it.add(position, UnifiedNativeAdView(context))
                    }
                }
            }
            videoListAdapter?.addAll(it)
        }
    }

    //remove the search id from local copies of the singer and star cast filters
    private fun removeSearchFilter() {
        //search spin object
        val singerSearchSpinnerId: ArrayList<String?> = ArrayList()
        val singerSearchSpList = preference.singerFilter
        singerSearchSpinnerId.addAll(singerSearchSpList.split(","))
        singerSearchSpinnerId.remove(preference.searchId)

        //actor search spin object
        val actorSearchSpinnerId: ArrayList<String?> = ArrayList()
        val actorSearchSpList = preference.starCastFilter
        actorSearchSpinnerId.addAll(actorSearchSpList.split(","))
        actorSearchSpinnerId.remove(preference.searchId)
    }

    /**
     * Exactly one of the empty layout and the grid is visible at a time.
     */
    private fun setEmptyView(isEmpty: Boolean) {
        if (isEmpty) {
            requireView().emptyLayout.visibility = View.VISIBLE
            requireView().rvMovies.visibility = View.GONE
        } else {
            requireView().emptyLayout.visibility = View.GONE
            requireView().rvMovies.visibility = View.VISIBLE
        }
    }

    /**
     * Sets up a two-column grid. Half the 10dp dimension is applied both as the list's padding and
     * as every item's offset on each side. With a 10px dimension that is 5px each, so two
     * neighbouring items end up 5+5=10px apart and an outer item sits 5+5=10px from the edge.
     */
    private fun setupRecyclerView() {
        requireView().rvMovies.hasFixedSize()
        gridLayoutManager = GridLayoutManager(context!!, 2)
        requireView().rvMovies.layoutManager = gridLayoutManager
        videoListAdapter = VideoListAdapter(videoList!!, this)
        videoListAdapter?.addAll(videoList!!)
        requireView().rvMovies.adapter = videoListAdapter
        val padding = resources.getDimensionPixelSize(R.dimen.dimen_10dp) / 2
        requireView().rvMovies.setPadding(padding, padding, padding, padding)
        // Turning off clipping lets items draw and scroll through the padding area instead of
        // being cut at it.
        requireView().rvMovies.clipToPadding = false
        requireView().rvMovies.clipChildren = false
        //equal spacing around every item
        requireView().rvMovies.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set(padding, padding, padding, padding)
            }
        })
    }

    /**
     * Always returns true, so the press is treated as handled here. When the screen was opened
     * from the sub-category filter, it pops back inclusively and then replaces homeContainer with
     * MainFragment.
     */
    override fun onBackPressed(): Boolean {
        if (openFrom == SubCategoryFilterFragment::class.java.simpleName) {
            onBackInclusive()
            replaceFragment(R.id.homeContainer, MainFragment(), false)
        } else if (openFrom == MainActivity::class.java.simpleName) {
            onBack()
        } else {
            onBack()
        }
        return true
    }

    /**
     * Each time the fragment is shown again, it requests page 1 afresh, so the list is rebuilt
     * through the success observer. The bottom bar is shown only for the MainActivity opener and
     * is left alone otherwise.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (openFrom == MainActivity::class.java.simpleName) {
                showBottomNavigation(true)
            }
            when (categoryType) {

                "sub_category" -> {
                    subCategoryVideoListViewModel.getSubVideoList(true, typeId!!)
                }

                "category" -> {
                    videoListViewModel.getMainVideoList(true, categoryId ?: 0, preference)
                }
            }
        }
    }

    //Item Click
    override fun onItemClickPosition(videoListData: VideoListData) {
        // Items without an id open nothing. Otherwise the id goes to the detail screen as
        // "ContentId".
        videoListData.id?.let {
            addFragment(R.id.homeContainer, this, VideoDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("ContentId", videoListData.id!!)
                }
            }, false)
        }
    }

    /**
     * Listeners are attached here, apart from initializeComponent, so scrolling and refreshing
     * only use the objects built there.
     */
    override fun setListener() {
        requireView().ibFilter.setOnClickListener(singleClickListener)
        requireView().rvMovies.addOnScrollListener(scrollListener)
        requireView().refreshVideoList.setOnRefreshListener(this)
    }

    /**
     * Uses each view model's refresh call rather than the first-page getter. The success observers
     * stop the refresh spinner when the result arrives.
     */
    override fun onRefresh() {
        when (categoryType) {

            "sub_category" -> {
                subCategoryVideoListViewModel.refreshSubProductList(typeId!!)
            }

            "category" -> {
                videoListViewModel.refreshProductList(categoryId ?: 0, preference)
            }
        }
    }
}
