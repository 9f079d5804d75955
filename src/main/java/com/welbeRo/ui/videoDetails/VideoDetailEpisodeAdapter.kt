/*
 * Shows a list of web-series episodes, each row with a thumbnail, a name and a download icon, and
 * reports taps to an optional listener. onCreateViewHolder inflates each row, and onBindViewHolder
 * hands the item at that position to ItemViewHolder.bind. The adapter-wide isOfflineDownload flag,
 * set from outside, decides with each episode's isDownloaded value how the download icon looks and
 * whether it responds.
 */
package com.welbeRo.ui.videoDetails

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseAdapter
import com.welbeRo.ui.videoDetails.model.videoDetails.VideoDetailsWebSeries
import com.welbeRo.utils.extention.inflate
import com.welbeRo.utils.glide.loadUrl
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.row_video_detail_episodes.*

/**
 * Adapter for Episodes list items
 */
class VideoDetailEpisodeAdapter(dataList: List<VideoDetailsWebSeries>, val onEpisodeItemClick: OnEpisodeItemClick? = null) : BaseAdapter<VideoDetailsWebSeries>(dataList) {

    var context: Context? = null
    // A value of 1 enables offline download for every row, and any other value greys out and
    // disables each download icon.
    var isOfflineDownload = 0
    var isDownloaded = 0
    var isDownloadable = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        super.onBindViewHolder(holder, position)
        if (holder is ItemViewHolder) {
            holder.bind(dataList[position], position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Overwritten with the parent's context each time a row is created.
        context = parent.context
        return ItemViewHolder(parent.inflate(R.layout.row_video_detail_episodes))
    }

    /**
     * Item View
     */
    inner class ItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        val ivDownloadEpisode: AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.ivDownloadEpisode)
        val cvMovieThumb: CardView = itemView.findViewById<CardView>(R.id.cvMovieThumb)

        init {
            // NO_POSITION occurs while the row is detached or pending layout, so the guard keeps
            // dataList from being read at an invalid index.
            cvMovieThumb.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) onEpisodeItemClick?.onEpisodeItemClick(dataList[adapterPosition], adapterPosition) }
            ivDownloadEpisode.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) onEpisodeItemClick?.onEpisodeDownload(dataList[adapterPosition])
            }
        }

        /**
         * Bind Data
         */
        fun bind(model: VideoDetailsWebSeries?, position: Int) = (itemView).run {
            tag = position
            // For example, flag 1 with isDownloaded 1 gives ic_added and disabled, flag 1 with
            // isDownloaded 0 gives blue and enabled, and flag 0 gives grey and disabled.
            ivDownloadEpisode.isEnabled = isOfflineDownload == 1
            if (isOfflineDownload == 1) {
                ivDownloadEpisode.setImageResource(R.drawable.ic_download_episode_blue)
                if (model?.isDownloaded == 1) {
                    ivDownloadEpisode.setImageResource(R.drawable.ic_added)
                    ivDownloadEpisode.isEnabled = false
                }
            } else {
                ivDownloadEpisode.setImageResource(R.drawable.ic_download_episode_grey)
            }
            tvEpisodes.text = model?.name
            // A missing image URL becomes an empty string, passed along with the placeholder
            // drawable.
            ivMovieThumb.loadUrl((model?.image
                    ?: ""), R.drawable.ic_top_rated_place_holder_sv)
        }
    }

    /**
     * Listener interface for VideoDetailEpisodeAdapter
     */
    interface OnEpisodeItemClick {
        /**
         * The position is the holder's adapter position at the time of the tap.
         */
        fun onEpisodeItemClick(model: VideoDetailsWebSeries?, position: Int)
        fun onEpisodeDownload(vds: VideoDetailsWebSeries?)
    }
}
