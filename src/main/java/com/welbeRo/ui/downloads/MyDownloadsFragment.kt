/*
 * Shows the user's downloaded videos in a two-column grid with native ad views mixed in, and lets
 * them play or remove one. initializeComponent builds the list and its observers, then asks the
 * view model for the downloaded videos, whose answer arrives through LiveData and refills the
 * adapter. A removal goes from the bottom dialog to onRemoveContent, which stores the item and
 * sends the view model's removeDownload request. When removeDownloadState fires, the stored item
 * is passed to the download tracker's toggleDownload, and deleteDownloadedVideo runs once the
 * tracker reports that item as removing. Swipe-to-refresh repeats the fetch.
 */
package com.welbeRo.ui.downloads

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.offline.Download
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.gms.ads.rewarded.RewardItem
import com.welbeRo.Application
import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.common.interfaces.RewardAdsListener
import com.welbeRo.ui.downloads.model.DownloadViewModel
import com.welbeRo.ui.myWatchList.MyWatchListFragment
import com.welbeRo.ui.player.PlayerActivity
import com.welbeRo.ui.player.utils.DownloadTracker
import com.welbeRo.ui.videoDetails.model.DownloadedVideoData
import com.welbeRo.ui.videoDetails.model.RemoveDownloadRequest
import com.welbeRo.utils.common.cipherDecrypt
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.showSnackBar
import com.welbeRo.utils.extention.urlFileExtension
import com.welbeRo.utils.spacingdecorator.GridSpacingItemDecoration
import kotlinx.android.synthetic.main.fragment_downloads.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class MyDownloadsFragment : BaseFragment(),
    RemoveDownloadContentBottomDialog.OnRemoveContentListener, DownloadsAdapter.OnDownloadItemListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Supplied lazily by Koin's viewModel delegate; every server and local result reaches this
     * fragment through its LiveData fields.
     */
    private val downloadViewModel: DownloadViewModel by viewModel()

    /**
     * Backing list handed to the adapter; it is dereferenced with !! in setupRecylcerView, so it
     * must be set first.
     */
    private var downloadsList: MutableList<Any?>? = null
    private var downloadsAdapter: DownloadsAdapter? = null
    /**
     * Item chosen in the remove dialog, kept until removeDownloadState fires so
     * deleteVideoFromLocal knows which file to drop; a second removal before the first answer
     * replaces it.
     */
    private var downloadedVideoData: DownloadedVideoData? = null
    private var gridLayoutManager: GridLayoutManager? = null

    companion object {
        /**
         * Used both as the grid's column count and by the spacing decoration, so the two stay in
         * step.
         */
        const val SPACE_COUNT = 2
    }

    /**
     * Method called for specifying layout
     */
    override fun defineLayoutResource(): Int = R.layout.fragment_downloads

    /**
     * Method called of initialization of view
     */
    override fun initializeComponent(view: View) {
        showBottomNavigation(false)
        tvTitle.text = activity!!.resources.getText(R.string.downloads)
        manageRewardAds()
        // Created before setupRecylcerView, which passes it to the adapter.
        downloadsList = ArrayList()
        setupRecylcerView()
        // Observers are attached before the fetch starts; its answer comes back through
        // downloadedVideoSuccessState.
        observeData()
        downloadViewModel.getDownloadedVideo()
    }

    /**
     * Method called for setup downloads recyclerview
     */
    private fun setupRecylcerView() {
        // Items are spaced by the dimen_10dp dimension across SPACE_COUNT columns.
        val itemDecoration = GridSpacingItemDecoration(
            SPACE_COUNT,
            resources.getDimensionPixelSize(R.dimen.dimen_10dp), false)
        gridLayoutManager =
            GridLayoutManager(context, SPACE_COUNT)
        rvDownloads.addItemDecoration(itemDecoration)
        rvDownloads.layoutManager = gridLayoutManager
        downloadsAdapter = DownloadsAdapter(this, downloadsList!!)
        rvDownloads.adapter = downloadsAdapter
    }

    /**
     * Method called for observing data
     */
    private fun observeData() {
        // Every API state is handed to handleApiView with rootLayout as the host view.
        downloadViewModel.apiState.observe(this, Observer {
            it?.apply {
                handleApiView(rootLayout)
            }
        })

        // Handles a paged result: page 1 replaces the adapter content, later pages are appended
        // after the load-more row is removed. An empty page 1 clears the list and shows the empty
        // view; an empty later page leaves what is already shown.
        downloadViewModel.successState.observe(this, Observer { response ->
            response?.apply {
                // The cast throws if downloadData is not a MutableList; null is taken as empty.
                val mList = (response.downloadData as MutableList<Any?>?) ?: ArrayList()
                // The total fills the counter text, so a total of 5 gives trailer_counter
                // formatted with 5.
                response.downloadMeta?.total?.toInt()?.let {
                    tvTotalVideos?.text = getString(R.string.trailer_counter, it)
                }
                // videoList only marks whether the page was empty for the check below; the items
                // added come from mList.
                val videoList = if (mList.isEmpty().not()) mList else null
                if (downloadViewModel.currentPage == 1)
                    downloadsAdapter?.clearAllItems()
                setEmptyView(false)
                downloadsAdapter?.removeLoadMore()
                // addNativeAds appends this response's items and ads to the adapter.
                addNativeAds(mList)
                // The counter shows only when the adapter holds at least one row, ads included.
                tvTotalVideos?.isVisible = downloadsAdapter?.dataList!!.size > 0
                videoList ?: run {
                    if (downloadViewModel.currentPage == 1) {
                        downloadsAdapter!!.clearAllItems()
                        setEmptyView(true)
                    }
                }
            }
        })

        // Result of getDownloadedVideo, both at start and on swipe refresh: it stops the refresh
        // spinner and replaces the whole adapter content. An empty list shows the empty view
        // without clearing the adapter.
        downloadViewModel.downloadedVideoSuccessState.observe(this, Observer {
            it?.apply {
                refreshDownloadList.isRefreshing = false
                val videoList = it as MutableList<Any?>
                if (videoList.isEmpty()) {
                    setEmptyView(true)
                } else {
                    setEmptyView(false)
                    downloadsAdapter?.clearAllItems()
                    addNativeAds(videoList)
                }
            }
        })

        // Server confirmed the removal: its message from addToWatchExtraMeta is shown, then the
        // item stored by onRemoveContent is deleted locally.
        downloadViewModel.removeDownloadState.observe(this, Observer {
            it?.apply {
                showSnackBar(
                    this@MyDownloadsFragment,
                    rootLayout,
                    addToWatchExtraMeta?.message,
                    null,
                    false
                )
                deleteVideoFromLocal(downloadedVideoData)
            }
        })
    }

    /**
     * Method called for adding native ads in video list
     */
    private fun addNativeAds(videoList: MutableList<Any?>?) {
        // A null list is ignored and nothing reaches the adapter.
        videoList?.apply {
            // With ads turned off the videos pass through unchanged.
            if (preference.isAdsVisible) {
                // The range is walked from the end, so an insert never shifts a later index and
                // every ad is followed by up to three videos. Four videos give indices 3 and 0:
                // ad, v0, v1, v2, ad, v3. The caller's list is changed in place.
                for (i in (0 until videoList.size step 3).reversed()) {
                    videoList.add(i, UnifiedNativeAdView(context))
                }
            }
            // The items are appended to the adapter; callers clear it first when replacing.
            downloadsAdapter?.addAll(this)
        }
    }

    /**
     * Method called for updating empty view accordingly received data size
     */
    private fun setEmptyView(isEmpty: Boolean) {
        // Shows either the empty layout or the grid with its counter, never both.
        if (isEmpty) {
            emptyLayout.visibility = View.VISIBLE
            rvDownloads.visibility = View.GONE
            tvTotalVideos.visibility = View.GONE
        } else {
            tvTotalVideos.visibility = View.VISIBLE
            emptyLayout.visibility = View.GONE
            rvDownloads.visibility = View.VISIBLE
        }
    }

    /**
     * Method called for setup listener
     */
    override fun setListener() {
        refreshDownloadList.setOnRefreshListener(this)
    }

    /**
     * Method called on swipe to refresh
     */
    override fun onRefresh() {
        // Refetches the full downloaded list; the refresh indicator is stopped in the
        // downloadedVideoSuccessState observer.
        downloadViewModel.getDownloadedVideo()
    }


    /**
     * Method called for playing downloaded video
     */
    override fun onDownloadItemClick(downloadData: DownloadedVideoData?) {
        downloadData?.apply {
            // The stored previewVideo is decrypted with cipherDecrypt to give the player's URL,
            // and the ads flag is passed as 1 or 0.
            val intent = Intent(context, PlayerActivity::class.java)
            intent.putExtra("IsIntroductoryVideo", false)
            intent.putExtra("VideoUrl", downloadData.previewVideo?.cipherDecrypt())
            intent.putExtra(
                "BUNDLE_IS_ADS_SHOW",
                if (preference.isAdsVisible) 1 else 0)
            intent.putExtra("ContentId", id)
            intent.putExtra(
                "OpenFromFragment",
                MyDownloadsFragment::class.java.simpleName
            )
            startActivity(intent)
        }
    }

    /**
     * Method called for showing remove video dialog
     */
    override fun onDownloadRemove(downloadData: DownloadedVideoData?) {
        downloadData?.apply {
            // This fragment is the dialog's listener, so a confirmation comes back to
            // onRemoveContent.
            RemoveDownloadContentBottomDialog.newInstance(
                downloadData,
                this@MyDownloadsFragment).show(
                parentFragmentManager,
                MyWatchListFragment::class.java.simpleName
            )
        }
    }

    /**
     * Builds a removal request of type download carrying the item's content and download ids.
     */
    override fun onRemoveContent(downloadedVideoData: DownloadedVideoData?) {
        RemoveDownloadRequest().apply {
            type = "download"
            contentId = downloadedVideoData?.contentId
            downloadId = downloadedVideoData?.downloadId
        }.also {
            // Stored before the request is sent so the removeDownloadState observer can find it.
            this.downloadedVideoData = downloadedVideoData
            downloadViewModel.removeDownload(it)
        }
    }

    /**
     * Method called for removing downloaded video
     */
    private fun deleteVideoFromLocal(downloadedVideoData: DownloadedVideoData?) {
        // The tracker comes from the Application subclass's downloadUtils; a null downloadUtils
        // skips both the toggle and the listener.
        val application = activity!!.application as Application
        val downloadUtils = application.downloadUtils
        // Only a non-empty decrypted URL proceeds; a null item, a null preview or an empty URL
        // does nothing.
        downloadedVideoData?.previewVideo?.cipherDecrypt()?.let {
            if (it.isNotEmpty()) {
                val fileName = downloadedVideoData.name
                // The type is the URL's extension, passed to toggleDownload with the item name,
                // the parsed URI, a renderers factory and the content id.
                val fileType = it.urlFileExtension()
                val downloadTracker = downloadUtils?.getDownloadTracker()
                downloadUtils?.getDownloadTracker()?.toggleDownload(
                    parentFragmentManager, fileName, Uri.parse(
                        it), fileType, DefaultRenderersFactory(context!!), downloadedVideoData.contentId)
                // A new listener is added on every call. Each one is called for any download
                // change, but deletes only for this item, and then leaves the tracker.
                downloadTracker?.addListener(object : DownloadTracker.Listener {
                    override fun onDownloadsChanged(download: Download, contentId: Int?) {
                        // Only STATE_REMOVING acts; the other listed states only log and unlisted
                        // states are ignored.
                        when (download.state) {
                            Download.STATE_COMPLETED -> {
                                Timber.d("Download Competed")
                            }
                            Download.STATE_REMOVING -> {
                                Timber.d("Download Removed")
                                // The tracker reports a contentId with each event, and the match
                                // keeps other items' removals from deleting this record.
                                if (contentId == downloadedVideoData.contentId) {
                                    // Deletes the record through the view model, then detaches
                                    // this listener so it acts once for this item.
                                    downloadViewModel.deleteDownloadedVideo(downloadedVideoData.contentId!!)
                                    downloadTracker?.removeListener(this)
                                }
                            }
                            Download.STATE_DOWNLOADING -> {
                                Timber.d("Download Progress")
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Method called for managing reward ads
     */
    private fun manageRewardAds() {
        // Starts loading a rewarded ad through loadRewardAds; each callback here only logs its
        // event.
        loadRewardAds(object : RewardAdsListener {
            override fun onRewardedAdLoaded() {
                Timber.d("onRewardedAdLoaded")
            }

            override fun onRewardedAdOpened() {
                Timber.d("onRewardedAdOpened")
            }

            override fun onRewardedAdClosed() {
                Timber.d("onRewardedAdClosed")
            }

            override fun onUserEarnedReward(reward: RewardItem) {
                Timber.d("onUserEarnedReward")
            }

            override fun onRewardedAdFailedToLoad(adError: String) {
                Timber.d("onRewardedAdFailedToLoad")
            }

            override fun onRewardedAdFailedToShow(adError: AdError) {
                Timber.d("onRewardedAdFailedToShow")
            }
        })
    }
}
