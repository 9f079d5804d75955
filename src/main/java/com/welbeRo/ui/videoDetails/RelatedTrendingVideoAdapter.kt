/*
 * Feeds a RecyclerView from one list of mixed items, choosing each row's layout and holder from
 * the item's runtime type. A null item gives a loading row, a UnifiedNativeAdView gives a Google
 * Mobile Ads native ad row, a NativeAdLayout gives view type 30, and anything else is treated as a
 * trending video. onCreateViewHolder stores the parent's context in the shared context field,
 * which the ad holder later passes to AdLoader.Builder. Binding dispatches on itemViewType, so
 * getItemViewType, onCreateViewHolder and onBindViewHolder must agree on the same type values.
 * Clicks on video rows go out through onTrendingClickListener.
 */
package com.welbeRo.ui.videoDetails

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar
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
import com.welbeRo.ui.videoDetails.model.videoDetails.VideoDetailsTrending
import com.welbeRo.utils.extention.inflate
import com.welbeRo.utils.glide.loadUrl
import kotlinx.android.extensions.LayoutContainer

class RelatedTrendingVideoAdapter(
    dataList: List<Any>,
    val onTrendingClickListener: OnTrendingClickListener
) : BaseAdapter<Any>(dataList) {
    /**
     * Set from the parent in onCreateViewHolder and read by UnifiedNativeAdViewHolder when it
     * builds an AdLoader; a holder is bound only after it has been created, so the field is set by
     * the time an ad is requested.
     */
    var context: Context? = null

    /**
     * Checks the item's runtime type in this order, and the literal 30 must match the branches in
     * onCreateViewHolder and onBindViewHolder. Example: a list of [video, null] yields
     * VIEWTYPE_NORMAL and then VIEWTYPE_LOADING.
     */
    override fun getItemViewType(position: Int): Int {
        val obj = dataList[position]
        return when {
            obj == null -> {
                VIEWTYPE_LOADING
            }
            obj is UnifiedNativeAdView -> {
                VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE
            }
            obj is NativeAdLayout -> {
                30
            }
            else -> {
                VIEWTYPE_NORMAL
            }
        }
    }

    /**
     * Holder for the loading row; it carries no data, because onBindViewHolder does nothing for
     * null items.
     */
    inner class MyViewHolderLoading(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * Reads the item at holder.adapterPosition rather than at position, then calls the bind method
     * that matches the holder's view type. Null items, which map to the loading row, get nothing
     * beyond what the base call does.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val obj = dataList[holder.adapterPosition]
        if (obj != null) {
            if (holder.itemViewType == VIEWTYPE_NORMAL) {
                (holder as ItemViewHolder).bind(obj)
            }
            if (holder.itemViewType == VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE) {
                (holder as UnifiedNativeAdViewHolder).bind()
            }
            if (holder.itemViewType == 30) {
                (holder as FBTopRatedUnifiedNativeAdViewHolder).loadNativeAd()
            }
        }
    }

    /**
     * Caches the parent's context before choosing a holder so the ad loader can use it. Any view
     * type not matched here, VIEWTYPE_LOADING included, falls back to the loading layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        this.context = parent.context
        return when (viewType) {
            VIEWTYPE_NORMAL -> {
                ItemViewHolder(parent.inflate(R.layout.row_related_video))
            }
            VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE -> {
                UnifiedNativeAdViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.row_trending_videos_native_ads,
                        parent,
                        false
                    )
                )
            }
            30 -> {
                FBTopRatedUnifiedNativeAdViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.row_top_rated_fb_native_ads,
                        parent,
                        false
                    )
                )
            }
            else -> {
                MyViewHolderLoading(
                    LayoutInflater.from(parent.context).inflate(R.layout.load_more_layout, parent, false)
                )
            }
        }
    }

    /**
     * Video row. The click listener is set once in init and looks up the item when the click
     * happens, so after recycling it reports whatever the row currently shows. A click that
     * arrives while the position is NO_POSITION is ignored.
     */
    inner class ItemViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        init {
            itemView.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // The cast is to a nullable VideoDetailsTrending, so a null slot reaches the
                // listener as null.
                val model = dataList[adapterPosition] as VideoDetailsTrending?
                onTrendingClickListener.onTrendingVideoClickListener(model)
            }
        }

        /**
         * Loads the landscape poster into the thumbnail view. A null model or a null poster falls
         * back to an empty URL, with the landscape placeholder supplied either way.
         */
        fun bind(item: Any?) {
            val model = item as VideoDetailsTrending?
            containerView.findViewById<AppCompatImageView>(R.id.ivVideoThumb)
                .loadUrl(
                    model?.posterLandscape ?: "",
                    placeHolder = R.drawable.ic_place_holder_landscap
                )
        }
    }

    /**
     * Ad row. The asset views are looked up once per holder and reused for every ad that holder
     * shows.
     */
    inner class UnifiedNativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var adImage: AppCompatImageView =
            itemView.findViewById(R.id.ad_media)

        val adView: UnifiedNativeAdView = itemView.findViewById<View>(R.id.ad_view) as UnifiedNativeAdView

        val adCallToAction: AppCompatButton =
            itemView.findViewById(R.id.adCallToAction)

        val adHeadline: AppCompatTextView =
            itemView.findViewById(R.id.ad_headline)

        val adIcon: AppCompatImageView =
            itemView.findViewById(R.id.ad_icon)

        val adStars: AppCompatRatingBar =
            itemView.findViewById(R.id.ad_stars)

        val adAdvertiser: AppCompatTextView =
            itemView.findViewById(R.id.ad_advertiser)

        /**
         * Registers each child view as the matching asset view of adView. loadNativeAd later
         * reaches these views through adView's properties and casts them back, so these
         * assignments must run before any load.
         */
        init {
            adView.imageView = this.adImage
            adView.callToActionView = this.adCallToAction
            adView.headlineView = this.adHeadline
            adView.iconView = this.adIcon
            adView.starRatingView = this.adStars
            adView.advertiserView = this.adAdvertiser
        }

        /**
         * Incremented by each load. A callback whose captured id no longer matches comes from a
         * superseded request. Example: bind runs twice, giving ids 1 and 2; if ad 1 arrives after
         * load 2 has started, 1 != 2 and ad 1 is dropped.
         */
        private var adRequestId = 0
        /**
         * The ad currently shown by adView, kept so it can be destroyed when a newer ad replaces
         * it.
         */
        private var currentNativeAd: UnifiedNativeAd? = null

        /**
         * Builds a loader for the native ad unit named in a string resource and requests exactly
         * one ad. The callback fills the registered asset views only if the ad is non-null and
         * still the latest request.
         */
        private fun loadNativeAd() {
            val requestId = ++adRequestId
            val adLoader: AdLoader? = AdLoader.Builder(
                context,
                context?.getString(R.string.ad_unit_id_native)
            )
                .forUnifiedNativeAd { unifiedNativeAd ->
                    // OnUnifiedNativeAdLoadedListener implementation.
                    if (unifiedNativeAd != null && requestId == adRequestId) {
                        // Only the first image is shown. When the image list is missing or empty,
                        // the media view keeps whatever it showed before.
                        if (unifiedNativeAd.images != null && unifiedNativeAd.images.size > 0) {
                            run {
                                unifiedNativeAd.images?.get(0)?.apply {
                                    (adView.imageView as ImageView).loadUrl(
                                        this.uri.toString(),
                                        placeHolder = R.drawable.drawable_round_rect_white_bg
                                    )
                                }
                            }
                        }
                        (adView.callToActionView as AppCompatButton).text =
                            unifiedNativeAd.callToAction

                        // The icon is cleared when absent so a recycled row does not keep the
                        // previous ad's icon.
                        if (unifiedNativeAd.icon != null) {
                            (adView.iconView as AppCompatImageView).setImageDrawable(
                                unifiedNativeAd.icon?.drawable
                            )
                        } else {
                            (adView.iconView as AppCompatImageView).setImageDrawable(null)
                        }

                        (adView.headlineView as AppCompatTextView).text =
                            unifiedNativeAd.headline

                        // Advertiser text is set when present. Otherwise the view's text is
                        // cleared.
                        unifiedNativeAd.advertiser?.apply {
                            (adView.advertiserView as AppCompatTextView).text = unifiedNativeAd.advertiser
                        } ?: run {
                            (adView.advertiserView as AppCompatTextView).text = null
                        }
                        // Destroys the old ad before swapping it out, then hands the new ad to
                        // adView after every asset has been filled.
                        currentNativeAd?.destroy()
                        currentNativeAd = unifiedNativeAd
                        adView.setNativeAd(unifiedNativeAd)
                    }
                }
                .withAdListener(object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        // The row is made visible only for the latest request, using the same
                        // check as the ad callback.
                        if (requestId == adRequestId) adView.visibility = View.VISIBLE
                    }
                })
                .build()
            if (adLoader != null) {
                adLoader.loadAds(
                    AdRequest.Builder()
                        .build(),
                    1
                )
            }
        }

        /**
         * Starts a fresh request on every bind. This bumps adRequestId and so invalidates any
         * request still pending for this holder.
         */
        fun bind() {
            loadNativeAd()
        }
    }

    /**
     * Implemented by the host to receive the tapped video, or null when the row's item is null.
     */
    interface OnTrendingClickListener {
        fun onTrendingVideoClickListener(videoDetailsTrending: VideoDetailsTrending?)
    }
}
