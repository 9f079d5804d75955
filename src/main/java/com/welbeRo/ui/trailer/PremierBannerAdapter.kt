/*
 * Shows TrailerCategoryBanner items as premier banner rows with a single view type, each row
 * loading its banner image with rounded corners. Binding tags the row view with its position, and
 * a missing banner image becomes an empty URL passed along with a placeholder drawable.
 */
package com.welbeRo.ui.trailer

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseAdapter
import com.welbeRo.ui.trailer.model.TrailerCategoryBanner
import com.welbeRo.utils.extention.inflate
import com.welbeRo.utils.glide.loadRoundCorner
import kotlinx.android.extensions.LayoutContainer

class PremierBannerAdapter(
    dataList: MutableList<TrailerCategoryBanner>
) : BaseAdapter<TrailerCategoryBanner>(dataList) {

    /**
     * Binds by the position argument; only ItemViewHolder rows are filled, and it is the only
     * holder this adapter creates.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is ItemViewHolder)
            holder.bind(dataList[position], position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return ItemViewHolder(parent.inflate(R.layout.row_header_pager_adapter))
    }

    inner class ItemViewHolder(override val containerView: View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(containerView), LayoutContainer {
        val ivPremierBanner: AppCompatImageView = containerView.findViewById(R.id.ivPremierBanner)

        fun bind(model: TrailerCategoryBanner?, position: Int) {
            // The tag holds the position at bind time and is only updated when the row is bound
            // again.
            itemView.tag = position
            val bannerUrl = model?.displayPremierBannerImage ?: ""
            // The corner radius is passed as the dimen_6dp resource id, with the same placeholder
            // drawable that BannersAdapter uses for its banner rows.
            ivPremierBanner.loadRoundCorner(
                bannerUrl,
                R.dimen.dimen_6dp,
                R.drawable.ic_premier_banner_placeholder
            )
        }
    }

    /**
     * Click contract for premier banners; unlike the listener in BannersAdapter its declared
     * parameter is a non-null banner.
     */
    interface OnTrailerBannerClickListener {
        fun onPremierBannerClicked(trailerCategoryBanner: TrailerCategoryBanner)
    }
}
