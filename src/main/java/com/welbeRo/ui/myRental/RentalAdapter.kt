/*
 * Displays a user's rentals in a RecyclerView whose list mixes rental entries, Google native ad
 * views, Facebook NativeAdLayout entries and null entries shown as loading rows. getItemViewType
 * picks a view type from each entry's runtime class, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder casts the holder back by that type and fills it. The parent's
 * Context is captured when holders are created and shared by the rental rows for strings and by
 * the ad row for its request. Poster taps go to the optional listener.
 */
package com.welbeRo.ui.myRental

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
import com.welbeRo.ui.videoList.FBUnifiedNativeAdViewHolder
import com.welbeRo.utils.common.DateUtils
import com.welbeRo.utils.extention.inflate
import com.welbeRo.utils.glide.loadRoundCorner
import com.welbeRo.utils.glide.loadUrl
import kotlinx.android.extensions.LayoutContainer

class RentalAdapter(
    private val onRentalItemClickListener: OnRentalItemClickListener? = null,
    dataList: MutableList<Any> = ArrayList()
) :
    BaseAdapter<Any>(dataList) {

    /**
     * Set in onCreateViewHolder, so it stays null until the first holder is created; inner holders
     * read it instead of holding their own Context.
     */
    private var context: Context? = null

    override fun getItemViewType(position: Int): Int {
        // Null is checked before the two ad classes, and anything else is a normal rental row; the
        // literal 30 is the Facebook layout type and must match the checks in onBindViewHolder and
        // onCreateViewHolder.
        return when (val item = dataList[position]) {
            null -> VIEWTYPE_LOADING
            is UnifiedNativeAdView -> VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE
            is NativeAdLayout -> 30
            else -> VIEWTYPE_NORMAL
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Null entries skip binding, so loading rows get no bind call; the holder's own
        // adapterPosition is read rather than the position parameter.
        dataList[holder.adapterPosition]?.let { item ->
            if (holder.itemViewType == VIEWTYPE_NORMAL) {
                (holder as ItemViewHolder).bind(item)
            }

            if (holder.itemViewType == VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE) {
                (holder as UnifiedNativeAdViewHolder).bind()
            }
            if (holder.itemViewType == 30) {
                (holder as FBUnifiedNativeAdViewHolder).loadNativeAd()
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        // Any view type other than the three handled here falls through to the loading row layout.
        return if (viewType == VIEWTYPE_NORMAL) {
            ItemViewHolder(parent.inflate(R.layout.row_rental_adapter))
        } else if (viewType == VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE) {
            UnifiedNativeAdViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_trending_search_native_ads, parent, false)
            )
        } else if (viewType == 30) {
            FBUnifiedNativeAdViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_video_list_fb_native_ads, parent, false)
            )
        } else {
            MyViewHolderLoading(
                LayoutInflater.from(parent.context).inflate(R.layout.load_more_layout, parent, false)
            )
        }
    }

    inner class ItemViewHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        private val ivPoster: AppCompatImageView = itemView.findViewById(R.id.ivPoster)
        private val tvMovieTitle: AppCompatTextView = itemView.findViewById(R.id.tvMovieTitle)
        private val tvValidityDate: AppCompatTextView = itemView.findViewById(R.id.tvValidityDate)

        fun bind(model: Any?) {
            // Requires a MyRentalData with a non-null endDate; any other entry makes the cast or
            // the !! below throw.
            val mModel = model as MyRentalData
            itemView.tag = adapterPosition
            tvMovieTitle.text = mModel.name
            val sourceDate = mModel.endDate!!

            // The raw end date and both patterns go to DateUtils.convertDate, and its result is
            // inserted into the msg_valid_till string.
            val endDate = DateUtils.convertDate(
                "yyyy-MM-dd HH:mm:ss",
                "dd MMM, yyyy hh:mm aa",
                sourceDate
            )

            tvValidityDate.text =
                context?.getString(R.string.msg_valid_till, endDate)

            // A null portrait URL is replaced by an empty string before loading with rounded
            // corners and the placeholder.
            ivPoster.loadRoundCorner(mModel.posterPortrait ?: "", R.dimen.dimen_6dp, R.drawable.ic_top_rated_place_holder_sv)

        }

        init {
            ivPoster.setOnClickListener {
                // Taps while the item has no position are ignored; the model is read from the list
                // at tap time, matching the current position.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val mModel = dataList[adapterPosition] as MyRentalData
                onRentalItemClickListener?.onRentalItemClick(mModel)
            }
        }
    }

    inner class MyViewHolderLoading(val view: View) :
        RecyclerView.ViewHolder(view)
    
    inner class UnifiedNativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val adImage: AppCompatImageView = itemView.findViewById(R.id.ad_media)
        internal val adView: UnifiedNativeAdView = itemView.findViewById(R.id.ad_view)
        private val adCallToAction: AppCompatButton = itemView.findViewById(R.id.adCallToAction)
        private val adHeadline: AppCompatTextView = itemView.findViewById(R.id.ad_headline)
        private val adIcon: AppCompatImageView = itemView.findViewById(R.id.ad_icon)
        val adAdvertiser: AppCompatTextView = itemView.findViewById(R.id.ad_advertiser)
        private var currentNativeAd: UnifiedNativeAd? = null

        /**
         * Registers each asset view with the ad view once per holder, so loadNativeAd can reach
         * them through adView's getters.
         */
        init {
            adView.apply {
                imageView = adImage
                callToActionView = adCallToAction
                headlineView = adHeadline
                iconView = adIcon
                advertiserView = adAdvertiser
            }
        }

        /**
         * Each call builds a new loader for the native ad unit and requests one ad, then copies
         * its first image and text assets into the registered views.
         */
        private fun loadNativeAd() {
            val adLoader = AdLoader.Builder(
                this@RentalAdapter.context,
                context?.getString(R.string.ad_unit_id_native)
            )
                .forUnifiedNativeAd {
                    it?.let { ad ->
                        if (ad.images != null && ad.images.size > 0) {
                            val image = ad.images[0]
                            if (image != null) {
                                (adView.imageView as ImageView).loadUrl(image.uri.toString(),R.drawable.drawable_round_rect_white_bg)
                            }
                        }

                        (adView.callToActionView as AppCompatButton).text =
                            ad.callToAction

                        (adView.iconView as AppCompatImageView).setImageDrawable(ad.icon?.drawable)

                        (adView.headlineView as AppCompatTextView).text =
                            ad.headline

                        (adView.advertiserView as AppCompatTextView).text =
                            ad.advertiser
                        // The previously shown ad is destroyed before the new one replaces it, so
                        // a recycled holder keeps at most one live ad.
                        currentNativeAd?.destroy()
                        currentNativeAd = ad
                        adView.setNativeAd(ad)
                    }
                }
                .withAdListener(object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        adView.visibility = View.VISIBLE
                    }
                })
                .build()

            adLoader?.loadAds(AdRequest.Builder().build(), 1)
        }


        /**
         * Because bind delegates straight to loadNativeAd, every rebind of this holder, including
         * after scrolling, starts a fresh ad request.
         */
        fun bind() = loadNativeAd()
    }

    /**
     * Receives the MyRentalData whose poster was tapped.
     */
    interface OnRentalItemClickListener {
        fun onRentalItemClick(mModel: MyRentalData?)
    }
}
