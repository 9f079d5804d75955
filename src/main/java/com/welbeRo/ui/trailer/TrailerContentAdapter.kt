/*
 * Feeds a RecyclerView from a mixed list, where the runtime type of each entry picks its row.
 * Trailer entries show a rounded poster and report clicks to an optional listener. Null entries
 * show a load-more row. UnifiedNativeAdView or NativeAdLayout entries become Google or Facebook
 * native ad rows. onCreateViewHolder stores the parent's context in a shared field, and both ad
 * holders later pass that context to their loaders. Ad rows never read ad data from the list:
 * every bind starts a fresh request, and each holder keeps its latest ad so it can destroy that ad
 * when a new one replaces it.
 */
package com.welbeRo.ui.trailer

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
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.welbeRo.R
import com.welbeRo.ui.common.VIEWTYPE_LOADING
import com.welbeRo.ui.common.base.BaseAdapter
import com.welbeRo.ui.trailer.model.TrailerCategoryContent
import com.welbeRo.utils.extention.inflate
import com.welbeRo.utils.glide.loadRoundCorner
import com.welbeRo.utils.glide.loadUrl
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.row_trailer_adapter.view.*
import timber.log.Timber

/**
 * Any entry that is not null or one of the two ad view classes must be a TrailerCategoryContent,
 * because the item holder casts to it. A null listener makes poster taps do nothing.
 */
