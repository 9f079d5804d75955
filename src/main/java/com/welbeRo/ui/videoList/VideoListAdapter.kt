/*
 * Feeds a RecyclerView from a mixed list where each element's runtime type picks the row: null for
 * a loading footer, UnifiedNativeAdView for an AdMob native ad, NativeAdLayout for a Facebook ad,
 * and anything else for a VideoListData poster. getItemViewType maps each element to a type,
 * onCreateViewHolder inflates the matching layout and records the parent's context, and
 * onBindViewHolder calls the matching holder's bind or load method. The ad holder reads that
 * stored context to build its AdLoader, so ad loading depends on onCreateViewHolder having run
 * first.
 */
package com.welbeRo.ui.videoList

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
import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.welbeRo.R
import com.welbeRo.ui.common.VIEWTYPE_LOADING
import com.welbeRo.ui.common.VIEWTYPE_NORMAL
import com.welbeRo.ui.common.VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE
import com.welbeRo.ui.common.base.BaseAdapter
import com.welbeRo.ui.videoList.model.VideoListData
import com.welbeRo.utils.extention.inflate
import com.welbeRo.utils.glide.loadRoundCorner
import com.welbeRo.utils.glide.loadUrl
import kotlinx.android.extensions.LayoutContainer

class VideoListAdapter(
    dataList: List<Any>,
    val onCategoryItemClickListener: OnCategoryItemClickListener
) : BaseAdapter<Any>(dataList) {
    /**
     * Receives the VideoListData behind a tapped poster; ItemViewHolder's click listener calls it.
     */
    interface OnCategoryItemClickListener {
        fun onItemClickPosition(videoListData: VideoListData)
    }

    /**
     * Set from the parent on every onCreateViewHolder call, and null until the first holder is
     * created; UnifiedNativeAdViewHolder passes it to AdLoader.Builder.
     */
    var context: Context? = null

    // 0: loading row, 1: video item, 2: AdMob native ad, 30: Facebook native ad
    override fun getItemViewType(position: Int): Int {
        // The element's runtime class, not its position, picks the type; for example
        // [VideoListData, null] gives VIEWTYPE_NORMAL and then VIEWTYPE_LOADING.
        return when (dataList[position]) {
            null -> VIEWTYPE_LOADING
            is UnifiedNativeAdView -> VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE
            is NativeAdLayout -> 30
            else -> VIEWTYPE_NORMAL
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Null elements, the loading rows, are not bound at all; for ad rows the element itself is
        // unused, and each cast relies on onCreateViewHolder having built that holder class for
        // the type.
        dataList[holder.adapterPosition]?.let {
            if (holder.itemViewType == VIEWTYPE_NORMAL) (holder as ItemViewHolder).bind(it)
            if (holder.itemViewType == VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE) (holder as UnifiedNativeAdViewHolder).bind()
            if (holder.itemViewType == 30) (holder as FBUnifiedNativeAdViewHolder).loadNativeAd()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        // Any type not matched here, including VIEWTYPE_LOADING, gets the load-more layout.
        return when (viewType) {
            VIEWTYPE_NORMAL -> ItemViewHolder(parent.inflate(R.layout.row_video_list_adapter))
            VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE -> UnifiedNativeAdViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.row_video_list_native_ads,
                    parent,
                    false
                )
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

    inner class ItemViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        private val ivPoster: AppCompatImageView = itemView.findViewById(R.id.ivTrailerPoster)

        init {
            ivPoster.setOnClickListener {
                // adapterPosition is -1 (RecyclerView.NO_POSITION) while a holder is being
                // removed, so negative positions are ignored; the element is cast to VideoListData
                // without a type check.
                if (adapterPosition <= dataList.size && adapterPosition >= 0) {
                    val data = dataList[adapterPosition] as VideoListData
                    onCategoryItemClickListener.onItemClickPosition(data)
                }
            }
        }

        fun bind(model: Any?) {
            with(model as VideoListData?) {
                // A null model or a missing posterPortrait still reaches loadRoundCorner, along
                // with the placeholder drawable and the 6dp corner size.
                val imgUrl = this?.posterPortrait ?: ""
                ivPoster.loadRoundCorner(imgUrl,R.dimen.dimen_6dp,R.drawable.ic_top_rated_place_holder_sv)
            }
        }

    }

    /**
     * Each bind loads a fresh AdMob native ad into the ad_view layout instead of using the list
     * element.
     */
    inner class UnifiedNativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var adImage: AppCompatImageView = itemView.findViewById(R.id.ad_media)
        internal val adView: UnifiedNativeAdView = itemView.findViewById<View>(R.id.ad_view) as UnifiedNativeAdView
        private val adCallToAction: AppCompatButton = itemView.findViewById(R.id.adCallToAction)
        private val adHeadline: AppCompatTextView = itemView.findViewById(R.id.ad_headline)
        private val adIcon: AppCompatImageView = itemView.findViewById(R.id.ad_icon)
        internal val adStars: AppCompatRatingBar = itemView.findViewById(R.id.ad_stars)
        private val adAdvertiser: AppCompatTextView = itemView.findViewById(R.id.ad_advertiser)
        private var currentAd: UnifiedNativeAd? = null

        init {
            // Registering each child as an asset view lets loadNativeAd read it back through
            // adView's getters and lets setNativeAd attach the ad to these views.
            adView.imageView = adImage
            adView.callToActionView = adCallToAction
            adView.headlineView = adHeadline
            adView.iconView = adIcon
            adView.starRatingView = adStars
            adView.advertiserView = adAdvertiser
        }

        private fun loadNativeAd() {
            val adLoad =
                AdLoader.Builder(context, context?.getString(R.string.ad_unit_id_native)).forUnifiedNativeAd { unifiedNativeAd ->
                    if (unifiedNativeAd != null) {
                        // Only the first image is shown; a null or empty image list leaves the
                        // media view unchanged.
                        val list:List<NativeAd.Image>?=unifiedNativeAd.images
                        if (!(list==null || list.isEmpty()))
                            list.get(0)?.run {
                            val imgUrl: String =  this.uri.toString()
                            (adView.imageView as ImageView).loadUrl(
                                imgUrl,
                                R.drawable.drawable_round_rect_white_bg
                            )
                        }
                        (adView.callToActionView as AppCompatButton).text =
                            unifiedNativeAd.callToAction
                        (adView.iconView as AppCompatImageView).setImageDrawable(unifiedNativeAd.icon?.drawable)
                        (adView.headlineView as AppCompatTextView).text = unifiedNativeAd.headline
                        // The rating bar is set VISIBLE only when the ad has a star rating and
                        // GONE otherwise, so a rating from an earlier ad does not linger.
                        unifiedNativeAd.starRating?.let {
                            (adView.starRatingView as AppCompatRatingBar).rating = it.toFloat()
                            adStars.visibility = View.VISIBLE
                        } ?: kotlin.run {
                            adStars.visibility = View.GONE
                        }
                        (adView.advertiserView as AppCompatTextView).text = unifiedNativeAd.advertiser
                        adView.setNativeAd(unifiedNativeAd)
                        // The previous ad is destroyed only when a different one arrives, and the
                        // new one is kept so the next load can release it.
                        if (currentAd !== unifiedNativeAd) currentAd?.destroy()
                        currentAd = unifiedNativeAd
                    }
                }.withAdListener(object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        // adView is made visible only in the success callback.
                        adView.visibility = View.VISIBLE
                    }
                })
                    .build()
            // Requests one ad per bind.
            adLoad?.loadAds(AdRequest.Builder().build(), 1)
        }

        fun bind() {
            loadNativeAd()
        }
    }

    inner class MyViewHolderLoading(val view: View) : RecyclerView.ViewHolder(view) {
    }

}
