/*
 * Displays a list of star cast entries in a RecyclerView, one row each, and reports taps to an
 * optional listener. onCreateViewHolder inflates a row into an ItemViewHolder, and
 * onBindViewHolder fills it from dataList. The click handler reads that same dataList at the
 * holder's current adapter position instead of keeping the bound item. Null entries show blank
 * text and are ignored when tapped.
 */
package com.welbeRo.ui.videoDetails

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseAdapter
import com.welbeRo.ui.videoDetails.model.videoDetails.VideoDetailsStarCast
import com.welbeRo.utils.extention.inflate
import com.welbeRo.utils.glide.loadUrl

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.row_video_detail_star_cast.view.*

class VideoDetailStarCastAdapter(private val onStarCastClickListener: OnStarCastClickListener? = null,
                                 dataList: List<VideoDetailsStarCast?>) :
    BaseAdapter<VideoDetailsStarCast?>(dataList) {
    // Implementations receive only non-null entries, because null list items are filtered out
    // before the call.
    interface OnStarCastClickListener {
        fun onStarCastItemClick(videoDetailsStarCast: VideoDetailsStarCast)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is ItemViewHolder) {
            holder.bind(dataList[position], position)
        }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(parent.inflate(R.layout.row_video_detail_star_cast))
    }

    inner class ItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        init {
            // Set once per holder, so the position is read at tap time and stays correct when the
            // holder is reused for another row.
            itemView.setOnClickListener { view ->
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val videoDetailsStarCast = dataList[adapterPosition]
                videoDetailsStarCast?.let { onStarCastClickListener?.onStarCastItemClick(it) }
            }
        }

        fun bind(model: VideoDetailsStarCast?, position: Int) {
            // The tag keeps the position from bind time and is not refreshed if items move, unlike
            // adapterPosition.
            itemView.tag = position
            containerView.tvActorName.text = model?.name
            containerView.tvDesignation.text = model?.designation
            // A null photo becomes an empty string before loading, with ic_singer_place_holder
            // passed as the placeholder.
            containerView.ivStarCastThumb.loadUrl(model?.photo.orEmpty(),
                R.drawable.ic_singer_place_holder)
        }
    }
}
