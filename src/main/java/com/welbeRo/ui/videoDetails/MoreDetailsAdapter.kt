/*
 * Shows name and value rows from a list of VideoDetailsMoreDetail in a RecyclerView.
 * visibleItemSize limits how many rows appear, so the list can be collapsed or expanded.
 * setVisibleItemCount changes that limit and redraws every row.
 */
package com.welbeRo.ui.videoDetails

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseAdapter
import com.welbeRo.ui.videoDetails.model.videoDetails.VideoDetailsMoreDetail
import com.welbeRo.utils.extention.inflate

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.row_more_detail.view.*

class MoreDetailsAdapter(
    val content: Context,
    dataList: List<VideoDetailsMoreDetail>
    ) : BaseAdapter<VideoDetailsMoreDetail>(dataList) {

    // RecyclerView gets this count, capped at the number of items in dataList.
    var visibleItemSize = 6

    override fun getItemCount(): Int {
        // With visibleItemSize 6 and 10 items, 6 rows are shown; with 3 items, only 3 are shown.
        return minOf(visibleItemSize, dataList.size)
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is ItemViewHolder) {
            holder.bind(dataList[position],position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(parent.inflate(R.layout.row_more_detail))
    }

    inner class ItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        fun bind(model: VideoDetailsMoreDetail?, position: Int) {
            // Positions 0 to 7 get the colorBgMyAccount background and later rows are transparent.
            // Transparent rows therefore appear only once the count is raised above 8.
            if (position <= 7) {
                containerView.clContainer.setBackgroundColor(ContextCompat.getColor(content, R.color.colorBgMyAccount))
            } else {
                containerView.clContainer.setBackgroundColor(ContextCompat.getColor(content, R.color.colorTransparent))
            }


            this.itemView.tag = position

            containerView.tvTechnicianType.text = model?.name
            // A null or empty value shows "-" so the value column is never blank.
            if (model?.value.isNullOrEmpty()){
                containerView.tvTechnicianName.text = "-"
            }else{
                containerView.tvTechnicianName.text = model?.value
            }

        }
    }

    fun setVisibleItemCount(count: Int) {

        this.visibleItemSize = count
        // A full refresh is used because the new count may add or remove rows at the end.
        notifyDataSetChanged()
    }

}
