/*
 * Shows a RecyclerView that mixes singer rows, native ad rows and a load-more footer.
 * getItemViewType picks a view type from the runtime class of each dataList entry: null for the
 * footer, UnifiedNativeAdView, NativeAdLayout, or anything else for a singer row.
 * onCreateViewHolder then builds the matching holder. onBindViewHolder fills singer rows and
 * starts ad loading for ad rows. A tap on a singer thumbnail is passed to OnItemClick with that
 * row's SingersData.
 */
package com.welbeRo.ui.singers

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
import com.welbeRo.ui.singers.model.SingersData
import com.welbeRo.ui.videoList.FBUnifiedNativeAdViewHolder
import com.welbeRo.utils.extention.inflate
import com.welbeRo.utils.glide.loadRoundCorner
import com.welbeRo.utils.glide.loadUrl

import kotlinx.android.extensions.LayoutContainer

class SingersListAdapter(dataList: List<Any?>, private val itemClickListener: OnItemClick) :
    BaseAdapter<Any?>(dataList) {

    /**
     * Taken from the parent in onCreateViewHolder. The ad loader reads it later, and a holder is
     * always created before it is bound.
     */
    var context: Context? = null

    override fun getItemViewType(position: Int): Int {
        // Entries are routed by their type, not their position. For example, [singer, singer,
        // null] shows two singer rows followed by the loading footer.
        return when (val item = dataList[position]) {
            null -> VIEWTYPE_LOADING
            is UnifiedNativeAdView -> VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE
            is NativeAdLayout -> 30
            else -> VIEWTYPE_NORMAL
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // A null entry is the loading footer, which has nothing to bind, so let skips it.
        val item = dataList[holder.adapterPosition]
        item?.let {
            if (holder.itemViewType == VIEWTYPE_NORMAL) {
                (holder as ItemViewHolder).bind(item)
            }
            if (holder.itemViewType == VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE) {
                (holder as UnifiedNativeAdViewHolder).bind()
            }
            // View type 30 pairs NativeAdLayout entries with FBUnifiedNativeAdViewHolder, which
            // loads its ad again on every bind.
            if (holder.itemViewType == 30) {
                (holder as FBUnifiedNativeAdViewHolder).loadNativeAd()
            }
        }

    }

    interface OnItemClick {
        fun onItemClick(singersData: SingersData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        // Any view type not matched here, including VIEWTYPE_LOADING, falls through to the
        // load-more layout.
        return when (viewType) {
            VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE -> UnifiedNativeAdViewHolder(

                LayoutInflater.from(parent.context).inflate(
                    R.layout.row_singer_list_native_ads, parent, false
                )
            )
            30 -> FBUnifiedNativeAdViewHolder(

                LayoutInflater.from(parent.context).inflate(
                    R.layout.row_video_list_fb_native_ads, parent, false
                )
            )
            VIEWTYPE_NORMAL -> ItemViewHolder(parent.inflate(R.layout.row_singers_list))
            else -> MyViewHolderLoading(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.load_more_layout, parent, false
                )
            )
        }
    }

    inner class MyViewHolderLoading(val view: View) : RecyclerView.ViewHolder(view)

    inner class ItemViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * The click listener is set once per holder and reads the position at click time, because
         * a recycled holder shows different rows over its life.
         */
        init {
            containerView.findViewById<AppCompatImageView>(R.id.ivSingersThumb)
                .setOnClickListener {
                    // A click that arrives while the row has no adapter position, such as during
                    // removal, is ignored.
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    // Only ItemViewHolder registers this listener, and only normal rows get that
                    // holder, so the entry here is a SingersData.
                    val data = dataList[adapterPosition] as SingersData
                    itemClickListener.onItemClick(data)
                }
        }

        fun bind(model: Any?) {
            // A null model leaves the name blank and passes an empty URL, with the placeholder
            // drawable supplied to loadRoundCorner.
            val item = model as SingersData?
            itemView.tag = adapterPosition
            containerView.findViewById<TextView>(R.id.tvSingerName).text = item?.name
            containerView.findViewById<AppCompatImageView>(R.id.ivSingersThumb)
                .loadRoundCorner(
                    item?.photo ?: "",
                    R.dimen.dimen_6dp,
                    R.drawable.ic_top_rated_place_holder_sv
                )
        }
    }

    /**
     * Binds the native ad template to its asset views once, then requests a fresh ad on each bind.
     */
    inner class UnifiedNativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var adImage: AppCompatImageView = itemView.findViewById(R.id.ad_media)
        val adView: UnifiedNativeAdView = itemView.findViewById(R.id.ad_view)
        val adCallToAction: AppCompatButton = itemView.findViewById(R.id.adCallToAction)
        val adHeadline: AppCompatTextView = itemView.findViewById(R.id.ad_headline)
        val adIcon: AppCompatImageView = itemView.findViewById(R.id.ad_icon)
        val adAdvertiser: AppCompatTextView = itemView.findViewById(R.id.ad_advertiser)
        private var currentNativeAd: UnifiedNativeAd? = null

        /**
         * Registering the asset views on the UnifiedNativeAdView tells the ad SDK which view shows
         * which asset. This is done once because the views of this holder never change.
         */
        init {
            adView.apply {
                setImageView(adImage)
                setCallToActionView(adCallToAction)
                setHeadlineView(adHeadline)
                setIconView(adIcon)
                setAdvertiserView(adAdvertiser)
            }
        }

        private fun loadNativeAd() {
            // Only the first ad image is used. The icon and advertiser are optional and are cleared
            // when absent.
            val adLoader = AdLoader.Builder(context, context?.getString(R.string.ad_unit_id_native))
                .forUnifiedNativeAd { unifiedNativeAd ->
                    unifiedNativeAd.images?.firstOrNull()?.let {
                        (adView.imageView as ImageView).loadUrl(
                            url = it.uri.toString(),
                            placeHolder = R.drawable.drawable_round_rect_white_bg
                        )
                    }
                    (adView.callToActionView as AppCompatButton).text = unifiedNativeAd.callToAction
                    (adView.iconView as AppCompatImageView).setImageDrawable(unifiedNativeAd.icon?.drawable)
                    (adView.headlineView as AppCompatTextView).text = unifiedNativeAd.headline
                    (adView.advertiserView as AppCompatTextView).text = unifiedNativeAd.advertiser
                    // The ad this holder showed before is destroyed before the new one replaces
                    // it, so a recycled row keeps one live ad at a time.
                    currentNativeAd?.destroy()
                    currentNativeAd = unifiedNativeAd
                    adView.setNativeAd(unifiedNativeAd)

                }.withAdListener(object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        // The ad view is made visible only after an ad has loaded.
                        adView.visibility = View.VISIBLE
                    }
                })
                .build()

            adLoader?.run {
                val adsRequest = AdRequest.Builder().build()
                // A count of 1 asks for a single ad, which the forUnifiedNativeAd callback above
                // puts into this holder.
                loadAds(adsRequest, 1)
            }
        }

        /**
         * Runs on every bind, so each time an ad row is bound again a new ad request starts.
         */
        fun bind() {
            loadNativeAd()

        }
    }
}
