/*
 * Feeds a RecyclerView a mixed list. Each null slot shows a loading row, and each
 * UnifiedNativeAdView slot shows a native ad row. Any other item is cast to SingersDetailsData and
 * shown as a title with a rounded thumbnail. getItemViewType picks the type from the item,
 * onCreateViewHolder inflates the matching layout and keeps the parent's context, and
 * onBindViewHolder hands the item to the matching holder. Thumbnail taps go to the optional
 * OnSingerItemClickListener, and ad rows request a new native ad through the stored context each
 * time they are bound.
 */
package com.welbeRo.ui.singerDetails

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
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
import com.welbeRo.ui.singerDetails.model.SingersDetailsData
import com.welbeRo.utils.extention.inflate
import com.welbeRo.utils.glide.loadRoundCorner
import com.welbeRo.utils.glide.loadUrl
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.row_star_cast_movies_list.*

class SingersDetailListAdapter(
    val onClickListener: OnSingerItemClickListener? = null,
    dataList: List<Any?>
) : BaseAdapter<Any>(dataList) {

    // Set from the parent in onCreateViewHolder and read by the ad holder when it builds its
    // AdLoader, so it stays null until the first holder is created.
    var context: Context? = null

    // Null is checked before the type test, so a null entry is always a loading row. Any other
    // non-null item that is not an ad view counts as normal, whatever its class.
    override fun getItemViewType(position: Int): Int {
        val item: Any? = getDataList()[position]
        return when {
            item == null -> {
                VIEWTYPE_LOADING
            }
            item is UnifiedNativeAdView -> {
                VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE
            }
            else -> {
                VIEWTYPE_NORMAL
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Reads the item by holder.adapterPosition rather than by the position argument. Loading
        // rows hold null, so they match neither branch below and keep their inflated layout.
        val item: Any? = getDataList()[holder.adapterPosition]
        if (item != null && holder.itemViewType == VIEWTYPE_NORMAL) {
            (holder as ItemViewHolder).bind(item)
        }
        if (item != null && holder.itemViewType == VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE) {
            (holder as UnifiedNativeAdViewHolder).bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        // Any view type other than normal or ad, including VIEWTYPE_LOADING, falls through to the
        // load-more layout.
        return if (viewType == VIEWTYPE_NORMAL) {
            ItemViewHolder(parent.inflate(R.layout.row_star_cast_movies_list))
        } else if (viewType == VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE) {
            UnifiedNativeAdViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_singer_details_list_native_ads, parent, false)
            )
        } else {
            MyViewHolderLoading(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.load_more_layout, parent, false)
            )
        }
    }

    inner class ItemViewHolder(private val view: View) : RecyclerView.ViewHolder(view),
        LayoutContainer {

        override val containerView: View
            get() = view

        init {
            // Looks the item up at click time instead of capturing it in bind. Taps are ignored
            // while the holder has no adapter position, for example during a removal animation.
            ivMovieThumb.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val singersDetailsData: SingersDetailsData? =
                    getDataList()[adapterPosition] as SingersDetailsData?
                onClickListener?.onSingerClick(singersDetailsData)
            }
        }

        fun bind(item: Any?) {
            // A missing poster URL is passed on as an empty string together with the placeholder
            // drawable.
            val singersDetailsData: SingersDetailsData? = item as SingersDetailsData?


            tvMovieName.text = singersDetailsData?.name

            ivMovieThumb.loadRoundCorner(
                singersDetailsData?.posterLandscape ?: "",
                R.dimen.dimen_6dp,
                R.drawable.ic_top_rated_place_holder_sv
            )
        }

    }

    inner class MyViewHolderLoading(val view: View) : RecyclerView.ViewHolder(view)

    interface OnSingerItemClickListener {
        fun onSingerClick(singersDetailsData: SingersDetailsData?)
    }

    // Finds the ad layout's child views once and registers them on the UnifiedNativeAdView, so the
    // ad SDK knows which view holds each asset.
    inner class UnifiedNativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var adImage: AppCompatImageView =
            itemView.findViewById<AppCompatImageView>(R.id.ad_media)
        val adView = itemView.findViewById(R.id.ad_view) as UnifiedNativeAdView
        val adCallToAction: AppCompatButton =
            itemView.findViewById<AppCompatButton>(R.id.adCallToAction)
        val adHeadline: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.ad_headline)
        val adIcon: AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.ad_icon)
        val adAdvertiser: AppCompatTextView =
            itemView.findViewById<AppCompatTextView>(R.id.ad_advertiser)
        private var currentNativeAd: UnifiedNativeAd? = null

        init {
            adView.imageView = adImage
            adView.callToActionView = adCallToAction
            adView.headlineView = adHeadline
            adView.iconView = adIcon
            adView.advertiserView = adAdvertiser
        }

        fun bind() {
            loadNativeAd()
        }

        private fun loadNativeAd() {
            val builder = AdLoader.Builder(
                context,
                context?.getString(R.string.ad_unit_id_native)
            )

            // Runs when an ad arrives. It destroys any ad this holder showed before and keeps the
            // new one. It then copies the first image, call to action, icon, headline and
            // advertiser into the registered views, and finally attaches the ad to the view.
            builder.forUnifiedNativeAd { unifiedNativeAd ->
                currentNativeAd?.destroy()
                currentNativeAd = unifiedNativeAd
                unifiedNativeAd.images?.firstOrNull()?.let { image ->
                    (adView.imageView as ImageView).loadUrl(
                        image.uri.toString(),
                        R.drawable.drawable_round_rect_white_bg
                    )

                }

                (adView.callToActionView as AppCompatButton).text = unifiedNativeAd.callToAction

                (adView.iconView as AppCompatImageView).setImageDrawable(unifiedNativeAd.icon?.drawable)

                (adView.headlineView as AppCompatTextView).text = unifiedNativeAd.headline


                (adView.advertiserView as AppCompatTextView).text = unifiedNativeAd.advertiser

                adView.setNativeAd(unifiedNativeAd)
            }

            // Makes the ad view visible once an ad has loaded.
            val adLoader = builder.withAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    adView.visibility = View.VISIBLE
                }
            }).build()

            // Requests exactly one ad using a default request.
            adLoader?.loadAds(AdRequest.Builder().build(), 1)
        }

    }


}
