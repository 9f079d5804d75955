/*
 * Feeds a RecyclerView from a mixed list in which null marks a loading row, ad view objects mark
 * ad slots and any other entry is treated as a trending search item. getItemViewType picks a view
 * type from the runtime class of each entry. onCreateViewHolder inflates the matching row layout
 * and holder, and onBindViewHolder casts the holder back by that same type to fill in an item or
 * start an ad load. The context field is set whenever a view is created and is read later by the
 * AdMob holder when it builds its loader. Taps on a poster go to the OnTrendingItemClickListener
 * passed in.
 */
package com.welbeRo.ui.trendingSearch

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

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
import com.welbeRo.ui.trendingSearch.model.TrendingSearchData
import com.welbeRo.ui.videoList.FBUnifiedNativeAdViewHolder
import com.welbeRo.utils.extention.inflate
import com.welbeRo.utils.glide.loadRoundCorner
import com.welbeRo.utils.glide.loadUrl

import kotlinx.android.extensions.LayoutContainer

/**
 * The listener is shared by every item row, and dataList is handed to BaseAdapter and read here by
 * position.
 */
class TrendingSearchesAdapter(val onTrendingItemClickListener: OnTrendingItemClickListener, dataList: List<Any?>) :
    BaseAdapter<Any?>(dataList) {

    /**
     * Stays null until the first onCreateViewHolder call. loadNativeAd runs only from bind on a
     * holder that has already been created, so it is set by the time AdLoader.Builder reads it.
     */
    private var context: Context? = null

    // View types: 0 = loading row, 1 = trending item, 2 = AdMob native ad, 30 = Facebook native ad
    override fun getItemViewType(position: Int): Int {
        // The null branch comes first, so a loading placeholder never reaches the type checks. For
        // example, a TrendingSearchData entry matches neither ad class and falls to else, giving
        // VIEWTYPE_NORMAL.
        return when (dataList[position]) {
            null -> VIEWTYPE_LOADING
            is UnifiedNativeAdView -> VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE
            is NativeAdLayout -> 30
            else -> VIEWTYPE_NORMAL
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Looks the entry up by the holder's adapter position. A null entry, which is a loading
        // row, gets nothing bound beyond the base call.
        val any = dataList[holder.adapterPosition]
        if (any != null) {
            // Each check uses the type chosen in getItemViewType, so the cast matches the holder
            // class that onCreateViewHolder built for that type.
            if (holder.itemViewType == VIEWTYPE_NORMAL) {
                (holder as ItemViewHolder).bind(any)
            }
            if (holder.getItemViewType() == VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE) {
                (holder as UnifiedNativeAdViewHolder).bind()
            }
            // The entry itself is not passed on, because the Facebook holder fetches its own ad.
            if (holder.getItemViewType() == 30) {
                (holder as FBUnifiedNativeAdViewHolder).loadNativeAd()
            }
        }
    }

    /**
     * Any view type other than the three handled here, VIEWTYPE_LOADING included, gets the
     * load_more_layout holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        return when (viewType) {
            VIEWTYPE_NORMAL -> ItemViewHolder(parent.inflate(R.layout.row_trending_searches))
            VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE -> UnifiedNativeAdViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_trending_search_native_ads, parent, false)
            )

            30 -> FBUnifiedNativeAdViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.row_video_list_fb_native_ads,
                    parent,
                    false
                )
            )

            else -> MyViewHolderLoading(LayoutInflater.from(parent.context).inflate(R.layout.load_more_layout, parent, false))
        }
    }

    inner class UnifiedNativeAdViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        private var adImage: AppCompatImageView = itemView.findViewById(R.id.ad_media)
        val adView: UnifiedNativeAdView = itemView.findViewById(R.id.ad_view)
        private val adCallToAction: AppCompatButton = itemView.findViewById(R.id.adCallToAction)
        private val adHeadline: AppCompatTextView = itemView.findViewById(R.id.ad_headline)
        private val adIcon: AppCompatImageView = itemView.findViewById(R.id.ad_icon)
        private val adAdvertiser: AppCompatTextView = itemView.findViewById(R.id.ad_advertiser)
        private var currentNativeAd: UnifiedNativeAd? = null

        /**
         * Registers each child view on the UnifiedNativeAdView so the ad SDK knows which view
         * shows which asset. loadNativeAd later reaches them back through these same properties.
         */
        init {
            adView.imageView = adImage
            adView.callToActionView = adCallToAction
            adView.headlineView = adHeadline
            adView.iconView = adIcon
            adView.advertiserView = adAdvertiser
        }

        private fun loadNativeAd() {
            val adLoader = AdLoader.Builder(context, context?.getString(R.string.ad_unit_id_native))
                .forUnifiedNativeAd { ad: UnifiedNativeAd? ->
                    if (ad != null) {
                        // Only the first image is shown, loaded through the Glide helper with a
                        // rounded white drawable as placeholder.
                        if (!ad.images.isNullOrEmpty()) {
                            ad.images?.get(0)?.apply {
                                (adView.imageView as ImageView).loadUrl(
                                    uri.toString(),
                                    R.drawable.drawable_round_rect_white_bg
                                )
                            }
                        }
                        adView.callToActionView.let { it as AppCompatButton }.text = ad.callToAction
                        adView.iconView.let { it as AppCompatImageView }.setImageDrawable(ad.icon?.drawable)
                        adView.headlineView.let { it as AppCompatTextView }.text = ad.headline
                        adView.advertiserView.let { it as AppCompatTextView }.text = ad.advertiser
                        // Destroys the ad kept from an earlier load before keeping the new one, so
                        // a rebound holder holds at most one ad.
                        currentNativeAd?.destroy()
                        currentNativeAd = ad
                        adView.setNativeAd(ad)
                    }
                }.withAdListener(object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        // The ad view is made visible only once the listener reports a loaded ad.
                        adView.visibility = View.VISIBLE
                    }
                }).build()
            // The count argument asks for a single ad per load.
            adLoader?.loadAds(AdRequest.Builder().build(), 1)
        }

        fun bind() {
            loadNativeAd()
        }
    }

    inner class ItemViewHolder constructor(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        init {
            containerView.findViewById<AppCompatImageView>(R.id.ivPosterThumb).setOnClickListener {
                // Ignores taps while the holder has no position, such as during removal, which
                // would otherwise index dataList with -1.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                (dataList[adapterPosition] as TrendingSearchData?).run {
                    onTrendingItemClickListener.onTrendinItemClick(this)
                }
            }
        }

        fun bind(model: Any?) {
            (model as TrendingSearchData?).run {
                // A null model sets a null title and passes an empty URL to loadRoundCorner
                // together with the placeholder resource.
                containerView.findViewById<AppCompatTextView>(R.id.tvPosterTitle).text = this?.name
                containerView.findViewById<AppCompatImageView>(R.id.ivPosterThumb).apply {
                    loadRoundCorner(
                        this@run?.posterPortrait ?: "",
                        R.dimen.dimen_6dp,
                        R.drawable.ic_top_rated_place_holder_sv
                    )
                }
            }
        }
    }

    /**
     * Loading rows carry no data, so this holder binds nothing.
     */
    inner class MyViewHolderLoading(val view: View) : RecyclerView.ViewHolder(view)


    /**
     * The tapped item is passed as nullable, matching the nullable cast in ItemViewHolder.
     */
    interface OnTrendingItemClickListener {
        fun onTrendinItemClick(trendingSearchData: TrendingSearchData?)
    }
}
