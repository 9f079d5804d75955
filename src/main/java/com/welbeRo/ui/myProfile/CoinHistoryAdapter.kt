/*
 * Displays coin history entries in a RecyclerView, one row layout per MyProfileData item. Each row
 * gets a title picked from the entry's type, its message, a reformatted date, its points in a
 * plus-sign label, and a separator that is hidden on the last row. Every row registers the adapter
 * itself as its click listener and keeps its bound position in the view tag.
 */
package com.welbeRo.ui.myProfile

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseAdapter
import com.welbeRo.utils.common.DateUtils
import com.welbeRo.utils.extention.inflate
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.row_coin_history_adapter.view.*

class CoinHistoryAdapter(
    val context: Context,
    dataList: List<MyProfileData>
) : BaseAdapter<MyProfileData>(dataList), View.OnClickListener {

    override fun onClick(v: View?) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(
            parent.inflate(
                R.layout.row_coin_history_adapter
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The type check smart-casts the holder so bind can be called; holders of any other type
        // are left to the base call above.
        if (holder is ItemViewHolder) {
            holder.bind(dataList[position], position)
        }
    }

    inner class ItemViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        init {
            itemView.setOnClickListener(this@CoinHistoryAdapter)
        }

        fun bind(model: MyProfileData?, position: Int) {

            // All rows share one listener, so the position is stored in the tag to tell the rows
            // apart.
            itemView.tag = position
            // A null or unrecognised type falls back to the ads reward label. For example, type
            // "Bonus" shows the same title as "Ads".
            containerView.tvPurchaseTitle.text = when (model?.type) {
                "Subscription" -> {
                    context.getString(R.string.lbl_subscription_to_plan)
                }
                "Ads" -> {
                    context.getString(R.string.lbl_ads_reward)
                }
                "Rental" -> {
                    context.getString(R.string.lbl_rented_movie)
                }
                "Referral" -> {
                    context.getString(R.string.lbl_referral_reward)
                }
                else -> {
                    context.getString(R.string.lbl_ads_reward)
                }
            }
            containerView.tvPurchaseDescription.text = model?.message
            // This runs only when createdAt is non-null; otherwise tvPurchaseDate keeps whatever
            // text it already had.
            model?.createdAt?.let {
                val date = DateUtils.convertDate("MMM dd yyyy", "dd MMM", it)
                containerView.tvPurchaseDate.text = date
            }
            // Points are passed as a format argument, so a null points value is handed to the
            // string format as null.
            containerView.tvCoin.text = context.getString(R.string.lbl_plus_sign, model?.points)
            // The separator line is hidden under the last row
            containerView.viewPurchaseLine.visibility =
                if (position == itemCount - 1) View.GONE else View.VISIBLE
        }
    }
}
