/*
 * Shows one content item's details by its id and handles every action the page offers: play,
 * download, watchlist, playlist, share, rating, and subscribe or rent prompts. initializeComponent
 * builds the adapters, registers the view-model observers and only then requests the details, so
 * the first result already has adapters to fill and observers to receive it. The
 * videoDetailsSuccessState observer is the hub: it stores the access, rental and download flags in
 * fields that the click, episode and dialog callbacks read later, fills every adapter and shows or
 * hides each section. Tapping a trending or top-rated item replaces contentId and reloads this
 * same screen in place. Episode download state is kept per row by clearing every mark and then
 * querying each episode id separately.
 */
package com.welbeRo.ui.videoDetails

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.welbeRo.Application
import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.common.interfaces.VideoDownloadListener
import com.welbeRo.ui.main.MainActivity
import com.welbeRo.ui.myWatchList.CreatePlaylistDialog
import com.welbeRo.ui.myWatchList.model.playlist.CreatePlaylistRequest
import com.welbeRo.ui.myWatchList.model.playlist.PlaylistData
import com.welbeRo.ui.player.PlayerActivity
import com.welbeRo.ui.player.utils.DownloadUtils
import com.welbeRo.ui.rentSubscription.RentMoviePlansFragment
import com.welbeRo.ui.starCastDetails.StarCastDetailsFragment
import com.welbeRo.ui.subscriptionPlans.PlanDetailsFragment
import com.welbeRo.ui.subscriptionPlans.SubscriptionPlanFragment
import com.welbeRo.ui.videoDetails.model.AddToPlaylistRequest
import com.welbeRo.ui.videoDetails.model.DownloadedVideoData
import com.welbeRo.ui.videoDetails.model.VideoDetailsViewModel
import com.welbeRo.ui.videoDetails.model.VideosModel
import com.welbeRo.ui.videoDetails.model.videoDetails.VideoDetails
import com.welbeRo.ui.videoDetails.model.videoDetails.VideoDetailsMoreDetail
import com.welbeRo.ui.videoDetails.model.videoDetails.VideoDetailsStarCast
import com.welbeRo.ui.videoDetails.model.videoDetails.VideoDetailsTopRated
import com.welbeRo.ui.videoDetails.model.videoDetails.VideoDetailsTrending
import com.welbeRo.ui.videoDetails.model.videoDetails.VideoDetailsWebSeries
import com.welbeRo.utils.common.cipherDecrypt
import com.welbeRo.utils.extention.chooseIntent
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.showSnackBar
import com.welbeRo.utils.glide.loadUrl
import com.welbeRo.utils.spacingdecorator.GridSpacingItemDecoration
import com.welbeRo.utils.spacingdecorator.HorizontalSpacingDecoration
import com.welbeRo.widget.ApiViewStateConstraintLayout
import com.welbeRo.widget.customTextReadMore.ReadMoreTextView
import java.util.ArrayList
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment is passed as the callback to every adapter and dialog it creates, so each override
 * below works on this fragment's fields. Clicks on the static views go through singleClickListener
 * instead.
 */
