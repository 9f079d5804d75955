/*
 * Shows the user's watchlist, or one of their playlists, as a paged two-column grid with native ad
 * views mixed in, and lets the user create or delete playlists and remove items. A spinner picks
 * the list. Its first entry loads the watchlist through MyWatchListViewModel, the middle entries
 * load a playlist through MyPlayListViewModel, and the last entry opens the create-playlist
 * dialog. Both view models feed pages into one shared adapter: page 1 replaces its contents, and
 * later pages, asked for by the scroll listener, are appended after the load-more row is removed.
 * Menu and delete clicks from the spinner rows and the bottom dialogs go to one click listener,
 * and its success observers reload the playlists or the current list.
 */
package com.welbeRo.ui.myWatchList

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.welbeRo.R
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.myWatchList.model.MyWatchListData
import com.welbeRo.ui.myWatchList.model.MyWatchListViewModel
import com.welbeRo.ui.myWatchList.model.playlist.CreatePlaylistRequest
import com.welbeRo.ui.myWatchList.model.playlist.MyPlayListViewModel
import com.welbeRo.ui.myWatchList.model.playlist.PlaylistData
import com.welbeRo.ui.videoDetails.VideoDetailFragment
import com.welbeRo.ui.videoDetails.model.RemoveDownloadRequest
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.needLoadMore
import com.welbeRo.utils.extention.showSnackBar
import com.welbeRo.utils.listener.OnSingleClickListener
import com.welbeRo.utils.spacingdecorator.GridSpacingItemDecoration
import kotlinx.android.synthetic.main.fragment_my_watch_list.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyWatchListFragment : BaseFragment(),
    WatchMovieListAdapter.OnWatchlistContentClickListener,
    CreatePlaylistDialog.OnPlaylistCreateListener {

    override fun defineLayoutResource(): Int = R.layout.fragment_my_watch_list

    /**
     * The recycler view must be set up before observeData, because the observers write into its
     * adapter. Only the playlists are fetched here; the grid's content is loaded later, from the
     * spinner's selection listener.
     */
    override fun initializeComponent(view: View) {
        showBottomNavigation(false)

        tvTitle.text = getString(R.string.lbl_watch_list_title)

        setupRecyclerView()
        observeData()
        // Its success builds the spinner through playlistSuccessState.
        myWatchListViewModel.getPlaylist(false)
    }

    override fun setListener() {
        manageSpinnerListener()
        // The scroll listener reads the spinner's selected item, so the spinner needs its adapter
        // before the list is scrolled.
        rvWatchList.addOnScrollListener(scrollListener)
    }

    /**
     * Clearing the flag lets later spinner selections load content again.
     */
    override fun onPlaylistCancel() {
        isCreatedDialogOpen = false
        createPlaylistDialog?.dismiss()
    }

    /**
     * A blank name only shows a snackbar and leaves the dialog open with the flag still set. A
     * name of only spaces is not empty, so it is sent.
     */
    override fun onPlaylistCreate(playlistName: String) {
        if (playlistName.isEmpty()) {
            showSnackBar(rootLayout, getString(R.string.lbl_please_enter_playlist_name), null, true)
            return
        }
        createPlaylistDialog?.dismiss()
        isCreatedDialogOpen = false

        val createPlaylistRequest = CreatePlaylistRequest(playlistName)
        // On success, the createPlaylistSuccessState observer refetches the playlists, which
        // rebuilds the spinner with the new entry.
        myWatchListViewModel.createPlaylist(createPlaylistRequest)
    }

    /**
     * Opens the detail screen for a tapped item; an item with no id is ignored.
     */
    override fun onWatchlistItemClick(myWatchListData: MyWatchListData?) {
        if(myWatchListData == null) return
        if(myWatchListData.id == null) return
        myWatchListData.id?.toInt()?.let {
            val fragment = VideoDetailFragment()
            val bundle = Bundle()
            // The detail fragment receives the id under the "ContentId" key.
            bundle.putInt("ContentId", myWatchListData.id!!)
            fragment.arguments = bundle
            addFragment(R.id.homeContainer, this, fragment, false)
        }
    }

    /**
     * The bottom dialog gets singleClickListener, so its delete tap arrives in the non-playlist
     * branch of ibtnDelete.
     */
    override fun onWatchlistMenuClick(myWatchListData: MyWatchListData?) {
        myWatchListData?.let {
            RemoveContentBottomDialog.newInstance(it, singleClickListener).show(
                parentFragmentManager, MyWatchListFragment::class.java.simpleName
            )
        }
    }

    val myWatchListViewModel by viewModel<MyWatchListViewModel>()
    private val myPlayListViewModel by viewModel<MyPlayListViewModel>()
    private var watchMovieListAdapter: WatchMovieListAdapter? = null
    private var playListSpinnerAdapter: PlayListSpinnerAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * The backing list handed to the adapter in setupRecyclerView.
     */
    private var watchMovieList: MutableList<Any>? = null
    private var playListData: ArrayList<PlaylistData>? = null
    /**
     * The index of the spinner's last selection, restored when the create entry is picked so that
     * entry never stays selected.
     */
    private var lastPosition = 0
    /**
     * While true, spinner selections load nothing; it is set when the create dialog opens and
     * cleared when the dialog is cancelled or submitted.
     */
    private var isCreatedDialogOpen = false
    private var createPlaylistDialog: CreatePlaylistDialog? = null

    private fun observeData() {
        myWatchListViewModel.apiState.observe(this, Observer {
            // A failed page leaves no success to drop the load-more row; dropping it here lets
            // the next scroll ask again.
            if (it != null && it !is ApiResponse.Success<*> && it !is ApiResponse.Loading) watchMovieListAdapter?.removeLoadMore(isRetry = true)
            it?.let { apiResponse -> apiResponse.handleApiView(rootLayout) }
        })
        myPlayListViewModel.apiState.observe(this, Observer {
            // A failed page leaves no success to drop the load-more row; dropping it here lets
            // the next scroll ask again.
            if (it != null && it !is ApiResponse.Success<*> && it !is ApiResponse.Loading) watchMovieListAdapter?.removeLoadMore(isRetry = true)
            it?.let { apiResponse -> apiResponse.handleApiView(rootLayout) }
        })
        // Handles a watchlist page. It updates the total counter, clears the grid on page 1, drops
        // the load-more row and appends the page with its ads.
        myWatchListViewModel.watchlistDetailsSuccessState.observe(this, {
            it?.let { myWatchListResponse ->
                val list = myWatchListResponse.myWatchListData as MutableList<Any>

                myWatchListResponse.myWatchListMeta?.total?.toInt()?.let { totalItem ->
                    if (tvTotalItem != null) {
                        tvTotalItem.text = getString(R.string.trailer_counter, totalItem)
                    }
                }

                // An empty page becomes null so the empty-state check below can tell it apart.
                val moduleList: MutableList<Any>? = list?.let {
                    if (it.isNotEmpty()) it else null
                }

                // Page 1 is a fresh load, such as after a spinner change or a removal, so old rows
                // from either list are dropped first.
                if(myWatchListViewModel.currentPage == 1){
                    watchMovieListAdapter?.clearAllItems()
                }

                setEmptyView(false)
                // Removed before appending, so the load-more row does not end up in the middle of
                // the grid.
                watchMovieListAdapter?.removeLoadMore()

                addNativeAds(list)

                // Only an empty first page shows the empty layout. For example, a page 3 that
                // comes back empty adds nothing and keeps the rows already shown.
                if(moduleList == null && myWatchListViewModel.currentPage == 1) {
                    watchMovieListAdapter!!.clearAllItems()
                    setEmptyView(true)
                }
            }
        })
        // Every playlist fetch rebuilds the spinner from scratch.
        myWatchListViewModel.playlistSuccessState.observe(this, Observer {
            it?.let { response ->
                response.playlistData?.let { setupPlaylistDropDown(it) }
            }

        })
        myWatchListViewModel.removePlaylistSuccessState.observe(this, Observer {
            it?.let { addToWatchListResponse ->
                showSnackBar(
                    rootLayout,
                    addToWatchListResponse.addToWatchExtraMeta?.message, null, false
                )
                // Refetching the playlists drops the deleted one from the spinner.
                myWatchListViewModel.getPlaylist(false)
            }

        })
        myWatchListViewModel.createPlaylistSuccessState.observe(this, Observer {
            it?.let { addToWatchListResponse ->
                showSnackBar(
                    rootLayout,
                    addToWatchListResponse.addToWatchExtraMeta?.message, null, false
                )
                myWatchListViewModel.getPlaylist(false)
            }

        })
        // The same handling as the watchlist observer, but for playlist pages, with the page
        // number read from the playlist view model.
        myPlayListViewModel.playlistDetailsSuccessState.observe(this, Observer {
            it?.let { myWatchListResponse ->
                val list = myWatchListResponse.myWatchListData as MutableList<Any>

                myWatchListResponse.myWatchListMeta?.total?.toInt()?.let { totalItem ->
                    if (tvTotalItem != null) {
                        tvTotalItem.text = getString(R.string.trailer_counter, totalItem)
                    }
                }

                val moduleList: MutableList<Any>? = list?.let {
                    if (it.isNotEmpty()) it else null
                }

                if(myPlayListViewModel.currentPage == 1){
                    watchMovieListAdapter?.clearAllItems()
                }

                setEmptyView(false)
                watchMovieListAdapter?.removeLoadMore()

                addNativeAds(list)

                if(moduleList == null && myPlayListViewModel.currentPage == 1) {
                    watchMovieListAdapter!!.clearAllItems()
                    setEmptyView(true)
                }
            }
        })
        myWatchListViewModel.removeContentSuccessState.observe(this, Observer {
            it?.let { addToWatchListResponse ->
                showSnackBar(
                    rootLayout,
                    addToWatchListResponse.addToWatchExtraMeta?.message, null, false
                )
                // Reloads the list selected in the spinner after an item is removed.
                val selectedPlaylist = spinnerPlayList.selectedItem as PlaylistData
                // Position 0 is the watchlist entry; any other position is a playlist with its own
                // id. The true argument marks a reload.
                if (spinnerPlayList.selectedItemPosition == 0) {
                    myWatchListViewModel.getWatchList(true)
                } else {
                    selectedPlaylist.id?.toInt()?.let { myPlayListViewModel.getPlayList(true, it) }
                }
            }

        })
    }

    /**
     * Shared by the spinner adapter and both bottom dialogs. The view id picks the action, and for
     * deletes the tag's type tells a playlist from a list item.
     */
    private val singleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            when (view.id) {
                R.id.ivMenu -> {
                    val playlistData = view.tag as PlaylistData
                    // The dialog gets this same listener, so its delete button comes back into the
                    // ibtnDelete branch with a PlaylistData tag.
                    PlayListBottomDialog.newInstance(playlistData, this)
                        .show(
                            parentFragmentManager,
                            MyWatchListFragment::class.java.simpleName
                        )
                }
                R.id.ibtnDelete -> {
                    if (view.tag is PlaylistData) {
                        val playlistData = view.tag as PlaylistData
                        // On success, the removePlaylistSuccessState observer refetches the
                        // playlists.
                        myWatchListViewModel.removePlaylist(playlistData.id!!)
                    } else {
                        val myWatchListData = view.tag as MyWatchListData
                        val removeDownload = RemoveDownloadRequest()
                        val selectedPlaylist = spinnerPlayList.selectedItem as PlaylistData
                        // The request is built for whichever list is showing. The watchlist is
                        // identified by the item's watchlistId, and a playlist by its playlistId.
                        if(spinnerPlayList.selectedItemPosition == 0){
                            removeDownload.type = "watchlist"
                            removeDownload.watchlistId = myWatchListData.watchlistId!!
                        } else{
                            removeDownload.playlistId = myWatchListData.playlistId!!
                            removeDownload.type = "playlist"
                        }
                        removeDownload.contentId = myWatchListData.id
                        // On success, removeContentSuccessState reloads the current list from page
                        // 1.
                        myWatchListViewModel.removeContent(removeDownload)
                    }
                }
            }
        }
    }

    /**
     * Sets up a two-column grid with spacing of dimen_10dp.
     */
    private fun setupRecyclerView() {
        val dimen = resources.getDimensionPixelSize(R.dimen.dimen_10dp)
        val itemDecoration = GridSpacingItemDecoration(2, dimen, false)
        gridLayoutManager = GridLayoutManager(context, 2)
        rvWatchList.addItemDecoration(itemDecoration)
        rvWatchList.layoutManager = gridLayoutManager
        watchMovieList = ArrayList()

        // The adapter is created once and reused for the watchlist and every playlist; switching
        // lists only clears and refills it.
        watchMovieListAdapter = WatchMovieListAdapter(this, watchMovieList!!)

        rvWatchList.adapter = watchMovieListAdapter
    }

    private fun setEmptyView(isEmpty: Boolean) {
        if (isEmpty) {
            emptyLayout.visibility = View.VISIBLE
            rvWatchList.visibility = View.GONE
        } else {
            emptyLayout.visibility = View.GONE
            rvWatchList.visibility = View.VISIBLE
        }
    }

    /**
     * Asks for the next page when needLoadMore reports that the grid is near its end. Requests are
     * skipped while the adapter is empty, while its last element is null, or when the current view
     * model reports no more data. addLoadMore runs before each request.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val selectedPlaylist = spinnerPlayList.selectedItem as PlaylistData
            // The spinner position picks the view model to page: 0 pages the watchlist, anything
            // else pages the selected playlist by its id.
            if(spinnerPlayList.selectedItemPosition == 0){
                if (gridLayoutManager!!.needLoadMore()) {
                    if (watchMovieListAdapter!!.dataList.size > 0) {
                        if (watchMovieListAdapter!!.dataList[watchMovieListAdapter!!.dataList.lastIndex] != null) {
                            if (myWatchListViewModel.hasMoreData) {
                                watchMovieListAdapter!!.addLoadMore()
                                myWatchListViewModel.loadMoreData()
                            }
                        }
                    }
                }
            } else {
                if (gridLayoutManager!!.needLoadMore()) {
                    if (watchMovieListAdapter!!.dataList.size > 0) {
                        if (watchMovieListAdapter!!.dataList[watchMovieListAdapter!!.dataList.lastIndex] != null) {
                            if (myPlayListViewModel.hasMoreData) {
                                watchMovieListAdapter!!.addLoadMore()
                                selectedPlaylist.id?.toInt()?.let {
                                    myPlayListViewModel.loadMoreData(it)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the spinner entries from a fresh playlist list.
     */
    private fun setupPlaylistDropDown(playlist: List<PlaylistData>) {

        playListData = ArrayList()
        // The same entry is used first (the watchlist) and last (opens the create playlist dialog)
        val dummyPlayList = PlaylistData().apply {
            name = getString(R.string.lbl_watchlist)
        }
        // For example, with two playlists the list is [watchlist, p1, p2, watchlist]: index 0
        // loads the watchlist, 1 and 2 load playlists, and 3 opens the create dialog.
        playListData?.add(dummyPlayList)
        playListData?.addAll(playlist)
        playListData?.add(dummyPlayList)

        // Row clicks in the adapter, such as the menu and delete buttons, go to
        // singleClickListener.
        playListSpinnerAdapter = PlayListSpinnerAdapter(
            context!!,
            R.layout.row_playlist_spinner_drop_down_item,
            playListData!!,
            singleClickListener
        )
        playListSpinnerAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerPlayList?.adapter = playListSpinnerAdapter
    }

    /**
     * Inserts ad views into the page list itself before it reaches the adapter, so the positions
     * count from the start of the page, not the whole grid.
     */
    private fun addNativeAds(videoList: MutableList<Any>?) {
        videoList?.let { dataList ->
            if (preference.isAdsVisible()) {
                // The range is walked from the end, so an insert never shifts a later index. For
                // example, [a,b,c,d] gets ads at 3 and 0: [ad,a,b,c,ad,d].
                for (i in (0 until dataList.size step 3).reversed()) {
                    // One kind of ad view is used for the whole page, chosen by the preference.
                    if (preference.isFBAds()) {
                        val nativeAd = NativeAdLayout(context)
                        dataList.add(i, nativeAd)
                    } else {
                        val unifiedNativeAd = UnifiedNativeAdView(context)
                        dataList.add(i, unifiedNativeAd)
                    }
                }
            }
            // The page is appended whether ads are shown or not. An empty page gives an empty
            // range and adds nothing.
            watchMovieListAdapter?.addAll(dataList)
        }
    }

    private fun manageSpinnerListener() {
        spinnerPlayList.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val selectedItem = parent?.getItemAtPosition(position) as PlaylistData
                // The last entry opens the create playlist dialog and restores the previous selection
                if (playListData != null && playListData!!.size - 1 == position) {
                    isCreatedDialogOpen = true
                    // The flag is set before this call, so any selection callback it causes loads
                    // nothing.
                    spinnerPlayList.setSelection(lastPosition)
                    createPlaylistDialog = CreatePlaylistDialog.newInstance(this@MyWatchListFragment)
                    createPlaylistDialog?.show(parentFragmentManager, MyWatchListFragment::class.java.simpleName)
                }
                // Loads from page 1 for the picked list; while the create dialog is open, nothing
                // is loaded.
                if (!isCreatedDialogOpen) {
                    if (position == 0) {
                        myWatchListViewModel.getWatchList(true)
                    } else if (position != playListData!!.size - 1) {
                        selectedItem.id?.toInt()?.let {
                            myPlayListViewModel.getPlayList(true, it)
                        }
                    }
                }
                // This position is remembered so it can be restored the next time the create entry
                // is picked.
                lastPosition = position
            }

            // With nothing selected there is no dialog selection to guard, so the flag is reset.
            override fun onNothingSelected(parent: AdapterView<*>?) {
                isCreatedDialogOpen = false
            }
        }
    }

}
