/*
 * Shows a mixed list of trailer banners, ad views and loading placeholders in a RecyclerView,
 * mapping each item's runtime type to a view type in getItemViewType and then to a holder in
 * onCreateViewHolder. Banner rows load their image, set a play icon and at most one purchase
 * button from the banner's flags, and forward taps to OnBannerClickListener. Google native ad rows
 * request a fresh ad on every bind, using the context saved by onCreateViewHolder, so holder
 * creation must come before binding.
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
import com.welbeRo.ui.home.TopBannerFbViewHolder
import com.welbeRo.ui.trailer.model.TrailerCategoryBanner
import com.welbeRo.utils.extention.inflate
import com.welbeRo.utils.glide.loadUrl

class BannersAdapter(
    private val onBannerClickListener: OnBannerClickListener,
    dataList: MutableList<Any>
) : BaseAdapter<Any>(dataList) {

    /**
     * Set from the parent on each onCreateViewHolder call; the Google ad holder reads it for its
     * ad loader, and it stays null until the first holder is created.
     */
    var context: Context? = null
    /**
     * Picks the view type from the item itself: null gives the loading row, a UnifiedNativeAdView
     * or NativeAdLayout item gives its ad type, and any other object, such as a
     * TrailerCategoryBanner, gives the normal banner row.
     */
    override fun getItemViewType(position: Int): Int {
        val model = dataList[position]
        return when {
            model == null -> {
                VIEWTYPE_LOADING
            }
            model is UnifiedNativeAdView -> {
                VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE
            }
            model is NativeAdLayout -> {
                // 40 is the view type for NativeAdLayout items; onCreateViewHolder and
                // onBindViewHolder match the same literal, so all three must change together.
                40
            }
            else -> {
                VIEWTYPE_NORMAL
            }

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Reads the item at holder.adapterPosition rather than the position argument; null items
        // are the loading placeholders and bind nothing.
        val model = dataList[holder.adapterPosition]
        if (model != null) {
            if (holder.itemViewType == VIEWTYPE_NORMAL) {
                (holder as ItemViewHolder).bind(model)
            }
            if (holder.itemViewType == VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE) {
                (holder as UnifiedNativeAdViewHolder).bind()
            }
            // For type 40 only TopBannerFbViewHolder.loadNativeAd is called; no model is passed to
            // it.
            if (holder.itemViewType == 40) {
                (holder as TopBannerFbViewHolder).loadNativeAd()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        // Each creation overwrites context, which the Google ad holder later needs when it builds
        // its ad loader.
        context = parent.context
        return when (viewType) {
            VIEWTYPE_NORMAL -> {
                ItemViewHolder(parent.inflate(R.layout.row_header_pager_adapter))
            }
            VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE -> {
                UnifiedNativeAdViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.row_top_banner_native_ads,
                        parent,
                        false
                    )
                )
            }
            40 -> {
                TopBannerFbViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.row_top_banner_fb_native_ads,
                        parent,
                        false
                    )
                )
            }
            else -> {
                // Any view type not matched above, VIEWTYPE_LOADING included, falls through to the
                // loading row.
                MyViewHolderLoading(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.load_more_layout,
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * Binds a TrailerCategoryBanner row; the click handlers look up the item at tap time through
     * adapterPosition, so they act on the current item even after the list has shifted.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivPremierBanner: AppCompatImageView = itemView.findViewById(R.id.ivPremierBanner)
        private val ivPlayerIcon: AppCompatImageView = itemView.findViewById(R.id.ivPlayerIcon)
        private val rentNow: AppCompatTextView = itemView.findViewById(R.id.btnRentNow)
        private val subscriptionNow: AppCompatTextView = itemView.findViewById(R.id.btnSubscribeNow)
        private val btnBuyNow: AppCompatTextView = itemView.findViewById(R.id.btnBuyNow)

        init {
            ivPremierBanner.setOnClickListener {
                // Taps that arrive while the holder has no position, such as during removal, are
                // ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // The item here must be a TrailerCategoryBanner or null; the banner tap is only
                // reported for a non-null item.
                val categoryBanner = dataList[adapterPosition] as TrailerCategoryBanner?
                categoryBanner?.let {
                    onBannerClickListener.onBannerItemClicked(it)
                }
            }
            rentNow.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // Unlike the banner and buy taps, rent and subscribe pass the banner on even when
                // it is null.
                val categoryBanner = dataList[adapterPosition] as TrailerCategoryBanner?
                onBannerClickListener.onRentTrailerItemClick(categoryBanner)
            }
            btnBuyNow.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val categoryBanner = dataList[adapterPosition] as TrailerCategoryBanner?

                categoryBanner?.let {
                    onBannerClickListener.showPremiumDialog(it)
                }
            }
            subscriptionNow.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val categoryBanner = dataList[adapterPosition] as TrailerCategoryBanner?

                onBannerClickListener.onSubscribeTrailerItemClick(categoryBanner)
            }
        }

        /**
         * Play icon: for YouTube banners (isYoutube == 1) it depends on youtubeUrl, otherwise on
         * previewVideo; for example isYoutube = 1 with an empty youtubeUrl hides the icon even
         * when previewVideo is set.
         */
        fun bind(model: Any?) {
            val categoryBanner = model as TrailerCategoryBanner?

            if (categoryBanner?.isYoutube == 1) {
                ivPlayerIcon.visibility = if (
                    !categoryBanner.youtubeUrl.isNullOrEmpty()
                ) View.VISIBLE
                else View.GONE
            } else {
                ivPlayerIcon.visibility = if (
                    !categoryBanner?.previewVideo.isNullOrEmpty()
                ) View.VISIBLE
                else View.GONE
            }

            // A missing banner or image gives an empty URL, which is passed to loadUrl along with
            // the placeholder drawable.
            val bannerUrl = categoryBanner?.displayPremierBannerImage ?: ""

            ivPremierBanner.loadUrl(
                bannerUrl,
                R.drawable.ic_premier_banner_placeholder
            )

            // At most one purchase button shows: isRental 1 with isMonthlyPlan 0 shows rent, 0
            // with 1 shows subscribe, 1 with 1 shows buy; both 0, or any is_show_content other
            // than 0, hides all three. For example isRental = 1, isMonthlyPlan = 1,
            // is_show_content = 0 shows only the buy button.
            categoryBanner?.apply {
                rentNow.visibility =
                    if (isMonthlyPlan == 0 && isRental == 1 && is_show_content == 0) View.VISIBLE else View.GONE

                subscriptionNow.visibility =
                    if (isRental == 0 && isMonthlyPlan == 1 && is_show_content == 0) View.VISIBLE else View.GONE

                btnBuyNow.visibility =
                    if (isRental == 1 && isMonthlyPlan == 1 && is_show_content == 0) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Holds a Google unified native ad view; every bind requests a new ad and fills the registered
     * asset views when it arrives.
     */
    inner class UnifiedNativeAdViewHolder(view: View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {

        private var adImage: AppCompatImageView = itemView.findViewById(R.id.ad_media)
        private val adView: UnifiedNativeAdView = itemView.findViewById<View>(R.id.ad_view) as UnifiedNativeAdView
        private val adCallToAction: AppCompatButton = itemView.findViewById(R.id.adCallToAction)
        private val adHeadline: AppCompatTextView = itemView.findViewById(R.id.ad_headline)
        private val adIcon: AppCompatImageView = itemView.findViewById(R.id.ad_icon)
        private val adStars: AppCompatRatingBar = itemView.findViewById(R.id.ad_stars)
        private val adAdvertiser: AppCompatTextView = itemView.findViewById(R.id.ad_advertiser)
        private var nativeAd: UnifiedNativeAd? = null

        /**
         * Registers the child views as the ad's asset views so the ad SDK can link each asset to
         * the view that shows it; the load callback reads them back through these same properties.
         */
        init {
            adView.imageView = adImage
            adView.callToActionView = adCallToAction
            adView.headlineView = adHeadline
            adView.iconView = adIcon
            adView.starRatingView = adStars
            adView.advertiserView = adAdvertiser
        }

        private fun loadNativeAd() {
            // Uses the adapter's context saved in onCreateViewHolder and the native ad unit id
            // from string resources.
            val builder = AdLoader.Builder(context, context?.getString(R.string.ad_unit_id_native))
            builder.forUnifiedNativeAd { unifiedNativeAd ->
                if (unifiedNativeAd != null) {
                    // Only the first image of the ad is shown, loaded from its URI with a
                    // placeholder drawable.
                    if (unifiedNativeAd.images != null && unifiedNativeAd.images.isNotEmpty()) {
                        unifiedNativeAd.images?.get(0)?.let {it ->
                            val adView = adView.imageView as ImageView
                            adView.loadUrl(it.uri.toString(),R.drawable.drawable_round_rect_white_bg)
                        }
                    }
                    (adView.callToActionView as AppCompatButton).text = unifiedNativeAd.callToAction
                    // The icon is cleared when the ad provides none, so a recycled view shows
                    // nothing from the previous ad.
                    (adView.iconView as AppCompatImageView).setImageDrawable(unifiedNativeAd.icon?.drawable)
                    (adView.headlineView as AppCompatTextView).text = unifiedNativeAd.headline
                    (adView.advertiserView as AppCompatTextView).text = unifiedNativeAd.advertiser
                    // Assign native ad object to the native view.
                    adView.setNativeAd(unifiedNativeAd)
                    // The previously held ad is destroyed only after the view has switched to the
                    // new one, and the new ad is kept so the next load can release it.
                    nativeAd?.destroy()
                    nativeAd = unifiedNativeAd
                }

            }
            // The ad view is made visible once an ad has loaded; on a failed load its visibility
            // is left as it was.
            val adLoader = builder.withAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    adView.visibility = View.VISIBLE
                }
            }).build()
            // Requests a single ad; the result arrives through the forUnifiedNativeAd callback
            // above.
            adLoader?.loadAds(AdRequest.Builder().build(), 1)
        }

        /**
         * Runs on every bind, so an ad row that is rebound after scrolling starts a new ad
         * request.
         */
        fun bind() {
            loadNativeAd()
        }
    }

    /**
     * Callbacks for banner row taps; the adapter passes the tapped item, which can be null for
     * rent and subscribe.
     */
    interface OnBannerClickListener {
        fun showPremiumDialog(trailerCategoryBanner: TrailerCategoryBanner?)
        fun onBannerItemClicked(trailerCategoryBanner: TrailerCategoryBanner?)
        fun onRentTrailerItemClick(trailerCategoryBanner: TrailerCategoryBanner?)
        fun onSubscribeTrailerItemClick(trailerCategoryBanner: TrailerCategoryBanner?)

    }

    /**
     * Holder for the loading row; it binds no data.
     */
    class MyViewHolderLoading(val view: View) : RecyclerView.ViewHolder(view)
}