class VideoDetailFragment :

    BaseFragment(),

    VideoDetailStarCastAdapter.OnStarCastClickListener,
    SelectPlaylistDialog.OnSelectPlaylistListener,
    TopRatedVideoAdapter.OnTopRatingVideoClickListener,
    RelatedTrendingVideoAdapter.OnTrendingClickListener,
    VideoDetailEpisodeAdapter.OnEpisodeItemClick,
    CreatePlaylistDialog.OnPlaylistCreateListener,
    WatchVideoDialog.OnSubscriptionItemClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the raw previewVideo string from a details load and is only overwritten when a later
     * load has a non-null previewVideo. It goes through cipherDecrypt only when handed to the
     * subscription or rent screens.
     */
    var videoUrl: String? = null
    /**
     * Holds the id of the item on screen and targets every later request and extra: refresh,
     * playlist add, player launch and purchase screens. It stays null only when the fragment has
     * no arguments bundle.
     */
    var contentId: Int? = null
    val videoDetailsViewModel: VideoDetailsViewModel by viewModel()
    private var topRatedVideoAdapter: TopRatedVideoAdapter? = null
    private var relatedTrendingVideoAdapter: RelatedTrendingVideoAdapter? = null
    var videoDetailEpisodeAdapter: VideoDetailEpisodeAdapter? = null
    private var videoDetailStarCastAdapter: VideoDetailStarCastAdapter? = null
    var moreDetailsAdapter: MoreDetailsAdapter? = null
    /**
     * Receives the playlists from playlistSuccessState. It is refetched after each playlist is
     * created, so a new playlist shows up here.
     */
    var playList: List<PlaylistData>? = null
    /**
     * These list fields are handed to the adapters as empty lists during setup. Later data reaches
     * the adapters through clearAllItems and addAll, never by reassigning these fields.
     */
    private var topRatedVideoList: List<Any>? = null
    private var trendingVideoList: List<Any>? = null
    private var videoDetailStarCastList: List<VideoDetailsStarCast>? = null
    private var videoDetailEpisodeList: List<VideoDetailsWebSeries>? = null
    private var moreDetailsList: List<VideoDetailsMoreDetail>? = null
    var playListId: String? = null
    var createPlaylistDialog: CreatePlaylistDialog? = null
    /**
     * Each access flag defaults to 0 and is copied from the details only when that field is
     * present. A later load whose field is null keeps the value from the earlier item.
     */
    private var isSubscribed: Int = 0
    var isRental: Int = 0
    var isMonthlyPlan: Int = 0
    private var isRented: Int = 0
    /**
     * Stays null until a details load carries isOfflineDownload or isDownloadAdded.
     * downloadCompleted changes nothing unless this equals 1.
     */
    private var isOfflineDownload: Int? = null
    var downloadUtils: DownloadUtils? = null
    var videoDetails: VideoDetails? = null
    /**
     * When this is 1, an episode tap opens the player. Any other value opens WatchVideoDialog
     * instead.
     */
    var isShowContent: Int = 0
    /**
     * Forwarded to PlayerActivity as BUNDLE_IS_ADS_SHOW when a YouTube URL has been extracted.
     */
    var isAdsShow: Int = 0
    /**
     * Read by setTabIndicator. When it is true, switching to the more-details tab collapses that
     * list and resets the flag to false.
     */
    var isMoreOpen = false
    /**
     * A single instance receives this fragment and handles every static-view click registered in
     * setListener.
     */
    private val singleClickListener = VideoDetailSingleClickListener(this)

    override fun defineLayoutResource(): Int {
        return R.layout.fragment_video_detail
    }

    /**
     * The order here matters. Recycler views and adapters must exist before observeData, and
     * observeData must run before getVideoDetails, so that the response lands in non-null
     * adapters. requireView() means this runs only once the view exists.
     */
    override fun initializeComponent(view: View) {

        showBottomNavigation(false)

        setupStarCastRecyclerView()

        setupEpisodeRecyclerView()

        setupMoreDetailsRecyclerView()

        setupTopRatedRecyclerView()

        setupTrendingRecyclerView()

        // Related is the tab shown first. This also selects its label and indicator.
        setTabIndicator(TAB_RELATED)

        // The application object supplies the shared downloadUtils instance, whatever the local
        // name says.
        val mainActivity = requireActivity().application as Application

        downloadUtils = mainActivity.downloadUtils

        observeData()

        // Bundle.getInt returns 0 when the key is absent. Any arguments bundle therefore yields a
        // non-null contentId and a details request, even one for id 0.
        arguments?.let {
            contentId = it.getInt("ContentId")
            videoDetailsViewModel.getVideoDetails(showLoader = true, videoDetailsId = contentId!!)
        }

        // Reached with a null contentId only when no arguments were set. The empty layout and back
        // button then replace the whole content root.
        if (null == contentId) {

            requireView().findViewById<View>(R.id.emptyLayout).isVisible = true
            requireView().findViewById<AppCompatImageButton>(R.id.ibBack).isVisible = true
            requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout).isVisible = false
        }

        // The playlist list is fetched in every case, including the empty-layout case, so a
        // playlist picker has data before any add.
        videoDetailsViewModel.getPlaylist()
    }

    /**
     * The swipe-to-refresh gesture calls onRefresh on this fragment. All other views share one
     * click listener, which tells them apart itself.
     */
    override fun setListener() {

        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshVideoDetails)
            .setOnRefreshListener(this)

        requireView().findViewById<AppCompatImageView>(R.id.ivPlay).setOnClickListener(
            singleClickListener
        )

        requireView().findViewById<AppCompatImageView>(R.id.ivDownload).setOnClickListener(
            singleClickListener
        )

        requireView().findViewById<AppCompatTextView>(R.id.tvRateMe).setOnClickListener(
            singleClickListener
        )

        requireView().findViewById<AppCompatTextView>(R.id.tvVideoReviews).setOnClickListener(
            singleClickListener
        )

        requireView().findViewById<AppCompatImageView>(R.id.ivPlaylist).setOnClickListener(
            singleClickListener
        )

        requireView().findViewById<ConstraintLayout>(R.id.clTabRelated).setOnClickListener(
            singleClickListener
        )

        requireView().findViewById<ConstraintLayout>(R.id.clTabMoreDetails).setOnClickListener(
            singleClickListener
        )

        requireView().findViewById<ConstraintLayout>(R.id.clContainerMore).setOnClickListener(
            singleClickListener
        )

        requireView().findViewById<AppCompatImageView>(R.id.ivWatchlist).setOnClickListener(
            singleClickListener
        )

        requireView().findViewById<AppCompatImageButton>(R.id.ibtnBack).setOnClickListener(
            singleClickListener
        )

        requireView().findViewById<AppCompatTextView>(R.id.tvSeeAllTrending)
            .setOnClickListener(singleClickListener)

        requireView().findViewById<AppCompatTextView>(R.id.tvSeeAllTopRated)
            .setOnClickListener(singleClickListener)

        requireView().findViewById<AppCompatImageView>(R.id.ivShare)
            .setOnClickListener(singleClickListener)
    }

    /**
     * Each observer below drops null emissions through ?.run or ?.let, so only non-null results
     * touch the views.
     */
    private fun observeData() {


        // Every API state is passed, along with the content root, to handleApiView, which decides
        // what that layout shows for the state.
        videoDetailsViewModel.apiState.observe(this, Observer {

            it?.run {

                handleApiView(
                    requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout)
                )
            }
        })

        // Each generated link is passed as text to the activity's chooseIntent.
        videoDetailsViewModel.dynamicLinkSuccess.observe(this, Observer {

            it?.let {

                activity?.chooseIntent(it.toString())
            }
        })

        // After a successful watchlist add, the server's message is shown and the watchlist icon
        // switches to its added, disabled look. This is the same state a load with
        // isWatchlistAdded == 1 produces.
        videoDetailsViewModel.watchlistAddSuccessState.observe(this, Observer {

            it?.run {

                val message = this.addToWatchExtraMeta?.message
                showSnackBar(
                    requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout),
                    message,
                    null,
                    false
                )

                disableView(
                    requireView().findViewById(R.id.ivWatchlist),
                    requireView().findViewById(R.id.tvWatchlist),
                    false
                )
            }
        })

        // Adding to a playlist only reports the server message. No view state changes.
        videoDetailsViewModel.playlistAddSuccessState.observe(this, Observer {

            it?.run {

                val message = this.addToWatchExtraMeta?.message
                showSnackBar(
                    requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout),
                    message,
                    null,
                    false
                )
            }
        })

        // A successful download add shows the added state. It only takes effect when
        // isOfflineDownload is 1.
        videoDetailsViewModel.downloadAddSuccessState.observe(this, Observer {

            it?.run {

                downloadCompleted(
                    requireView().findViewById(R.id.ivDownload),
                    requireView().findViewById(R.id.tvDownload),
                    true
                )
            }
        })

        // A response without playlistData leaves the previous playList untouched.
        videoDetailsViewModel.playlistSuccessState.observe(this, Observer {

            it?.run {

                this.playlistData?.let {

                    playList = playlistData
                }
            }
        })

        videoDetailsViewModel.createPlaylistSuccessState.observe(this, Observer {

            it?.run {

                val message = this.addToWatchExtraMeta?.message
                showSnackBar(
                    requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout),
                    message,
                    null,
                    false
                )
                // Refetching after creation keeps playList in step with the server, so the new
                // playlist is included.
                videoDetailsViewModel.getPlaylist()
            }
        })

        // Runs after the initial load, after each trending or top-rated tap, after each refresh,
        // and after each return from a plan screen. It rebuilds the whole page from one response.
        videoDetailsViewModel.videoDetailsSuccessState.observe(this, Observer {

            it?.run {

                // Stops the pull-to-refresh spinner that onRefresh started.
                requireView().findViewById<SwipeRefreshLayout>(R.id.refreshVideoDetails).isRefreshing =
                    false

                val videoDetailsData = this.videoDetailsData

                videoDetails = videoDetailsData?.videoDetails

                // Asks whether the whole item is already downloaded. The answer arrives on the
                // isVideoDownloaded observer, not here.
                videoDetailsViewModel.isVideoDownloaded(contentId!!)

                // isShowBannerAds(false) is called only when isAds is present, right after
                // isAdsShow is stored.
                videoDetails?.isAds?.toInt()?.let {

                    isAdsShow = it

                    isShowBannerAds(false)
                }

                requireView().findViewById<AppCompatImageView>(R.id.ivBanner).loadUrl(
                    url = videoDetails?.displayPremierBannerImage ?: "",
                    placeHolder = R.drawable.ic_premier_banner_placeholder
                )

                videoDetails?.views?.toInt()?.let { views ->

                    requireView().findViewById<TextView>(R.id.tvVideoViews).text =
                        getString(R.string.lbl_total_views, views)
                }

                // Like the flags below it, isRental keeps its old value when the field is null.
                // This matters because the same fragment reloads for other items.
                videoDetails?.isRental?.let {

                    isRental = it.toInt()
                }

                videoDetails?.isMonthlyPlan?.let {

                    isMonthlyPlan = it.toInt()
                }

                // With 0, the rate button is disabled, hidden and greyed, and ratings and reviews
                // are hidden. With 1, ratings and reviews are shown. With any other value, such as
                // 2, ratings and reviews are hidden but the rate button is left as it was.
                videoDetails?.isShowRating?.toInt()?.let { isShowRating ->

                    if (isShowRating == 0) {

                        requireView().findViewById<TextView>(R.id.tvRateMe).isEnabled = false

                        requireView().findViewById<View>(R.id.tvRateMe).isVisible = false

                        requireView().findViewById<TextView>(R.id.tvRateMe).setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorGrey
                            )
                        )

                        requireView().findViewById<TextView>(R.id.tvRateMe).background =
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.drawable_bg_rate_me_disable
                            )
                    }

                    requireView().findViewById<View>(R.id.tvRatings).isVisible = isShowRating == 1
                    requireView().findViewById<View>(R.id.tvVideoReviews).isVisible = isShowRating == 1
                }

                videoDetails?.isSubscribed?.let {

                    isSubscribed = it.toInt()
                }

                videoDetails?.isShowContent?.let {

                    isShowContent = it.toInt()
                }

                videoDetails?.isRented?.let {

                    isRented = it.toInt()
                }

                // A value of 1 shows the added icon and disables the button. Any other value shows
                // the add icon and enables it.
                videoDetails?.isWatchlistAdded?.let {

                    if (it.toInt() == 1) {

                        disableView(
                            requireView().findViewById(R.id.ivWatchlist),
                            requireView().findViewById(R.id.tvWatchlist),
                            false
                        )
                    } else {

                        disableView(
                            requireView().findViewById(R.id.ivWatchlist),
                            requireView().findViewById(R.id.tvWatchlist),
                            true
                        )
                    }
                }

                // This whole block is skipped when neither field is present, so the download view
                // keeps whatever state it already had.
                if (videoDetails?.isOfflineDownload != null || videoDetails?.isDownloadAdded != null) {

                    // May be set to null here when only isDownloadAdded is present. In that case
                    // downloadCompleted later does nothing.
                    isOfflineDownload = videoDetails?.isOfflineDownload

                    // When offline download is 1, the button starts blue and enabled. Otherwise it
                    // turns grey and disabled.
                    if (null != videoDetails?.isOfflineDownload && videoDetails?.isOfflineDownload == 1) {

                        downloadCompleted(
                            requireView().findViewById(R.id.ivDownload),
                            requireView().findViewById(R.id.tvDownload),
                            false
                        )

                    } else
                        disableDownloadView(
                            requireView().findViewById(R.id.ivDownload),
                            requireView().findViewById(R.id.tvDownload),
                            false
                        )
                }

                requireView().findViewById<TextView>(R.id.tvVideoName).text =
                    videoDetails?.name
                requireView().findViewById<ReadMoreTextView>(R.id.tvDescription).text =
                    videoDetails?.description

                // Each section is cleared before refilling, so a reload for another item does not
                // stack on the previous rows. A null section list leaves its adapter untouched.
                videoDetailsData?.run {
                    this.videoDetailsStarCast?.let { videoDetailsStarCasts ->
                        videoDetailStarCastAdapter?.clearAllItems()
                        videoDetailStarCastAdapter?.addAll(videoDetailsStarCasts)
                    }
                }

                videoDetailsData?.run {

                    this.videoDetailsTrending?.let { videoDetailTrending ->

                        relatedTrendingVideoAdapter?.clearAllItems()
                        // The response list itself is cast and passed on. Ad views are then
                        // inserted into that same list before it reaches the adapter.
                        addNativeAdsInTrending(videoDetailTrending as MutableList<Any>)
                    }
                }

                videoDetailsData?.run {

                    this.videoDetailsTopRated?.let { videoDetailTopRated ->

                        topRatedVideoAdapter?.clearAllItems()
                        addNativeAdsInTopRated(videoDetailTopRated as MutableList<Any>)
                    }
                }

                videoDetailsData?.run {

                    this.videoDetailsWebSeries?.let { videoDetailEpisodes ->

                        videoDetailEpisodeAdapter?.clearAllItems()
                        // The flag is pushed to the adapter before addAll, so newly bound rows
                        // already see it.
                        isOfflineDownload?.let { videoDetailEpisodeAdapter?.isOfflineDownload = it }
                        videoDetailEpisodeAdapter?.addAll(videoDetailEpisodes)

                        // The count comes from the adapter after addAll, so it counts exactly the
                        // rows just added.
                        requireView().findViewById<TextView>(R.id.tvEpisodes).text =
                            getString(
                                R.string.lbl_episodes_count,
                                videoDetailEpisodeAdapter?.itemCount
                            )

                        // The rows are added first, so that checkDownloadedEpisode can clear and
                        // then query every episode id now in the adapter.
                        checkDownloadedEpisode()
                    }
                }

                videoDetailsData?.run {

                    this.moreDetails?.let { moreDetails ->

                        moreDetailsAdapter?.clearAllItems()
                        moreDetailsAdapter?.addAll(moreDetails)
                    }
                }

                videoDetails?.previewVideo?.let {
                    videoUrl = it
                }

                // A section is shown only when its list is non-null and non-empty. For example, an
                // empty trending list hides its title, its See All link and its row.
                requireView().findViewById<RecyclerView>(R.id.rvEpisodes).isVisible =
                    !videoDetailsData?.videoDetailsWebSeries.isNullOrEmpty()
                requireView().findViewById<AppCompatTextView>(R.id.tvEpisodes).isVisible =
                    !videoDetailsData?.videoDetailsWebSeries.isNullOrEmpty()

                requireView().findViewById<RecyclerView>(R.id.rvStarCast).isVisible =
                    !videoDetailsData?.videoDetailsStarCast.isNullOrEmpty()
                requireView().findViewById<AppCompatTextView>(R.id.tvStarCast).isVisible =
                    !videoDetailsData?.videoDetailsStarCast.isNullOrEmpty()

                requireView().findViewById<AppCompatTextView>(R.id.tvSeeAllTrending).isVisible =
                    !videoDetailsData?.videoDetailsTrending.isNullOrEmpty()

                requireView().findViewById<AppCompatTextView>(R.id.tvTrending).isVisible =
                    !videoDetailsData?.videoDetailsTrending.isNullOrEmpty()

                requireView().findViewById<RecyclerView>(R.id.rvTrending).isVisible =
                    !videoDetailsData?.videoDetailsTrending.isNullOrEmpty()
                requireView().findViewById<AppCompatTextView>(R.id.tvSeeAllTopRated).isVisible =
                    !videoDetailsData?.videoDetailsTopRated.isNullOrEmpty()
                requireView().findViewById<AppCompatTextView>(R.id.tvTopRated).isVisible =
                    !videoDetailsData?.videoDetailsTopRated.isNullOrEmpty()
                requireView().findViewById<RecyclerView>(R.id.rvTopRated).isVisible =
                    !videoDetailsData?.videoDetailsTopRated.isNullOrEmpty()

                // The reviews label shows countRating, and the ratings label shows averageRating
                // as plain text.
                videoDetailsData?.overView?.let { overView ->

                    requireView().findViewById<AppCompatTextView>(R.id.tvVideoReviews).text =
                        getString(R.string.lbl_reviews, overView.countRating)

                    requireView().findViewById<AppCompatTextView>(R.id.tvRatings).text =
                        overView.averageRating.toString()
                }

                // This runs after the isShowRating step. An empty customRatings therefore hides
                // tvRatings even when isShowRating is 1.
                videoDetails?.customRatings?.let { if (it.isEmpty()) requireView().findViewById<AppCompatTextView>(R.id.tvRatings).isVisible = false }
                videoDetails?.customViews?.let { if (it.isEmpty()) requireView().findViewById<AppCompatTextView>(R.id.tvVideoViews).isVisible = false }
                // A YouTube item gets a greyed, disabled share button.
                if (videoDetails?.isYoutube == 1) disableShareView()
            }
        })

        // An empty result shows the blue, enabled download button. Any record shows the added
        // state. Neither takes effect unless isOfflineDownload is 1.
        videoDetailsViewModel.isVideoDownloaded.observe(this, Observer {

            it?.run {

                if (isEmpty()) {

                    downloadCompleted(
                        requireView().findViewById(R.id.ivDownload),
                        requireView().findViewById(R.id.tvDownload),
                        false
                    )
                } else {

                    downloadCompleted(
                        requireView().findViewById(R.id.ivDownload),
                        requireView().findViewById(R.id.tvDownload),
                        true
                    )
                }
            }
        })

        // Each emission answers one isEpisodeDownloaded query from checkDownloadedEpisode. A
        // non-empty result marks only the episode whose id equals the first record's id. An empty
        // result changes nothing, because checkDownloadedEpisode clears the marks before querying.
        videoDetailsViewModel.isEpisodeDownloaded.observe(this, Observer {

            it?.run {

                videoDetailEpisodeAdapter?.dataList?.let { it ->

                    for ((index, videoDetailsWebSeries) in it.withIndex()) {

                        if (isNotEmpty()) {

                            if (videoDetailsWebSeries?.id!! == (this[0] as DownloadedVideoData?)?.id) {

                                (it[index])?.isDownloaded = 1
                                // Only the changed row is rebound, so other rows keep their
                                // current state.
                                videoDetailEpisodeAdapter?.notifyItemChanged(index)
                            }
                        }
                    }
                }
            }
        })

        videoDetailsViewModel.extractedYoutubeUrl.observe(this, Observer {

            it?.let {

                if (it.isNotEmpty()) {

                }

                // Every non-null emission starts PlayerActivity, with the received string as
                // VideoUrl, plus the ad flag and the current contentId.
                val intent = Intent(context, PlayerActivity::class.java)
                intent.putExtra("IsIntroductoryVideo", false)

                intent.putExtra("BUNDLE_IS_ADS_SHOW", isAdsShow)
                intent.putExtra("ContentId", contentId)
                intent.putExtra("VideoUrl", it)
                intent.putExtra(
                    "OpenFromFragment",
                    VideoDetailFragment::class.java.simpleName
                )
                startActivity(intent)
            }
        })
    }

    /**
     * True gives blue text, the blue icon and an enabled button. False gives grey text, the grey
     * icon and a disabled button. This file only calls it with false.
     */
    private fun disableDownloadView(
        iconView: AppCompatImageView,
        titleView: AppCompatTextView,
        isEnable: Boolean
    ) {

        if (isEnable) {

            titleView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorLblNewBackground
                )
            )
            iconView.setImageResource(R.drawable.ic_download_blue)
        } else {

            titleView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorGrey
                )
            )
            iconView.setImageResource(R.drawable.ic_download_grey)
        }

        iconView.isEnabled = isEnable
    }

    /**
     * Does nothing unless isOfflineDownload is exactly 1. Then true shows the added icon and
     * disables the button, while false shows the blue download icon and enables it. The title
     * colour is the same in both cases.
     */
    fun downloadCompleted(
        iconView: AppCompatImageView,
        titleView: AppCompatTextView,
        isDownloaded: Boolean
    ) {

        if (null != isOfflineDownload && isOfflineDownload == 1) {

            if (isDownloaded) {

                titleView.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorLblNewBackground
                    )
                )
                iconView.setImageResource(R.drawable.ic_added)
                iconView.isEnabled = false
            } else {

                titleView.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorLblNewBackground
                    )
                )
                iconView.setImageResource(R.drawable.ic_download_blue)
                iconView.isEnabled = true
            }
        }
    }

    /**
     * True shows the add icon and enables the button. False shows the added icon and disables it.
     * The title colour does not change.
     */
    private fun disableView(iconView: AppCompatImageView, titleView: AppCompatTextView, isEnable: Boolean) {

        if (isEnable) {

            titleView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorLblNewBackground
                )
            )
            iconView.setImageResource(R.drawable.ic_add_blue)
        } else {

            titleView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorLblNewBackground
                )
            )
            iconView.setImageResource(R.drawable.ic_added)
        }

        iconView.isEnabled = isEnable
    }

    /**
     * Greys the share label and icon, and disables the icon, so the share click no longer fires.
     */
    private fun disableShareView() {

        requireView().findViewById<TextView>(R.id.tvShare).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.colorGrey
            )
        )
        requireView().findViewById<AppCompatImageView>(R.id.ivShare)
            .setImageResource(R.drawable.ic_share_grey)
        requireView().findViewById<ImageView>(R.id.ivShare).isEnabled = false
    }

    /**
     * Returning true tells the caller the back press was handled here, after onBack runs.
     */
    override fun onBackPressed(): Boolean {

        onBack()
        return true
    }

    /**
     * A horizontal row with 10dp horizontal spacing between items. The adapter calls
     * onStarCastItemClick on this fragment.
     */
    private fun setupStarCastRecyclerView() {

        videoDetailStarCastList = ArrayList()
        requireView().findViewById<RecyclerView>(R.id.rvStarCast).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvStarCast).addItemDecoration(
            HorizontalSpacingDecoration(resources.getDimensionPixelSize(
                R.dimen.dimen_10dp
            ), false)
        )
        videoDetailStarCastAdapter = VideoDetailStarCastAdapter(
            this, videoDetailStarCastList!!
        )
        requireView().findViewById<RecyclerView>(R.id.rvStarCast).adapter =
            videoDetailStarCastAdapter
    }

    /**
     * A vertical list. The right-pointing arrow marks the collapsed state that setTabIndicator
     * restores.
     */
    private fun setupMoreDetailsRecyclerView() {

        moreDetailsList = ArrayList()
        requireView().findViewById<RecyclerView>(R.id.rvMoreDetails).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvMoreDetails).addItemDecoration(
            GridSpacingItemDecoration(
            SPACE_COUNT,
            resources.getDimensionPixelSize(R.dimen.dimen_0dp),
            false
        ))
        // The adapter receives the fragment's context. Its visible row count can later be limited
        // through setVisibleItemCount.
        moreDetailsAdapter = MoreDetailsAdapter(requireContext(), moreDetailsList!!)
        requireView().findViewById<RecyclerView>(R.id.rvMoreDetails).adapter = moreDetailsAdapter

        requireView().findViewById<AppCompatImageView>(R.id.ivMoreDetailsArrow).setImageDrawable(
            ContextCompat.getDrawable(requireActivity(), R.drawable.ic_arrow_right)
        )
    }

    /**
     * Built the same way as the star cast row. Ad views are later mixed into its items by
     * addNativeAdsInTopRated.
     */
    private fun setupTopRatedRecyclerView() {

        topRatedVideoList = ArrayList()
        requireView().findViewById<RecyclerView>(R.id.rvTopRated).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvTopRated).addItemDecoration(
            HorizontalSpacingDecoration(resources.getDimensionPixelSize(
                R.dimen.dimen_10dp
            ), false)
        )
        topRatedVideoAdapter = TopRatedVideoAdapter(
            topRatedVideoList!!, this
        )
        requireView().findViewById<RecyclerView>(R.id.rvTopRated).adapter = topRatedVideoAdapter
    }

    /**
     * Built the same way as the top-rated row. Its items are filled through
     * addNativeAdsInTrending.
     */
    private fun setupTrendingRecyclerView() {

        trendingVideoList = ArrayList()
        requireView().findViewById<RecyclerView>(R.id.rvTrending).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvTrending).addItemDecoration(
            HorizontalSpacingDecoration(resources.getDimensionPixelSize(
                R.dimen.dimen_10dp
            ), false)
        )
        relatedTrendingVideoAdapter = RelatedTrendingVideoAdapter(
            trendingVideoList!!, this
        )
        requireView().findViewById<RecyclerView>(R.id.rvTrending).adapter =
            relatedTrendingVideoAdapter
    }

    /**
     * Opens the cast member's page in homeContainer, passing StarCastId. The cast id must be
     * non-null, or the assertion throws.
     */
    override fun onStarCastItemClick(videoDetailsStarCast: VideoDetailsStarCast) {

        val detailsFragment = StarCastDetailsFragment()
        val bundle = Bundle()
        bundle.putInt("StarCastId", videoDetailsStarCast.id!!)
        detailsFragment.arguments = bundle
        addFragment(R.id.homeContainer, this, detailsFragment, false)
    }

    /**
     * Shows the ViewFlipper child that holds the chosen tab's content and marks only that tab's
     * label and indicator as selected. Values other than the two tab constants change nothing.
     */
    fun setTabIndicator(tab: Int) {

        when (tab) {

            TAB_RELATED -> {

                requireView().findViewById<ViewFlipper>(R.id.viewFlipperTabs).displayedChild =
                    requireView().findViewById<ViewFlipper>(R.id.viewFlipperTabs).indexOfChild(requireView().findViewById<ConstraintLayout>(R.id.clRelated))

                requireView().findViewById<AppCompatTextView>(R.id.tvTabRelated).isSelected = true
                requireView().findViewById<AppCompatImageView>(R.id.ivRelatedTabIndicator).isSelected =
                    true

                requireView().findViewById<AppCompatTextView>(R.id.tvTabMoreDetails).isSelected =
                    false
                requireView().findViewById<AppCompatImageView>(R.id.ivMoreDetailsTabIndicator).isSelected =
                    false
            }
            TAB_MORE_DETAILS -> {

                requireView().findViewById<ViewFlipper>(R.id.viewFlipperTabs).displayedChild =
                    requireView().findViewById<ViewFlipper>(R.id.viewFlipperTabs).indexOfChild(requireView().findViewById<ConstraintLayout>(R.id.clMoreDetails))

                requireView().findViewById<AppCompatTextView>(R.id.tvTabMoreDetails).isSelected =
                    true
                requireView().findViewById<AppCompatImageView>(R.id.ivMoreDetailsTabIndicator).isSelected =
                    true

                requireView().findViewById<AppCompatTextView>(R.id.tvTabRelated).isSelected = false
                requireView().findViewById<AppCompatImageView>(R.id.ivRelatedTabIndicator).isSelected =
                    false

                // If the more-details list was expanded, reopening this tab collapses it to
                // MORE_VISIABLE_COUT rows and turns the arrow back to the right.
                if (isMoreOpen) {
                    moreDetailsAdapter?.setVisibleItemCount(MORE_VISIABLE_COUT)
                    isMoreOpen = false

                    requireView().findViewById<AppCompatImageView>(R.id.ivMoreDetailsArrow).setImageDrawable(
                        ContextCompat.getDrawable(requireActivity(), R.drawable.ic_arrow_right)
                    )
                }
            }
        }
    }

    override fun onTopRatingVideoClickListener(videoDetailsTopRated: VideoDetailsTopRated?) {

        requireView().findViewById<NestedScrollView>(R.id.svMain).smoothScrollTo(0, 0)
        // Scrolls to the top and reloads this screen in place with the tapped item, which the
        // page's actions then act on. The item and its id must be non-null, or the non-null
        // assertion throws.
        contentId = videoDetailsTopRated?.id
        videoDetailsViewModel.getVideoDetails(showLoader = true, videoDetailsId = contentId!!)
    }

    /**
     * Works the same way as the top-rated handler: scroll to the top, adopt the tapped id, reload
     * in place. A null item or id makes the assertion throw.
     */
    override fun onTrendingVideoClickListener(videoDetailsTrending: VideoDetailsTrending?) {

        requireView().findViewById<NestedScrollView>(R.id.svMain).smoothScrollTo(0, 0)
        contentId = videoDetailsTrending?.id
        videoDetailsViewModel.getVideoDetails(showLoader = true, videoDetailsId = contentId!!)
    }

    /**
     * A vertical list with 15dp spacing. The adapter calls back into this fragment for episode
     * taps and downloads.
     */
    private fun setupEpisodeRecyclerView() {

        videoDetailEpisodeList = ArrayList()
        requireView().findViewById<RecyclerView>(R.id.rvEpisodes).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvEpisodes).addItemDecoration(
            GridSpacingItemDecoration(
            SPACE_COUNT,
            resources.getDimensionPixelSize(R.dimen.dimen_15dp),
            false
        ))
        videoDetailEpisodeAdapter = VideoDetailEpisodeAdapter(
            videoDetailEpisodeList!!,
            this
        )
        requireView().findViewById<RecyclerView>(R.id.rvEpisodes).adapter = videoDetailEpisodeAdapter
    }

    /**
     * Does nothing when the tapped episode has no preview_video, or when its cipherDecrypt result
     * is null. Otherwise, isShowContent decides between playing and the watch prompt.
     */
    override fun onEpisodeItemClick(
        videoDetailsWebSeries: VideoDetailsWebSeries?,
        position: Int
    ) {
        videoDetailsWebSeries?.preview_video?.let {

            val url = it.cipherDecrypt()

            if (this.isShowContent == 1) {

                if (null != url) {

                    val urlList = ArrayList<String>()
                    // For example, with episodes E0, E1 without a preview, and E2, tapping E2 at
                    // position 2 skips E1. videoPosition drops to 1, which is E2's index in the
                    // two-item list.
                    var videoPosition = position
                    val videoList = ArrayList<VideosModel>()

                    // Collect every episode of the series for the player playlist
                    videoDetailEpisodeAdapter?.dataList?.let { dataList ->

                        for ((index, data) in dataList.withIndex()) {

                            // Episodes without a usable preview_video are skipped, and the
                            // position is shifted so it still points at the tapped episode.
                            val preview = data?.preview_video
                            val previewUrl = preview?.cipherDecrypt()
                            if (preview == null || previewUrl == null) {
                                if (index < position) videoPosition--
                                continue
                            }

                            // videoList gets the raw preview string while urlList gets its
                            // cipherDecrypt result. Both receive one entry per kept episode, so
                            // their indexes line up with videoPosition.
                            videoList.add(VideosModel(preview, data?.image ?: ""))
                            urlList.add(previewUrl)
                        }
                    }

                    val intent = Intent(context, PlayerActivity::class.java)
                    intent.putExtra("IsIntroductoryVideo", false)
                    intent.putExtra("ContentId", this.contentId)
                    intent.putExtra("BUNDLE_VIDEO_POSITION", videoPosition)
                    intent.putStringArrayListExtra("BUNDLE_VIDEO_URL_LIST", urlList)
                    intent.putExtra("BUNDLE_CONTENT_VIDEO_MODEL_LIST", videoList)
                    intent.putExtra(
                        "OpenFromFragment",
                        VideoDetailEpisodeAdapter::class.java.simpleName
                    )
                    startActivity(intent)
                }
            } else {

                // The dialog calls back onWatchWithSubscriptionClick or onWatchWithRentClick on
                // this fragment. The rental and monthly flags come from the last details load.
                val dialog = WatchVideoDialog.newInstance(this)
                dialog.isRental = this.isRental
                dialog.isMonthlyPlan = this.isMonthlyPlan
                dialog.show(
                    parentFragmentManager,
                    VideoDetailFragment::class.java.simpleName
                )
            }
        }
    }

    /**
     * When the fragment is shown again for a known item, the bottom navigation is hidden again.
     * The details reload quietly only if the newest fragment in the parent manager is a rent,
     * subscription or plan-details screen, so access flags from a purchase flow reach the page.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {

            contentId?.let {

                showBottomNavigation(false)

                val lastFragment = parentFragmentManager.fragments.last()

                if (lastFragment is RentMoviePlansFragment || lastFragment is SubscriptionPlanFragment || lastFragment is PlanDetailsFragment) {

                    videoDetailsViewModel.getVideoDetails(showLoader = false, videoDetailsId = it)
                }
            }
        }
    }

    /**
     * An empty name only shows a warning, and the dialog stays open. A valid name dismisses the
     * dialog and sends the request, whose success observer shows a message and refetches the
     * playlists.
     */
    override fun onPlaylistCreate(playlistName: String) {

        if (playlistName.isEmpty()) {

            showSnackBar(
                requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout),
                getString(
                    R.string.lbl_please_enter_playlist_name
                ),
                null,
                true
            )
        } else {

            createPlaylistDialog?.dismiss()
            val createPlaylist = CreatePlaylistRequest(playlistName)

            videoDetailsViewModel.createPlaylist(createPlaylist)
        }
    }

    override fun onPlaylistCancel() {
    }

    /**
     * Adds the current content to the chosen playlist. playListId keeps the id of the last
     * selection.
     */
    override fun onPlaylistSelected(playlistData: PlaylistData) {

        playListId = playlistData.id.toString()

        val addToPlaylistRequest =
            AddToPlaylistRequest(contentId.toString(), this.playListId)

        videoDetailsViewModel.addToPlaylist(addToPlaylistRequest)
    }

    /**
     * Opens the subscription screen only when contentId is known. It passes the origin, the id and
     * the decrypted preview URL, or null when there is no videoUrl.
     */
    override fun onWatchWithSubscriptionClick() {

        contentId?.let {

            val subscriptionFragment = SubscriptionPlanFragment()
            val bundle = Bundle()

            bundle.putString(
                "OpenFromFragment",
                VideoDetailFragment::class.java.simpleName
            )
            bundle.putInt("ContentId", it)
            bundle.putString("VideoUrl", videoUrl?.let { url -> url.cipherDecrypt() })

            subscriptionFragment.arguments = bundle

            addFragment(
                R.id.homeContainer,
                this,
                subscriptionFragment,
                false
            )
        }
    }

    /**
     * The rent screen opens even when contentId is null. In that case its arguments hold only
     * OpenFromFragment.
     */
    override fun onWatchWithRentClick() {

        val rentPlanFragment = RentMoviePlansFragment()
        val bundle = Bundle()

        contentId?.let {

            bundle.putString(
                "OpenFromFragment",
                VideoDetailFragment::class.java.simpleName
            )
            bundle.putInt("ContentId", it)
            bundle.putString("VideoUrl", videoUrl?.let { url -> url.cipherDecrypt() })
        }

        bundle.putString(
            "OpenFromFragment",
            VideoDetailFragment::class.java.simpleName
        )

        rentPlanFragment.arguments = bundle

        addFragment(
            R.id.homeContainer,
            this,
            rentPlanFragment,
            false
        )
    }

    /**
     * Removes the download listener that onEpisodeDownload registered, so the activity no longer
     * calls back into this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()

        (activity as MainActivity).setVideoDownloadedListener(null)
    }

    /**
     * Clears every episode's downloaded mark, then sends one query per episode id. Each answer
     * arrives separately on the isEpisodeDownloaded() observer.
     */
    fun checkDownloadedEpisode() {

        videoDetailEpisodeAdapter?.dataList?.forEach { it?.isDownloaded = 0 }
        videoDetailEpisodeAdapter?.notifyDataSetChanged()

        videoDetailEpisodeAdapter?.dataList?.forEach {

            it?.id?.let { it1 -> videoDetailsViewModel.isEpisodeDownloaded(it1) }
        }
    }

    /**
     * Each call replaces the activity's download listener with one that re-checks every episode
     * after a download or a removal. The listener is registered even when the episode has no
     * preview to download.
     */
    override fun onEpisodeDownload(videoDetailsWebSeries: VideoDetailsWebSeries?) {

        (activity as MainActivity).setVideoDownloadedListener(object :
            VideoDownloadListener {

            override fun onVideoDownloaded() {

                checkDownloadedEpisode()
            }

            override fun onVideoRemovded() {

                checkDownloadedEpisode()
            }
        })

        if (videoDetailsWebSeries != null && null != videoDetailsWebSeries.preview_video) {

            // The download is named with the page title, not the episode, and is keyed by the
            // episode id that checkDownloadedEpisode later queries.
            var name: String? = null

            requireView().findViewById<AppCompatTextView>(R.id.tvVideoName).let {

                name = it.text.toString()
            }

            val url = videoDetailsWebSeries.preview_video?.cipherDecrypt()

            (activity as MainActivity).downloadVideo(
                url,
                name,
                videoDetailsWebSeries.id
            )
        }
    }

    /**
     * Reloads the current item when its id is known. The spinner is stopped in the
     * videoDetailsSuccessState observer.
     */
    override fun onRefresh() {

        contentId?.let { videoDetailsViewModel.refreshProductList(videoDetailsId = it) }
    }

    /**
     * Ad views are inserted into the given list in place, before every third video. When ads are
     * hidden, the list reaches the adapter unchanged. isFBAds picks the ad view type for the whole
     * list.
     */
    private fun addNativeAdsInTopRated(videoList: MutableList<Any>?) {

        videoList?.run {

            if (preference.isAdsVisible) {

                // The range is walked from the end, so an insert never shifts a later index. For
                // example, four videos give i = 3 and 0, producing [ad, A, B, C, ad, D].
                for (i in (0 until this.size step 3).reversed()) {

                    if (preference.isFBAds) {

                        val facebookAdsModel = NativeAdLayout(context)
                        this.add(i, facebookAdsModel)
                    } else {

                        val googleAdsModel = UnifiedNativeAdView(context)
                        this.add(i, googleAdsModel)
                    }
                }
            }

            topRatedVideoAdapter?.addAll(this)
        }
    }

    /**
     * Works the same way as the top-rated version, but fills the trending adapter. The list
     * changed here is the same object the details response holds.
     */
    private fun addNativeAdsInTrending(videoList: MutableList<Any>?) {

        videoList?.run {

            if (preference.isAdsVisible) {

                // The range is walked from the end, so an insert never shifts a later index. For
                // example, six videos give i = 3 and 0, producing [ad, A, B, C, ad, D, E, F].
                for (i in (0 until this.size step 3).reversed()) {

                    if (preference.isFBAds) {

                        val facebookAdsModel = NativeAdLayout(context)
                        this.add(i, facebookAdsModel)
                    } else {

                        val googleAdsModel = UnifiedNativeAdView(context)
                        this.add(i, googleAdsModel)
                    }
                }
            }

            relatedTrendingVideoAdapter?.addAll(this)
        }
    }

    /**
     * MORE_VISIABLE_COUT is the collapsed row count for more details. SPACE_COUNT is passed as the
     * first argument to both grid spacing decorations.
     */
    companion object {

        private const val TAB_RELATED = 0
        private const val TAB_MORE_DETAILS = 1
        private const val TABS_COUNT = 2
        const val SPACE_COUNT = 1
        const val MORE_VISIABLE_COUT = 6
    }
}