class TrailerContentAdapter(dataList: MutableList<Any>, private val onTrailerCategoryItemClickListener: OnTrailerCategoryItemClickListener? = null) : BaseAdapter<Any>(dataList) {
    override fun getItemViewType(position: Int): Int {
        // The ad checks and the null check come before the else branch, so only entries that match
        // none of them become trailer rows.
        return when (dataList[position]) {
            is UnifiedNativeAdView -> {
                UNIFIED_NATIVE_TYPE
            }
            null -> {
                VIEWTYPE_LOADING
            }
            is NativeAdLayout -> {
                FB_UNIFIED_NATIVE_TYPE
            }
            else -> {
                ITEM_VIEW_TYPE
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Null entries are loading rows and have nothing to bind, so the let block skips them.
        dataList[holder.adapterPosition]?.let {
            // Each view type maps to exactly one holder class from onCreateViewHolder, so these
            // casts match the holder that was created.
            if (holder.itemViewType == ITEM_VIEW_TYPE) {
                (holder as ItemViewHolder).bind(it)
            }
            if (holder.itemViewType == UNIFIED_NATIVE_TYPE) {
                (holder as UnifiedNativeAdViewHolder).bind()
            }
            if (holder.itemViewType == FB_UNIFIED_NATIVE_TYPE) {
                (holder as FBUnifiedNativeAdViewHolder).loadNativeAd()
            }
        }
    }

    /**
     * This stays null until the first holder is created. Every bind happens after that, so the ad
     * loaders receive a non-null context.
     */
    private var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        return when (viewType) {
            ITEM_VIEW_TYPE -> {
                val view = parent.inflate(R.layout.row_trailer_adapter)
                ItemViewHolder(view)
            }
            UNIFIED_NATIVE_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_trailer_content_native_ads, parent, false)
                UnifiedNativeAdViewHolder(view)
            }
            FB_UNIFIED_NATIVE_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_video_list_fb_native_ads, parent, false)
                FBUnifiedNativeAdViewHolder(view)
            }
            else -> {
                MyViewHolderLoading(LayoutInflater.from(parent.context).inflate(R.layout.load_more_layout, parent, false))
            }
        }
    }

    /**
     * The init block registers the child views with the UnifiedNativeAdView, so the ad SDK knows
     * which views are the image, button, headline, icon, rating and advertiser. loadNativeAd then
     * fills those views when an ad arrives.
     */
    inner class UnifiedNativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var adImage: AppCompatImageView = itemView.findViewById(R.id.ad_media)
        val adView: UnifiedNativeAdView
        private val adCallToAction: AppCompatButton = itemView.findViewById(R.id.adCallToAction)
        private val adHeadline: AppCompatTextView = itemView.findViewById(R.id.ad_headline)
        private val adIcon: AppCompatImageView = itemView.findViewById(R.id.ad_icon)
        val adStars: AppCompatRatingBar = itemView.findViewById(R.id.ad_stars)
        private val adAdvertiser: AppCompatTextView = itemView.findViewById(R.id.ad_advertiser)
        private var currentNativeAd: UnifiedNativeAd? = null

        init {
            adView = itemView.findViewById<View>(R.id.ad_view) as UnifiedNativeAdView
            adView.imageView = adImage
            adView.callToActionView = adCallToAction
            adView.headlineView = adHeadline
            adView.iconView = adIcon
            adView.starRatingView = adStars
            adView.advertiserView = adAdvertiser
        }

        private fun loadNativeAd() {
            // The view is hidden until onAdLoaded makes it visible, so a half-filled ad frame
            // never shows. INVISIBLE keeps the row's space, so the list does not jump.
            adView.visibility = View.INVISIBLE
            val adLoader = AdLoader.Builder(context, context?.getString(R.string.ad_unit_id_native))
                    .forUnifiedNativeAd { unifiedNativeAd: UnifiedNativeAd ->
                        if (!unifiedNativeAd.images.isNullOrEmpty()) {
                            // Only the first image of the ad is shown, and the white rounded
                            // drawable is passed to loadUrl.
                            unifiedNativeAd.images?.get(0)?.let {
                                (adView.imageView as ImageView)
                                        .loadUrl(it.uri.toString(),
                                                R.drawable.drawable_round_rect_white_bg)
                            }
                        }
                        (adView.callToActionView as AppCompatButton).text = unifiedNativeAd.callToAction
                        (adView.iconView as AppCompatImageView).setImageDrawable(unifiedNativeAd.icon?.drawable)
                        (adView.headlineView as AppCompatTextView).text = unifiedNativeAd.headline
                        val starRating = unifiedNativeAd.starRating
                        if (starRating != null) {
                            (adView.starRatingView as AppCompatRatingBar).rating =
                                    starRating.toFloat()
                            adStars.visibility = View.VISIBLE
                        } else {
                            // A missing rating hides the stars. A present rating shows them
                            // again.
                            adStars.visibility = View.GONE
                        }
                        (adView.advertiserView as AppCompatTextView).text = unifiedNativeAd.advertiser
                        // The previously loaded ad is destroyed before it is replaced. A recycled
                        // holder that is bound again therefore holds at most one live ad.
                        currentNativeAd?.destroy()
                        currentNativeAd = unifiedNativeAd
                        adView.setNativeAd(unifiedNativeAd)
                    }
                    .withAdListener(object : AdListener() {
                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            adView.visibility = View.VISIBLE
                        }
                    })
                    .build()
            // One ad is requested per bind.
            adLoader?.loadAds(AdRequest.Builder().build(), 1)
        }

        fun bind() {
            loadNativeAd()
        }
    }

    inner class ItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun bind(model: Any?) {
            // The cast allows null. A missing poster is passed to loadRoundCorner as an empty URL,
            // together with the placeholder drawable.
            val item = model as TrailerCategoryContent?
            containerView.ivTrailerPoster.loadRoundCorner(item?.posterPortrait
                    ?: "", R.dimen.dimen_6dp, R.drawable.ic_top_rated_place_holder_sv)
        }

        init {
            containerView.ivTrailerPoster.setOnClickListener {
                // A holder that was removed or not yet laid out reports NO_POSITION (-1). Indexing
                // the list with -1 would throw, so the tap is ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // The !! and the cast rely on this holder being created only for ITEM_VIEW_TYPE
                // rows, whose entries are non-null TrailerCategoryContent.
                val list = dataList[adapterPosition]!! as TrailerCategoryContent
                onTrailerCategoryItemClickListener?.onTrailerItemClick(list)
            }
        }
    }

    interface OnTrailerCategoryItemClickListener {
        fun onTrailerItemClick(trailerCategoryContent: TrailerCategoryContent?)
    }

    inner class MyViewHolderLoading(val view: View) : RecyclerView.ViewHolder(view)


    /***  Facebook Native Ads  **/
    inner class FBUnifiedNativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The title shows the advertiser name. registerViewForInteraction makes the whole row, the
         * media, the icon and the two collected views respond to the ad SDK's click handling.
         */
        fun inflateAdData(nativeAd: com.facebook.ads.NativeAd) {
            val nativeAdTitle = itemView.findViewById<AppCompatTextView>(R.id.nativeAdTitle)
            nativeAdTitle.text = nativeAd.advertiserName

            // Setting the Text.
            val nativeAdCallToAction = itemView.findViewById<AppCompatButton>(R.id.nativeAdCallToAction)
            // A missing call-to-action hides the button but keeps its space in the layout.
            nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            nativeAdCallToAction.text = nativeAd.adCallToAction

            // Add the clickable elements. Collect views we have to add for interactions handling
            val clickableViews: MutableList<View> = java.util.ArrayList()
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdCallToAction)
            val nativeAdMedia = itemView.findViewById<MediaView>(R.id.nativeAdMedia)
            val adIconView = itemView.findViewById<MediaView>(R.id.nativeAdIcon)
            nativeAd.registerViewForInteraction(itemView, nativeAdMedia, adIconView, clickableViews)
        }

        private var currentNativeAd: com.facebook.ads.NativeAd? = null

        fun loadNativeAd() {
            // The previous ad is destroyed first, so rebinding a recycled row does not leave the
            // old request or ad alive.
            currentNativeAd?.destroy()
            // This uses the context field set in onCreateViewHolder.
            val nativeAd = com.facebook.ads.NativeAd(context, context?.getString(R.string.fb_ad_unit_id_native))
            currentNativeAd = nativeAd
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(object : NativeAdListener {
                override fun onMediaDownloaded(ad: Ad?) {
                }

                override fun onError(ad: Ad?, error: AdError?) {
                    // Failures are only logged, and the row keeps whatever it showed before.
                    Timber.e("Native ad failed to load: %s", error?.errorMessage)
                }

                override fun onAdLoaded(ad: Ad?) {
                    // The comparison ignores callbacks for any ad other than the one this request
                    // created.
                    if (nativeAd == ad)
                        inflateAdData(nativeAd)
                }

                override fun onAdClicked(ad: Ad?) {
                }

                override fun onLoggingImpression(ad: Ad?) {
                }
            }).build())
        }

    }

    companion object {
        const val ITEM_VIEW_TYPE = 1
        const val UNIFIED_NATIVE_TYPE = 2
        /**
         * These values only need to differ from each other and from VIEWTYPE_LOADING, because
         * getItemViewType and onCreateViewHolder both switch on them.
         */
        const val FB_UNIFIED_NATIVE_TYPE = 30
    }

}
