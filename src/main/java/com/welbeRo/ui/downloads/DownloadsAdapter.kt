/*
 * Drives a RecyclerView whose items can be downloaded videos, native ad views or null loading
 * markers, choosing each row's layout from the runtime type of its entry in dataList. Video rows
 * show a title, an expiry line and a poster. Taps on the poster or the overflow button pass that
 * row's DownloadedVideoData to OnDownloadItemListener. Ad rows start a fresh native ad request
 * each time they are bound and swap the loaded ad into their UnifiedNativeAdView. The context
 * field is set in onCreateViewHolder and read later by binding and ad loading, so both depend on a
 * holder having been created first.
 */
package com.welbeRo.ui.downloads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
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
import com.welbeRo.ui.videoDetails.model.DownloadedVideoData
import com.welbeRo.utils.common.DateUtils
import com.welbeRo.utils.extention.inflate
import com.welbeRo.utils.glide.loadUrl
import kotlinx.android.extensions.LayoutContainer

class DownloadsAdapter(
    private val onDownloadItemListener: OnDownloadItemListener,
    dataList: List<Any?>
) : BaseAdapter<Any>(dataList) {

    private var context: Context? = null

    /**
     * A null entry gives a loading row, an entry that is a UnifiedNativeAdView gives an ad row,
     * and any other entry is treated as a video; for [video, null] the types are NORMAL then
     * LOADING.
     */
    override fun getItemViewType(position: Int): Int = when {
        dataList[position] == null -> VIEWTYPE_LOADING
        dataList[position] is UnifiedNativeAdView -> VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE
        else -> VIEWTYPE_NORMAL
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Reads the item through holder.adapterPosition, and null entries (loading rows) are left
        // unbound.
        dataList[holder.adapterPosition]?.let {
            when {
                holder.itemViewType == VIEWTYPE_NORMAL -> (holder as ItemViewHolder).bind(it)
            }
            when {
                holder.itemViewType == VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE -> (holder as UnifiedNativeAdViewHolder).bind()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Cached so bind can resolve string resources and loadNativeAd can build its AdLoader
        // without holding a parent reference.
        context = parent.context
        return when (viewType) {
            VIEWTYPE_NORMAL -> ItemViewHolder(parent.inflate(R.layout.row_downloads))
            VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE -> UnifiedNativeAdViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.row_downloaded_native_ads, parent, false))
            else -> MyViewHolderLoading(LayoutInflater.from(parent.context)
                .inflate(R.layout.load_more_layout, parent, false))
        }
    }

    /**
     * Loading rows need no binding; the view is only shown while a null entry sits in the list.
     */
    inner class MyViewHolderLoading(val view: View) : RecyclerView.ViewHolder(view)

    inner class ItemViewHolder(override val containerView: View) :
            RecyclerView.ViewHolder(containerView),
            LayoutContainer {

        /**
         * Listeners are attached once per holder and look up the item at click time, so a recycled
         * holder reports the item it currently shows; getOrNull yields null for an out-of-range
         * position and the click is then ignored.
         */
        init {
            containerView.findViewById<AppCompatImageView>(R.id.ivPosterThumb).setOnClickListener {
                dataList.getOrNull(adapterPosition)?.let {
                    onDownloadItemListener.onDownloadItemClick(it as DownloadedVideoData)
                }
            }
            containerView.findViewById<AppCompatImageButton>(R.id.ivOverflowMenu).setOnClickListener {
                dataList.getOrNull(adapterPosition)?.let {
                    onDownloadItemListener.onDownloadRemove(it as DownloadedVideoData)
                }
            }
        }

        fun bind(data: Any?) {
            // The cast is to a nullable type, so a null item leaves the title null and sends no
            // poster URL.
            data as DownloadedVideoData?
            containerView.findViewById<AppCompatTextView>(R.id.tvPosterTitle).apply {
                text = data?.name
            }

            containerView.findViewById<AppCompatTextView>(R.id.tvValidDate).apply {
                // expiryDate must be in "yyyy-MM-dd HH:mm:ss" form and is shown as "dd MMM, yyyy";
                // when it is null, the view keeps the text it already had.
                data?.expiryDate?.let {
                    val validDate = DateUtils.convertDate("yyyy-MM-dd HH:mm:ss", "dd MMM, yyyy", it)
                    text = this@DownloadsAdapter.context?.getString(R.string.msg_valid_till, validDate)
                }
            }

            containerView.findViewById<AppCompatImageView>(R.id.ivPosterThumb).apply {
                // A missing posterPortrait becomes an empty URL, and loadUrl also receives the
                // placeholder drawable.
                this.loadUrl(data?.posterPortrait ?: "", R.drawable.ic_top_rated_place_holder_sv)
            }
        }
    }

    inner class UnifiedNativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private var adImage: AppCompatImageView = itemView.findViewById(R.id.ad_media)
        val adView = itemView.findViewById<UnifiedNativeAdView>(R.id.ad_view)
        private val adCallToAction = itemView.findViewById<AppCompatButton>(R.id.adCallToAction)
        private val adHeadline = itemView.findViewById<AppCompatTextView>(R.id.ad_headline)
        private val adIcon = itemView.findViewById<AppCompatImageView>(R.id.ad_icon)
        private val adStars = itemView.findViewById<AppCompatRatingBar>(R.id.ad_stars)
        private val adAdvertiser = itemView.findViewById<AppCompatTextView>(R.id.ad_advertiser)
        private var currentNativeAd: UnifiedNativeAd? = null

        /**
         * Registers each child view with the UnifiedNativeAdView so the ad object can be matched
         * to its asset views once setNativeAd is called.
         */
        init {
            adView.imageView = adImage
            adView.callToActionView = adCallToAction
            adView.headlineView = adHeadline
            adView.iconView = adIcon
            adView.starRatingView = adStars
            adView.advertiserView = adAdvertiser
        }

        /**
         * Requests one ad for the native ad unit id resource; on arrival it fills the image from
         * the first entry in images only, plus the call-to-action, icon, headline and advertiser
         * views.
         */
        private fun loadNativeAd() {
            AdLoader.Builder(context, context?.getString(R.string.ad_unit_id_native))
                .forUnifiedNativeAd { unifiedNativeAd ->
                    val nativeAd = unifiedNativeAd
                    if (nativeAd != null) {
                        val images = nativeAd.images
                        if (images != null && images.size > 0) {
                            nativeAd.images[0]?.let {
                                (adView.imageView as ImageView).loadUrl(it.uri.toString(), R.drawable.drawable_round_rect_white_bg)
                            }
                        }

                        (adView.callToActionView as AppCompatButton).text = nativeAd.callToAction

                        (adView.iconView as AppCompatImageView).setImageDrawable(nativeAd.icon?.drawable)

                        (adView.headlineView as AppCompatTextView).text = nativeAd.headline

                        (adView.advertiserView as AppCompatTextView).text = nativeAd.advertiser

                        // The ad previously held by this holder is destroyed before the new one
                        // replaces it, so each holder keeps at most one live native ad.
                        currentNativeAd?.destroy()
                        currentNativeAd = nativeAd
                        adView.setNativeAd(nativeAd)
                    }
                }.withAdListener(object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        // The ad view is made visible only once a load succeeds; on failure it
                        // keeps whatever visibility it already had.
                        adView.visibility = View.VISIBLE
                    }
                }).build()
                ?.loadAds(AdRequest.Builder().build(), 1)
        }

        /**
         * Every bind issues a new request, so scrolling an ad row back into view loads another ad,
         * and the earlier one is destroyed only when the new one arrives.
         */
        fun bind() {
            loadNativeAd()
        }
    }

    /**
     * Both callbacks get the tapped row's entry cast to DownloadedVideoData; onDownloadRemove is
     * fired straight from the overflow button with no menu in between.
     */
    interface OnDownloadItemListener {
        fun onDownloadItemClick(downloadData: DownloadedVideoData?)
        fun onDownloadRemove(downloadData: DownloadedVideoData?)
    }
}
