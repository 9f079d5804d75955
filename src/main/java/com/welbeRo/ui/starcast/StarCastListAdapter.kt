/*
 * Shows a RecyclerView list that mixes star cast rows, native ad slots and a loading row, chosen
 * by the type of each dataList entry. A null entry means the loading row, an ad view object means
 * an ad slot, and anything else is treated as a StarCastData row. onCreateViewHolder inflates one
 * layout per view type and stores the parent context, which the AdMob holder later uses to request
 * a fresh ad each time it is bound. Taps on a row's thumbnail go to the OnItemClick callback with
 * that row's data.
 */
package com.welbeRo.ui.starcast

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.welbeRo.R
import com.welbeRo.ui.common.VIEWTYPE_LOADING
import com.welbeRo.ui.common.VIEWTYPE_NORMAL
import com.welbeRo.ui.common.VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE
import com.welbeRo.ui.common.base.BaseAdapter
import com.welbeRo.ui.starcast.model.StarCastData
import com.welbeRo.ui.videoList.FBUnifiedNativeAdViewHolder
import com.welbeRo.utils.extention.inflate
import com.welbeRo.utils.glide.loadRoundCorner
import com.welbeRo.utils.glide.loadUrl

import kotlinx.android.extensions.LayoutContainer

class StarCastListAdapter(
    dataList: MutableList<Any?>,
    private val itemClickListener: OnItemClick,
) : BaseAdapter<Any>(dataList) {

    /**
     * Set from the parent in onCreateViewHolder and read by the ad loader, so it is null until a
     * holder has been created.
     */
    private var context: Context? = null

    /**
     * Null is checked first. The literal 30 for NativeAdLayout entries must match the same literal
     * in onBindViewHolder and onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (dataList[position]) {
        null -> VIEWTYPE_LOADING
        is UnifiedNativeAdView -> VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE
        is NativeAdLayout -> 30
        else -> VIEWTYPE_NORMAL
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Null entries (the loading row) get no binding. For ad rows only the entry's presence
        // matters, because the item itself is not passed on.
        dataList[holder.adapterPosition]?.let {
            if (holder.itemViewType == VIEWTYPE_NORMAL) (holder as ItemViewHolder).bind(it)
            if (holder.itemViewType == VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE) (holder as UnifiedNativeAdViewHolder).bind()
            if (holder.itemViewType == 30) (holder as FBUnifiedNativeAdViewHolder).loadNativeAd()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The ad holders need this context for their ad request, and it is set here before any
        // holder can be bound.
        context = parent.context
        return when (viewType) {
            VIEWTYPE_NORMAL -> ItemViewHolder(parent.inflate(R.layout.row_star_cast_list))
            VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE -> UnifiedNativeAdViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_singer_list_native_ads, parent, false)
            )
            30 -> FBUnifiedNativeAdViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_video_list_fb_native_ads, parent, false)
            )
            else -> MyViewHolderLoading(
                LayoutInflater.from(parent.context).inflate(R.layout.load_more_layout, parent, false)
            )
        }
    }

    /**
     * Holder for the loading row, which has no bind step.
     */
    inner class MyViewHolderLoading(val view: View) : RecyclerView.ViewHolder(view)

    inner class ItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        init {
            // The listener is set once per holder and looks up the item at click time, so a
            // recycled holder reports its current row.
            containerView.findViewById<AppCompatImageView>(R.id.ivStarCastThumb).setOnClickListener {
                // NO_POSITION shows up while the item is being removed or is not yet laid out, and
                // indexing with it would fail.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                itemClickListener.onItemClick(dataList[adapterPosition] as StarCastData?)
            }
        }

        fun bind(model: Any?) {
            val data = model as StarCastData?
            containerView.findViewById<TextView>(R.id.tvActorName).text = data?.name
            // A missing photo becomes an empty string, so loadRoundCorner always receives a
            // non-null URL.
            val photoLink = data?.photo ?: ""
            containerView.findViewById<AppCompatImageView>(R.id.ivStarCastThumb).loadRoundCorner(
                thumbUrl = photoLink,
                cornerSize = R.dimen.dimen_6dp,
                placeHolder = R.drawable.ic_top_rated_place_holder_sv
            )
        }
    }

    inner class UnifiedNativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val adAdvertiser: AppCompatTextView
        private var adImage: AppCompatImageView
        private val adCallToAction: AppCompatButton
        private val adHeadline: AppCompatTextView
        private val adIcon: AppCompatImageView
        internal val adView: UnifiedNativeAdView
        private var currentNativeAd: UnifiedNativeAd? = null

        /**
         * Registering each asset view on the UnifiedNativeAdView lets the ads SDK track clicks and
         * impressions on them. The views are wired once here and filled on each load.
         */
        init {
            adImage = itemView.findViewById(R.id.ad_media)
            adView = itemView.findViewById<View>(R.id.ad_view) as UnifiedNativeAdView
            adCallToAction = itemView.findViewById(R.id.adCallToAction)
            adHeadline = itemView.findViewById(R.id.ad_headline)
            adIcon = itemView.findViewById(R.id.ad_icon)
            adAdvertiser = itemView.findViewById(R.id.ad_advertiser)
            adView.imageView = adImage
            adView.callToActionView = adCallToAction
            adView.headlineView = adHeadline
            adView.iconView = adIcon
            adView.advertiserView = adAdvertiser
        }


        fun bind() {
            loadNativeAd()
        }

        /**
         * Each call builds a new AdLoader and requests one ad from the unit id in resources. The
         * populate callback fills the asset views before handing the ad to the view.
         */
        private fun loadNativeAd() {
            val builder = AdLoader.Builder(context, context?.getString(R.string.ad_unit_id_native))
                .forUnifiedNativeAd { unifiedNativeAd: UnifiedNativeAd ->
                    unifiedNativeAd.images?.firstOrNull()?.let {
                        (adView.imageView as ImageView).loadUrl(
                            url = it.uri.toString(),
                            placeHolder = R.drawable.drawable_round_rect_white_bg
                        )
                    }
                    (adView.callToActionView as AppCompatButton).text = unifiedNativeAd.callToAction
                    // Icon and advertiser are optional in a native ad, and when either is missing
                    // its view is cleared.
                    (adView.iconView as AppCompatImageView).setImageDrawable(unifiedNativeAd.icon?.drawable)
                    (adView.headlineView as AppCompatTextView).text = unifiedNativeAd.headline
                    (adView.advertiserView as AppCompatTextView).text = unifiedNativeAd.advertiser
                    // The ad shown before in this holder is destroyed before the new one is kept,
                    // so a holder that is bound many times holds at most one live ad.
                    currentNativeAd?.destroy()
                    currentNativeAd = unifiedNativeAd
                    // Called after the asset views are filled, so the view registers the populated
                    // content.
                    adView.setNativeAd(unifiedNativeAd)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        // No failure callback is overridden, so a failed load leaves the view's
                        // visibility unchanged.
                        adView.visibility = View.VISIBLE
                    }
                })
            val adLoader = builder.build()
            adLoader?.loadAds(AdRequest.Builder().build(), 1)
        }
    }

    /**
     * Receives the tapped row's StarCastData, which may be null because of the nullable cast.
     */
    interface OnItemClick {
        fun onItemClick(starCastData: StarCastData?)
    }
}
