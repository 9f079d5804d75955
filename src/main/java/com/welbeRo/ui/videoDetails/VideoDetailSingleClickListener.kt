/*
 * Routes taps on the video detail screen to the VideoDetailFragment it is built with, reading and
 * writing that fragment's state (content id, playlists, adapters, flags such as isMoreOpen)
 * instead of keeping state of its own. Each tapped view is compared against views looked up in the
 * fragment's current view, so the fragment must have a view whenever a click arrives. A branch
 * calls the fragment or its view model, shows a dialog, adds another fragment to the home
 * container, or starts a player activity with the decrypted video URL.
 */
package com.welbeRo.ui.videoDetails

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.welbeRo.R
import com.welbeRo.ui.common.interfaces.VideoDownloadListener
import com.welbeRo.ui.feedback.FeedBackFragment
import com.welbeRo.ui.main.MainActivity
import com.welbeRo.ui.myWatchList.CreatePlaylistDialog
import com.welbeRo.ui.myWatchList.MyWatchListFragment
import com.welbeRo.ui.player.PlayerActivity
import com.welbeRo.ui.reviewList.ReviewListFragment
import com.welbeRo.ui.videoDetails.model.AddToWatchListRequest
import com.welbeRo.ui.videoDetails.model.VideosModel
import com.welbeRo.ui.videoList.VideoListFragment
import com.welbeRo.ui.youtubePlayer.YoutubePlayerActivity
import com.welbeRo.utils.common.cipherDecrypt
import com.welbeRo.utils.listener.OnSingleClickListener

/**
 * Only the fragment reference is held, so every branch reads the fragment's fields at the moment
 * of the tap, not when the listener was created.
 */
class VideoDetailSingleClickListener(private val videoDetailFragment: VideoDetailFragment) : OnSingleClickListener() {

