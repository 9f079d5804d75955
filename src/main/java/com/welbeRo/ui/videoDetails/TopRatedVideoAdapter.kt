/*
 * Fills a RecyclerView from one mixed list in which each element's runtime type picks its row:
 * null gives a loading row, a UnifiedNativeAdView an AdMob ad row, a NativeAdLayout a Facebook ad
 * row under the literal type 30, and anything else a top-rated video row. getItemViewType chooses
 * the type, onCreateViewHolder inflates the matching layout and stores the parent's context, and
 * onBindViewHolder dispatches on the holder's type. Ad rows do not display the ad object held in
 * the list; their holders request a fresh ad on each bind. Video clicks go to
 * OnTopRatingVideoClickListener.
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
import com.welbeRo.ui.videoDetails.model.videoDetails.VideoDetailsTopRated
import com.welbeRo.utils.extention.inflate
import com.welbeRo.utils.glide.loadUrl
import kotlinx.android.extensions.LayoutContainer

class TopRatedVideoAdapter(
        dataList: List<Any>,
        private val onTopRatingVideoClickListener: OnTopRatingVideoClickListener
) :
        BaseAdapter<Any>(dataList) {
    /**
     * Taken from the parent in onCreateViewHolder. The AdMob holder builds its AdLoader from it
     * only in bind, after at least one holder has been created.
     */
    private var context: Context? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        return when (viewType) {
            VIEWTYPE_NORMAL -> ItemViewHolder(parent.inflate(R.layout.row_related_video))
            VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE -> UnifiedNativeAdViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.row_trending_videos_native_ads, parent, false))
            // The literal 30 must equal the value getItemViewType returns for NativeAdLayout items
            // and the value onBindViewHolder checks. If only this one changes, those rows fall to
            // the loading layout.
            30 -> FBTopRatedUnifiedNativeAdViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_top_rated_fb_native_ads, parent, false))
            else -> MyViewHolderLoading(LayoutInflater.from(parent.context).inflate(R.layout.load_more_layout, parent, false))
        }
    }

    // 0 = loading row, 1 = video, 2 = AdMob native ad, 30 = Facebook native ad
    override fun getItemViewType(position: Int): Int {
        return when (dataList[position]) {
            null -> VIEWTYPE_LOADING
            is UnifiedNativeAdView -> VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE
            is NativeAdLayout -> 30
            else -> VIEWTYPE_NORMAL
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Shadows the parameter with the holder's current adapter position, so the item read below
        // is the one at that position.
        val position = holder.adapterPosition
        val item = dataList[position]
        if (item != null) {
            if (holder.itemViewType == VIEWTYPE_NORMAL) {
                (holder as ItemViewHolder).bind(item)
            }
            if (holder.itemViewType == VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE) {
                val admobAdViewHolder = holder as UnifiedNativeAdViewHolder
                // Each bind starts a new network ad request, so a recycled ad row scrolled back
                // into view loads another ad.
                admobAdViewHolder.bind()
            }
            if (holder.itemViewType == 30) {
                val admobAdViewHolder = holder as FBTopRatedUnifiedNativeAdViewHolder
                // The Facebook holder also receives no item; its loadNativeAd is called on every
                // bind.
                admobAdViewHolder.loadNativeAd()
            }
        }
    }

    inner class MyViewHolderLoading(val view: View) : RecyclerView.ViewHolder(view)

    inner class UnifiedNativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var adImage: AppCompatImageView = itemView.findViewById(R.id.ad_media)
        /**
         * The ad container. The asset views below are registered on it in init, so the SDK knows
         * which view shows which asset.
         */
        val adView: UnifiedNativeAdView = itemView.findViewById<View>(R.id.ad_view) as UnifiedNativeAdView
        private val adCallToAction: AppCompatButton = itemView.findViewById(R.id.adCallToAction)
        private val adHeadline: AppCompatTextView = itemView.findViewById(R.id.ad_headline)
        private val adIcon: AppCompatImageView = itemView.findViewById(R.id.ad_icon)
        private val adStars: AppCompatRatingBar = itemView.findViewById(R.id.ad_stars)
        private val adAdvertiser: AppCompatTextView = itemView.findViewById(R.id.ad_advertiser)
        private var currentNativeAd: UnifiedNativeAd? = null
        private fun loadNativeAd() {
            // Uses the adapter's context captured in onCreateViewHolder and the native ad unit id
            // from resources.
            val builder = AdLoader.Builder(context, context?.getString(R.string.ad_unit_id_native))
            builder.forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
                override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd?) {
                    unifiedNativeAd?.apply {
                        if (images != null && images?.isNotEmpty() == true) {
                            // Only the first image is shown. The views read back from adView are
                            // the ones registered in init.
                            val image = images[0]
                            image?.apply {
                                (adView.imageView as ImageView).loadUrl(uri.toString(),
                                        R.drawable.drawable_round_rect_white_bg)

                            }
                        }
                        (adView.callToActionView as AppCompatButton).text = callToAction
                        // Icon and advertiser are optional. When absent their views are cleared,
                        // so a recycled holder does not keep earlier content.
                        (adView.iconView as AppCompatImageView).setImageDrawable(icon?.drawable)
                        (adView.headlineView as AppCompatTextView).text = headline
                        (adView.advertiserView as AppCompatTextView).text = advertiser
                        // Destroys the previous ad before keeping the new one, so a holder bound
                        // repeatedly holds at most one live ad.
                        currentNativeAd?.destroy()
                        currentNativeAd = unifiedNativeAd
                        adView.setNativeAd(unifiedNativeAd)
                    }

                }
            })
            val adLoader = builder.withAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // Shows adView once the loader reports a loaded ad.
                    adView.visibility = View.VISIBLE
                }

            }).build()
            adLoader?.apply { loadAds(AdRequest.Builder().build(), 1) }
        }

        fun bind() {
            loadNativeAd()
        }

        /**
         * Kotlin runs property initializers and init blocks in source order, so every view
         * registered here has already been found.
         */
        init {
            adView.setImageView(adImage)
            adView.setCallToActionView(adCallToAction)
            adView.setHeadlineView(adHeadline)
            adView.setIconView(adIcon)
            adView.setStarRatingView(adStars)
            adView.setAdvertiserView(adAdvertiser)
        }
    }

    inner class ItemViewHolder(override val containerView: View) :
            RecyclerView.ViewHolder(containerView), LayoutContainer {


        init {
            // Registered once per holder. The position is read at click time, so it follows
            // whichever row the holder currently shows.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // NO_POSITION means the holder is no longer tied to a list row, as during
                    // removal, so the click is ignored.
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    // Nullable cast: a null entry passes null to the listener, while any element
                    // that is not a video would throw.
                    val topRated = dataList[adapterPosition] as VideoDetailsTopRated?
                    onTopRatingVideoClickListener.onTopRatingVideoClickListener(topRated)

                }

            })
        }

        fun bind(item: Any?) {

            // A missing item or poster reaches loadUrl as an empty string, together with the
            // placeholder drawable.
            val topRated = item as VideoDetailsTopRated?
            containerView.findViewById<AppCompatImageView>(R.id.ivVideoThumb).loadUrl(topRated?.posterLandscape
                    ?: "", R.drawable.ic_top_rated_place_holder_sv)

        }


    }

    /**
     * Receives the clicked row's item, which may be null.
     */
    interface OnTopRatingVideoClickListener {
        fun onTopRatingVideoClickListener(videoDetailsTopRated: VideoDetailsTopRated?)
    }

}
