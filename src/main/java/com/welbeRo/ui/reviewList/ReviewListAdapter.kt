/*
 * Shows reviews in a RecyclerView: each row inflates row_review_adapter, and a view holder fills
 * in the reviewer name, the formatted creation date and the review text from one ReviewListData
 * item.
 */
package com.welbeRo.ui.reviewList

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseAdapter
import com.welbeRo.ui.reviewList.model.ReviewListData
import com.welbeRo.utils.common.DateUtils
import com.welbeRo.utils.extention.inflate
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.row_review_adapter.*

class ReviewListAdapter(dataList: List<ReviewListData?>) :
        BaseAdapter<ReviewListData?>(dataList), View.OnClickListener {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return ItemViewHolder(parent.inflate(R.layout.row_review_adapter))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // The base adapter's binding runs first; only ItemViewHolder rows then receive the
                // item at this position.
                super.onBindViewHolder(holder, position)
                if (holder is ItemViewHolder) {
                        holder.bind(dataList[position], position)
                }
        }

        override fun onClick(v: View?) {
        }

        inner class ItemViewHolder(override val containerView: View) :
                RecyclerView.ViewHolder(containerView),
                LayoutContainer {
                init {
                        // Every row shares the adapter itself as its click listener.
                        itemView.setOnClickListener(this@ReviewListAdapter)
                }
                fun bind(model: ReviewListData?, position: Int) {
                        // The row's position is kept as its tag so the shared click listener can
                        // tell rows apart.
                        itemView.tag = position

                        tvName.text=model?.user
                        // createdAt is passed with its source pattern, an ISO-style timestamp with
                        // a literal Z, and with the display pattern of day, short month and year.
                        tvDate.text=DateUtils.convertDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","dd MMM, yyyy",model?.createdAt!!)
                        tvDescription.text=model?.review
                }
        }
}