    /**
     * The when checks the clicked view against each looked-up view in order, and the first match
     * wins. View does not override equals, so this is an identity comparison. A view that matches
     * no branch does nothing.
     */
    override fun onSingleClick(view: View) {
        when (view) {
            // The tab index goes straight to setTabIndicator: 0 for the related tab, 1 for the
            // more-details tab.
            videoDetailFragment.view!!.findViewById<ConstraintLayout>(R.id.clTabRelated) -> videoDetailFragment.setTabIndicator(0)

            videoDetailFragment.view!!.findViewById<ConstraintLayout>(R.id.clTabMoreDetails) -> videoDetailFragment.setTabIndicator(1)

            videoDetailFragment.view!!.findViewById<AppCompatImageButton>(R.id.ibtnBack) -> videoDetailFragment.onBackPressed()

            videoDetailFragment.view!!.findViewById<AppCompatImageView>(R.id.ivWatchlist) -> {
                // The watch-list request carries the content id as a string and goes through the
                // fragment's view model.
                val id = videoDetailFragment.contentId.toString()
                val addToWatchListRequest = AddToWatchListRequest(id)
                videoDetailFragment.videoDetailsViewModel.addToWatchList(addToWatchListRequest)
            }

            videoDetailFragment.view!!.findViewById<AppCompatImageView>(R.id.ivPlaylist) -> {
                // With no playlists, whether null or empty, a create-playlist dialog is shown and
                // kept in the fragment's createPlaylistDialog field. Otherwise the existing list
                // goes to the selection dialog. The !! there holds because this check already
                // ruled out null.
                if (videoDetailFragment.playList.isNullOrEmpty()) {
                    videoDetailFragment.createPlaylistDialog = CreatePlaylistDialog.newInstance(videoDetailFragment)
                    videoDetailFragment.createPlaylistDialog?.show(
                        videoDetailFragment.parentFragmentManager,
                        MyWatchListFragment::class.java.simpleName
                    )
                } else {
                    SelectPlaylistDialog.newInstance(videoDetailFragment, videoDetailFragment.playList!!)
                        .show(videoDetailFragment.parentFragmentManager, VideoMoreDetailsFragment::class.java.simpleName)
                }
            }

            videoDetailFragment.view!!.findViewById<ConstraintLayout>(R.id.clContainerMore) -> {
                // isMoreOpen toggles the more-details list. When open, a tap collapses it to 6
                // visible items with a right arrow and the "more" label. When closed, a tap shows
                // every item in the adapter's list with an up arrow and the "less" label. The flag
                // is flipped in each case.
                if (videoDetailFragment.isMoreOpen) {
                    videoDetailFragment.moreDetailsAdapter?.setVisibleItemCount(6)
                    videoDetailFragment.isMoreOpen = false
                    videoDetailFragment.view!!.findViewById<AppCompatImageView>(R.id.ivMoreDetailsArrow).setImageDrawable(
                        ContextCompat.getDrawable(
                            videoDetailFragment.activity!!,
                            R.drawable.ic_arrow_right
                        )
                    )
                    videoDetailFragment.view!!.findViewById<AppCompatTextView>(R.id.tvLabelMore).text = videoDetailFragment.getString(R.string.more)
                } else {
                    videoDetailFragment.view!!.findViewById<AppCompatTextView>(R.id.tvLabelMore).text = videoDetailFragment.getString(R.string.lbl_less)
                    videoDetailFragment.moreDetailsAdapter?.setVisibleItemCount(
                        videoDetailFragment.moreDetailsAdapter?.dataList?.size!!
                    )
                    videoDetailFragment.isMoreOpen = true
                    videoDetailFragment.view!!.findViewById<AppCompatImageView>(R.id.ivMoreDetailsArrow).setImageDrawable(
                        ContextCompat.getDrawable(videoDetailFragment.activity!!, R.drawable.ic_arrow_up)
                    )
                }
            }

            videoDetailFragment.view!!.findViewById<AppCompatImageView>(R.id.ivPlay) -> {
                // Content with isYoutube equal to 1 goes to the YouTube player. If videoUrl or its
                // decryption is null, the return leaves onSingleClick entirely and no activity
                // starts.
                if (videoDetailFragment.videoDetails?.isYoutube == 1) {
                    videoDetailFragment.startActivity(
                        Intent(videoDetailFragment.context, YoutubePlayerActivity::class.java).apply {
                            putExtra("VideoUrl", videoDetailFragment.videoUrl?.cipherDecrypt() ?: return)
                        }
                    )
                } else {
                    // No episode adapter, or one with no episodes, means a single video. With
                    // isShowContent equal to 1, it plays only if the decrypted URL is non-empty,
                    // and an empty URL does nothing. Any other isShowContent shows
                    // WatchVideoDialog. A null decrypted URL skips both, so nothing appears.
                    if (videoDetailFragment.videoDetailEpisodeAdapter == null || videoDetailFragment.videoDetailEpisodeAdapter?.dataList.isNullOrEmpty()) {
                        val videoUrl = videoDetailFragment.videoUrl?.cipherDecrypt()
                        if (videoUrl != null) {
                            if (videoDetailFragment.isShowContent == 1) {
                                if (videoUrl.isNotEmpty()) {
                                    videoDetailFragment.startActivity(
                                        Intent(videoDetailFragment.context, PlayerActivity::class.java).apply {
                                            putExtra("IsIntroductoryVideo", false)
                                            putExtra("BUNDLE_IS_ADS_SHOW", videoDetailFragment.isAdsShow)
                                            putExtra("ContentId", videoDetailFragment.contentId)
                                            putExtra("VideoUrl", videoUrl)
                                            putExtra("OpenFromFragment", VideoDetailFragment::class.java.simpleName)
                                        }
                                    )
                                }
                            } else {
                                // The rental and monthly-plan flags are copied from the fragment
                                // inside apply before show is called, so the dialog holds them
                                // when it is shown.
                                WatchVideoDialog.newInstance(videoDetailFragment).apply {
                                    isRental = videoDetailFragment.isRental
                                    isMonthlyPlan = videoDetailFragment.isMonthlyPlan
                                    show(videoDetailFragment.parentFragmentManager, VideoDetailFragment::class.java.simpleName)
                                }
                            }
                        }
                    } else {
                        // The episode path builds one playlist from every episode whose preview
                        // decrypts and starts at position 0. For example, three episodes where the
                        // second lacks preview_video give two-item lists, and playback begins with
                        // the first episode.
                        if (videoDetailFragment.isShowContent == 1) {
                            val arrayList = ArrayList<String>()
                            val videoModelArrayList = ArrayList<VideosModel>()
                            videoDetailFragment.videoDetailEpisodeAdapter?.dataList?.forEach {
                                // Episodes without a usable preview_video are skipped, and a
                                // missing image is taken as empty, so both lists stay the same
                                // length and index-aligned with each other.
                                val previewVideo = it?.preview_video ?: return@forEach
                                val previewUrl = previewVideo.cipherDecrypt() ?: return@forEach
                                // The model keeps the still-encrypted preview string, while
                                // arrayList gets the decrypted URL at the same index.
                                videoModelArrayList.add(VideosModel(previewVideo, it?.image ?: ""))
                                arrayList.add(previewUrl)
                            }
                            videoDetailFragment.startActivity(
                                Intent(videoDetailFragment.context, PlayerActivity::class.java).apply {
                                    putExtra("IsIntroductoryVideo", false)
                                    putExtra("ContentId", videoDetailFragment.contentId)
                                    putExtra("BUNDLE_VIDEO_POSITION", 0)
                                    putExtra("BUNDLE_IS_ADS_SHOW", videoDetailFragment.isAdsShow)
                                    putStringArrayListExtra("BUNDLE_VIDEO_URL_LIST", arrayList)
                                    putExtra("BUNDLE_CONTENT_VIDEO_MODEL_LIST", videoModelArrayList)
                                    // This launch sends the episode adapter's name as
                                    // OpenFromFragment, while the single-video launch sends
                                    // VideoDetailFragment's name, so the two launches pass
                                    // different values.
                                    putExtra("OpenFromFragment", VideoDetailEpisodeAdapter::class.java.simpleName)
                                }
                            )
                        } else {
                            WatchVideoDialog.newInstance(videoDetailFragment).apply {
                                isRental = videoDetailFragment.isRental
                                isMonthlyPlan = videoDetailFragment.isMonthlyPlan
                                show(
                                    videoDetailFragment.parentFragmentManager,
                                    VideoDetailFragment::class.java.simpleName
                                )
                            }
                        }
                    }
                }
            }

            // The download listener is registered on MainActivity before downloadVideo is called,
            // so completion and removal callbacks can update the download icon and label. The cast
            // requires the host activity to be a MainActivity.
            videoDetailFragment.view!!.findViewById<AppCompatImageView>(R.id.ivDownload) -> {
                (videoDetailFragment.activity as MainActivity).setVideoDownloadedListener(object : VideoDownloadListener {
                    // The views are looked up again when the callback fires, so the fragment must
                    // still have a view then. The final argument to downloadCompleted is true here
                    // and false on removal.
                    override fun onVideoDownloaded() {
                        videoDetailFragment.downloadCompleted(videoDetailFragment.view!!.findViewById<AppCompatImageView>(R.id.ivDownload), videoDetailFragment.view!!.findViewById<AppCompatTextView>(R.id.tvDownload), true)
                    }

                    override fun onVideoRemovded() {
                        videoDetailFragment.downloadCompleted(videoDetailFragment.view!!.findViewById<AppCompatImageView>(R.id.ivDownload), videoDetailFragment.view!!.findViewById<AppCompatTextView>(R.id.tvDownload), false)
                    }

                })
                (videoDetailFragment.activity as MainActivity).downloadVideo(
                    videoDetailFragment.videoUrl?.cipherDecrypt(),
                    videoDetailFragment.view!!.findViewById<AppCompatTextView>(R.id.tvVideoName).text.toString(),
                    videoDetailFragment.contentId
                )
            }

            videoDetailFragment.view!!.findViewById<AppCompatTextView>(R.id.tvRateMe) -> {
                // The feedback screen is added over the home container together with the current
                // fragment. contentId must be non-null here, or the !! throws.
                videoDetailFragment.addFragment(R.id.homeContainer, videoDetailFragment, FeedBackFragment().apply {
                    arguments = Bundle().apply {
                        putInt("ContentId", videoDetailFragment.contentId!!)
                    }
                }, false)
            }

            videoDetailFragment.view!!.findViewById<AppCompatTextView>(R.id.tvVideoReviews) -> {
                videoDetailFragment.addFragment(R.id.homeContainer, videoDetailFragment, ReviewListFragment().apply {
                    arguments = Bundle().apply {
                        putInt("ContentId", videoDetailFragment.contentId!!)
                        // The availability flag mirrors whether the Rate Me view is enabled. The
                        // average rating is passed as the displayed text of tvRatings, not as a
                        // number.
                        putBoolean("IsContentAvailable", videoDetailFragment.view!!.findViewById<AppCompatTextView>(R.id.tvRateMe).isEnabled)
                        putString("avg_rating", videoDetailFragment.view!!.findViewById<AppCompatTextView>(R.id.tvRatings).text.toString())
                    }
                }, false)
            }

            videoDetailFragment.view!!.findViewById<AppCompatImageView>(R.id.ivShare) -> {
                // Sharing asks the view model to create a dynamic link from the stored referral
                // code. This needs a non-null context.
                val refCode = videoDetailFragment.preference.referralCode
                videoDetailFragment.videoDetailsViewModel.createDynamic(videoDetailFragment.context!!, refCode)
            }

            // Both "see all" links open VideoListFragment as a sub_category list. Only the title
            // and TYPE_ID differ: 1 for top rated, 2 for trending.
            videoDetailFragment.view!!.findViewById<AppCompatTextView>(R.id.tvSeeAllTopRated) -> {
                videoDetailFragment.addFragment(R.id.homeContainer, videoDetailFragment, VideoListFragment().apply {
                    arguments = Bundle().apply {
                        putString("CategoryTitle", "Top Rated")
                        putString("CategoryType", "sub_category")
                        putInt("TYPE_ID", 1)
                    }
                }, false)
            }

            videoDetailFragment.view!!.findViewById<AppCompatTextView>(R.id.tvSeeAllTrending) -> {
                videoDetailFragment.addFragment(R.id.homeContainer, videoDetailFragment, VideoListFragment().apply {
                    arguments = Bundle().apply {
                        putString("CategoryTitle", "Trending")
                        putString("CategoryType", "sub_category")
                        putInt("TYPE_ID", 2)
                    }
                }, false)
            }
        }
    }
}
