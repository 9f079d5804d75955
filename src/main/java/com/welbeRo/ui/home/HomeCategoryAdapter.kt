/*
 * Turns a mixed list of home-screen entries into RecyclerView rows: HomeCategoryContent items,
 * null entries for loading rows, and prebuilt Google or Facebook native ad views. getItemViewType
 * picks a row type from each entry's class, and for ad entries also from the category string set
 * through setCategoryViewType. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder sends the row to that holder's bind or ad-loading method. Content rows branch
 * on the same category string when they are created and when they are bound, so it has to be set
 * before the first row is created and kept unchanged afterwards. Clicks on content rows go to the
 * optional listener, and ad holders start a fresh ad request on every bind.
 */
package com.welbeRo.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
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
import com.welbeRo.ui.common.base.BaseAdapter
import com.welbeRo.ui.home.homeCategoryModel.HomeCategoryContent
import com.welbeRo.utils.glide.loadRoundCorner
import com.welbeRo.utils.glide.loadUrl
import timber.log.Timber

/**
 * Entries are typed Any? so one list can hold content, ad views and null loading markers; when no
 * listener is passed, taps on content rows do nothing.
 */
class HomeCategoryAdapter(dataList: MutableList<Any?>, private val onHomeCategoryItemClickListener: OnHomeCategoryItemClickListener? = null) :
    BaseAdapter<Any>(dataList) {

    /**
     * Row type codes returned by getItemViewType and matched in onCreateViewHolder; each value
     * must stay distinct, since RecyclerView groups and recycles holders by this code.
     */
    private val TYPE_ITEM = 1
    private val TYPE_LOADING = 0
    private val TYPE_AD = 2
    /**
     * Category key such as "trailers", "star_cast", "singer" or "continue_to_watch"; null or any
     * other value falls through to the latest-movie layout.
     */
    private var categoryViewType: String? = null
    private val TYPE_TOP_BANNER_AD = 3
    private val TYPE_HOME_FB_AD = 30
    private val TYPE_TOP_FB_BANNER_AD = 40
    /**
     * Captured from the parent in onCreateViewHolder and used by the ad holders to build their
     * loaders, so it stays null until the first row is created.
     */
    private var context : Context? = null


    /**
     * Maps an entry's runtime class to a row type. For example, with the category "trailers" the
     * list [content, null, UnifiedNativeAdView, NativeAdLayout] yields 1, 0, 3, 40; with any other
     * category the same list yields 1, 0, 2, 30. Entries of any other class are treated as
     * ordinary items.
     */
    override fun getItemViewType(position: Int): Int {
        val data = dataList[position]
        return when (data) {
            null -> {
                TYPE_LOADING
            }
            is HomeCategoryContent -> {
                TYPE_ITEM
            }
            is UnifiedNativeAdView -> {
                // Under "trailers" both ad kinds switch to their top-banner layouts; in other
                // categories they use the list-row layouts.
                when(categoryViewType == "trailers"){
                    true->{ TYPE_TOP_BANNER_AD }
                    else->{ TYPE_AD }
                }
            }

            is NativeAdLayout -> {
                when(categoryViewType == "trailers"){
                    true->{ TYPE_TOP_FB_BANNER_AD }
                    else->{ TYPE_HOME_FB_AD }
                }
            }
            else -> TYPE_ITEM
        }
    }

    /**
     * Reads the entry through holder.adapterPosition instead of the position argument, and runs
     * only the branch whose type code matches the holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Null entries are loading markers and have nothing to bind.
        val data = dataList[holder.adapterPosition] ?: return
        // The cast chosen here must match the holder class that onCreateViewHolder built for the
        // same category, otherwise a ClassCastException is thrown.
        if (holder.itemViewType == TYPE_ITEM) {
            when (categoryViewType) {
                "trailers" -> {
                    (holder as PremierBannerViewHolder).bind(data)
                }
                "star_cast" -> {
                    (holder as StarCastViewHolder).bind(data)
                }
                "singer" -> {
                    (holder as SingersViewHolder).bind(data)
                }
                "continue_to_watch" -> {
                    (holder as ContinueToWatchViewHolder).bind(data)
                }
                else -> {
                    (holder as LatestMovieViewHolder).bind(data)
                }
            }
        }
        // The ad branches ignore the list entry itself; each holder requests its own ad when it is
        // bound.
        if (holder.itemViewType == TYPE_AD) {
            (holder as UnifiedNativeAdViewHolder).bind()
        }
        if (holder.itemViewType == TYPE_TOP_BANNER_AD) {
            (holder as UnifiedHomeNativeAdViewHolder).bind()
        }
        if (holder.itemViewType == TYPE_HOME_FB_AD) {
            (holder as FBUnifiedNativeAdViewHolder).loadNativeAd()
        }

        if (holder.itemViewType == TYPE_TOP_FB_BANNER_AD) {
            (holder as TopBannerFbViewHolder).loadNativeAd()
        }
    }

    /**
     * A TYPE_ITEM code maps to five different holders depending on the current category, while the
     * ad and loading codes each map to a single holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Stored for the ad holders, which later load ads with this context.
        this.context =parent.context
        return when (viewType) {
            TYPE_ITEM -> {
                when (categoryViewType) {
                    "star_cast" -> {
                        // Star cast and singer rows share the row_star_cast layout, which is why
                        // SingersViewHolder looks up the star-cast view ids.
                        val view = LayoutInflater.from(context).inflate(R.layout.row_star_cast, parent, false)
                        StarCastViewHolder(view)
                    }
                    "trailers" -> {
                        val view = LayoutInflater.from(context).inflate(R.layout.row_header_pager_adapter, parent, false)
                        PremierBannerViewHolder(view)
                    }
                    "singer" -> {
                        val view = LayoutInflater.from(context).inflate(R.layout.row_star_cast, parent, false)
                        SingersViewHolder(view)
                    }
                    "continue_to_watch" -> {
                        val view = LayoutInflater.from(context).inflate(R.layout.row_continue_watch, parent, false)
                        ContinueToWatchViewHolder(view)
                    }
                    else -> {
                        val view = LayoutInflater.from(context).inflate(R.layout.row_latest_movie, parent, false)
                        LatestMovieViewHolder(view)
                    }
                }
            }
            TYPE_AD -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_home_list_native_ads, parent, false)
                UnifiedNativeAdViewHolder(view)
            }
            TYPE_TOP_BANNER_AD -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_top_banner_native_ads, parent, false)
                UnifiedHomeNativeAdViewHolder(view)
            }
            TYPE_HOME_FB_AD ->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_home_list_fb_native_ads, parent, false)
                FBUnifiedNativeAdViewHolder(view)
            }
            TYPE_TOP_FB_BANNER_AD ->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_top_banner_fb_native_ads, parent, false)
                TopBannerFbViewHolder(view)
            }
            else -> {
                // TYPE_LOADING and any unknown code fall back to the load-more row.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.load_more_layout, parent, false)
                MyViewHolderLoading(view)
            }
        }
    }

    /**
     * Default content row showing a portrait poster; tapping it reports the entry through
     * otherCategoryItemClick.
     */
    inner class LatestMovieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivPoster: AppCompatImageView = itemView.findViewById(R.id.ivPoster)

        init {
            ivPoster.setOnClickListener {
                // A holder that is being removed or animated can report NO_POSITION (-1);
                // returning here avoids indexing the list with it.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // The entry is read again at click time instead of being kept from bind, so the
                // callback gets whatever now sits at the holder's position.
                val data = dataList[adapterPosition] as HomeCategoryContent
                onHomeCategoryItemClickListener?.otherCategoryItemClick(data)
            }
        }

        fun bind(model: Any?) {
            // When the content or its poster is null, an empty string is passed to loadRoundCorner
            // together with the placeholder drawable.
            val categoryContent: HomeCategoryContent? = model as HomeCategoryContent?
            ivPoster.loadRoundCorner(
                categoryContent?.posterPortrait ?: "", R.dimen.dimen_6dp, R.drawable.ic_top_rated_place_holder_sv
            )
        }
    }

    /**
     * Banner row for the "trailers" category with a play icon and up to three purchase buttons,
     * each sending the entry to a different listener callback.
     */
    inner class PremierBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivPremierBanner = itemView.findViewById<AppCompatImageView>(R.id.ivPremierBanner)
        private val ivPlayerIcon = itemView.findViewById<AppCompatImageView>(R.id.ivPlayerIcon)
        private val rentNow = itemView.findViewById<AppCompatTextView>(R.id.btnRentNow)
        private val subscriptionNow = itemView.findViewById<AppCompatTextView>(R.id.btnSubscribeNow)
        private val btnBuyNow = itemView.findViewById<AppCompatTextView>(R.id.btnBuyNow)

        /**
         * Listeners are attached once per holder and look up the entry when tapped, so they stay
         * correct after the holder is rebound to another position.
         */
        init {
            ivPremierBanner.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // Banner and Buy Now taps are dropped when the entry is null, while Rent Now and
                // Subscribe Now pass it on even if it is null.
                val data = dataList[adapterPosition] as HomeCategoryContent?
                data?.let {
                    onHomeCategoryItemClickListener?.onPremierBannerItemClick(it)
                }
            }
            rentNow.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val data = dataList[adapterPosition] as HomeCategoryContent?
                onHomeCategoryItemClickListener?.onRentTrailerItemClick(data)
            }
            btnBuyNow.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val data = dataList[adapterPosition] as HomeCategoryContent?
                data?.let {
                    onHomeCategoryItemClickListener?.showPremiumDialog(it)
                }

            }
            subscriptionNow.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val data = dataList[adapterPosition] as HomeCategoryContent?
                onHomeCategoryItemClickListener?.onSubscribeTrailerItemClick(data)
            }
        }

        /**
         * Shows the play icon only when the URL for the active source is non-empty: youtubeUrl
         * when isYoutube is 1, previewVideo otherwise, including when the content is null.
         */
        fun bind(model: Any?) {
            val categoryContent: HomeCategoryContent? = model as HomeCategoryContent?

            if (categoryContent?.isYoutube == 1) {
                ivPlayerIcon.isVisible = categoryContent?.youtubeUrl.isNullOrEmpty().not()

            } else {
                ivPlayerIcon.isVisible = categoryContent?.previewVideo.isNullOrEmpty().not()

            }

            // When no banner image is set, an empty URL is passed to loadUrl along with the banner
            // placeholder.
            ivPremierBanner.loadUrl((categoryContent?.displayPremierBannerImage ?: ""), R.drawable.ic_premier_banner_placeholder)
            if (categoryContent != null) {
                // The flags select at most one purchase button, and all three stay hidden unless
                // is_show_content is 0. For example, isRental 1 with isMonthlyPlan 0 shows Rent
                // Now, 0 with 1 shows Subscribe Now, 1 with 1 shows Buy Now, and 0 with 0 shows
                // none.
                rentNow.isVisible = (categoryContent.isMonthlyPlan == 0 && categoryContent?.isRental == 1 && categoryContent?.is_show_content == 0)
            }
            if (categoryContent != null) {
                subscriptionNow.isVisible = (categoryContent.isRental == 0 && categoryContent.isMonthlyPlan == 1 && categoryContent.is_show_content == 0)
            }
            if (categoryContent != null) {
                btnBuyNow.isVisible = (categoryContent.isRental == 1 && categoryContent.isMonthlyPlan == 1 && categoryContent.is_show_content == 0)
            }
        }
    }

    /**
     * Person row for the "star_cast" category with a rounded photo and a name; photo taps go to
     * onStarCastItemClick.
     */
    inner class StarCastViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val starCastPoster: AppCompatImageView = itemView.findViewById(R.id.ivStarCastPoster)
        private val starCastName: AppCompatTextView = itemView.findViewById(R.id.tvStartCastName)

        init {
            starCastPoster.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val data = dataList[adapterPosition] as HomeCategoryContent?
                onHomeCategoryItemClickListener?.onStarCastItemClick(data)
            }
        }

        fun bind(model: Any?) {
            val categoryContent: HomeCategoryContent? = model as HomeCategoryContent?
            starCastPoster.loadRoundCorner(categoryContent?.photo ?: "", R.dimen.dimen_6dp, R.drawable.ic_singer_place_holder)
            starCastName.text = categoryContent?.name
        }
    }

    /**
     * Row for the "singer" category built on the star-cast layout; photo taps go to
     * onSingerItemClick.
     */
    inner class SingersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val singerPoster: AppCompatImageView = itemView.findViewById(R.id.ivStarCastPoster)
        val singerName: AppCompatTextView = itemView.findViewById(R.id.tvStartCastName)

        init {
            singerPoster.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val data = dataList[adapterPosition] as HomeCategoryContent?
                onHomeCategoryItemClickListener?.onSingerItemClick(data)
            }
        }

        fun bind(model: Any?) {
            val categoryContent: HomeCategoryContent? = model as HomeCategoryContent?
            // For this layout we are using star_cast layout
            if (categoryViewType != "trailers")
                singerPoster.loadRoundCorner(
                    categoryContent?.photo ?: "", R.dimen.dimen_6dp, R.drawable.ic_singer_place_holder
                )
            singerName.text = categoryContent?.name
        }
    }

    /**
     * Row for the "continue_to_watch" category: a poster plus a seek bar showing how far playback
     * got, with poster taps sent to continueToWatchItemClick.
     */
    inner class ContinueToWatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivPoster: AppCompatImageView = itemView.findViewById(R.id.ivPoster)
        private val videoSeekbarProgress = itemView.findViewById<AppCompatSeekBar>(R.id.videoSeekbarProgress)

        init {
            ivPoster.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val data = dataList[adapterPosition] as HomeCategoryContent?
                onHomeCategoryItemClickListener?.continueToWatchItemClick(data)
            }
        }

        fun bind(model: Any?) {
            val categoryContent: HomeCategoryContent? = model as HomeCategoryContent?
            if (categoryViewType != "trailers")
                ivPoster.loadRoundCorner(categoryContent?.posterPortrait ?: "", R.dimen.dimen_6dp, R.drawable.ic_top_rated_place_holder_sv)
            // A leading minus is stripped from the duration before parsing, so "-5400" sets a max
            // of 5400; text that is not a plain integer makes toInt throw NumberFormatException.
            categoryContent?.duration?.let { duration ->
                videoSeekbarProgress?.max = duration.removePrefix("-").toInt()
            }
            // Progress is set from the stored position converted to Int; a SeekBar clamps progress
            // into the range 0 to max.
            categoryContent?.currentPosition?.let { currentPosition ->
                videoSeekbarProgress?.progress = currentPosition.toInt()
            }
        }
    }

    /**
     * Must be called before the adapter creates rows. Holders that already exist keep their class,
     * and onBindViewHolder casts them according to the new value.
     */
    fun setCategoryViewType(categoryViewType: String) {
        this.categoryViewType = categoryViewType
    }

    /**
     * Holder for null entries; it has no bind logic.
     */
    inner class MyViewHolderLoading(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * Google native ad row for list categories. It ignores the list entry and fetches one ad per
     * bind into the UnifiedNativeAdView from its layout.
     */
    inner class UnifiedNativeAdViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var adImage = itemView.findViewById<AppCompatImageView>(R.id.ad_media)
        val adView = itemView.findViewById<UnifiedNativeAdView>(R.id.ad_view)
        val adCallToAction = itemView.findViewById<AppCompatButton>(R.id.adCallToAction)
        val adHeadline = itemView.findViewById<AppCompatTextView>(R.id.ad_headline)
        val adIcon = itemView.findViewById<AppCompatImageView>(R.id.ad_icon)
        val adStars = itemView.findViewById<AppCompatRatingBar>(R.id.ad_stars)
        val adAdvertiser = itemView.findViewById<AppCompatTextView>(R.id.ad_advertiser)
        private var currentNativeAd: UnifiedNativeAd? = null

        /**
         * Registering the asset views with the ad view lets the Google Mobile Ads SDK track clicks
         * and impressions on them; this has to happen before setNativeAd is called.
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
            // GONE hides the row and frees its space until onAdLoaded makes it visible, so a
            // request that never loads leaves the row collapsed.
            adView.visibility = View.GONE
            // Uses the adapter's context captured in onCreateViewHolder and the native ad unit id
            // from string resources.
            val builder = AdLoader.Builder(this@HomeCategoryAdapter.context, context?.getString(R.string.ad_unit_id_native))
                .forUnifiedNativeAd {
                    it?.let {

                        // Only the first image of the ad is loaded into the media view.
                        if (it.images != null && it.images.size > 0) {
                            val image = it.images.let { it1 ->
                                if (it1.size > 0) {
                                    it1[0]
                                } else {
                                    null
                                }
                            }
                            image?.let { it2 ->
                                (adView.imageView as ImageView).loadUrl(
                                    it2.uri.toString(), R.drawable.drawable_round_rect_white_bg
                                )
                            }
                        }
                        (adView.callToActionView as AppCompatButton).text = it?.callToAction
                        (adView.iconView as AppCompatImageView).setImageDrawable(it.icon?.drawable)
                        (adView.headlineView as AppCompatTextView).text = it.headline
                        // The rating bar is shown only when the ad supplies a star rating, and
                        // hidden otherwise so a recycled row drops an earlier ad's stars.
                        val stars = it.starRating
                        if (stars != null) {
                            adStars.visibility = View.VISIBLE
                            (adView.starRatingView as AppCompatRatingBar).rating = stars.toFloat()
                        } else {
                            adStars.visibility = View.GONE
                        }
                        (adView.advertiserView as AppCompatTextView).text = it.advertiser
                        // The previous ad held by this recycled holder is destroyed before the new
                        // one replaces it, releasing its resources.
                        currentNativeAd?.destroy()
                        currentNativeAd = it
                        adView.setNativeAd(it)
                    }
                }

                .withAdListener(object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        adView.visibility = View.VISIBLE
                    }
                }).build()
            // Requests a single ad; every call to bind starts another request.
            builder?.loadAds(AdRequest.Builder().build(), 1)
        }

        fun bind() {
            loadNativeAd()
        }
    }

    /**
     * Same Google native ad flow as UnifiedNativeAdViewHolder, but inflated from the top-banner
     * layout used for the "trailers" category.
     */
    inner class UnifiedHomeNativeAdViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var adImage = itemView.findViewById<AppCompatImageView>(R.id.ad_media)
        val adView = itemView.findViewById<UnifiedNativeAdView>(R.id.ad_view)
        val adCallToAction = itemView.findViewById<AppCompatButton>(R.id.adCallToAction)
        val adHeadline = itemView.findViewById<AppCompatTextView>(R.id.ad_headline)
        val adIcon = itemView.findViewById<AppCompatImageView>(R.id.ad_icon)
        val adStars = itemView.findViewById<AppCompatRatingBar>(R.id.ad_stars)
        val adAdvertiser = itemView.findViewById<AppCompatTextView>(R.id.ad_advertiser)
        private var currentNativeAd: UnifiedNativeAd? = null

        init {
            adView.imageView = adImage
            adView.callToActionView = adCallToAction
            adView.headlineView = adHeadline
            adView.iconView = adIcon
            adView.starRatingView = adStars
            adView.advertiserView = adAdvertiser
        }

        private fun loadNativeAd() {
            // INVISIBLE instead of GONE keeps the banner's space reserved while the ad loads, so
            // the layout does not shift when the ad appears.
            adView.visibility = View.INVISIBLE
            val builder = AdLoader.Builder(this@HomeCategoryAdapter.context, context?.getString(R.string.ad_unit_id_native))
                .forUnifiedNativeAd {
                    it.let {

                        if (it.images != null && it.images.size > 0) {
                            val image = it.images.let { it1 ->
                                if (it1.size > 0) {
                                    it1[0]
                                } else {
                                    null
                                }
                            }
                            image?.let { it2 ->
                                (adView.imageView as ImageView).loadUrl(
                                    it2.uri.toString(), R.drawable.drawable_round_rect_white_bg
                                )
                            }
                        }
                        (adView.callToActionView as AppCompatButton).text = it.callToAction
                        (adView.iconView as AppCompatImageView).setImageDrawable(it.icon?.drawable)
                        (adView.headlineView as AppCompatTextView).text = it.headline
                        val stars = it.starRating
                        if (stars != null) {
                            adStars.visibility = View.VISIBLE
                            (adView.starRatingView as AppCompatRatingBar).rating = stars.toFloat()
                        } else {
                            adStars.visibility = View.GONE
                        }
                        (adView.advertiserView as AppCompatTextView).text = it.advertiser
                        currentNativeAd?.destroy()
                        currentNativeAd = it
                        adView.setNativeAd(it)
                    }
                }

                .withAdListener(object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        adView.visibility = View.VISIBLE
                    }
                }).build()
            builder?.loadAds(AdRequest.Builder().build(), 1)
        }

        fun bind() {
            loadNativeAd()
        }
    }

    /**
     * Facebook Audience Network native ad row for list categories. loadNativeAd requests an ad,
     * and inflateAdData fills the row once that same ad reports it has loaded.
     */
    inner class FBUnifiedNativeAdViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        /**
         * Sets the title to the advertiser name and hides the call-to-action button when the ad
         * has none. It then registers the row with its media and icon views so the SDK can render
         * the ad and track it.
         */
        fun inflateAdData(nativeAd: NativeAd) {
            itemView.findViewById<AppCompatTextView>(R.id.native_ad_title).apply {
                text = nativeAd.advertiserName
            }
            itemView.findViewById<AppCompatButton>(R.id.native_ad_call_to_action).apply {
                // INVISIBLE keeps the button's space, so the row keeps the same size whether or
                // not the ad has a call to action.
                visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                text = nativeAd.adCallToAction
            }
            // Only the title and the call-to-action button respond to clicks; the rest of the row
            // is registered but not clickable.
            val clickableViews = arrayListOf<View>()
            clickableViews.add(itemView.findViewById<AppCompatTextView>(R.id.native_ad_title))
            clickableViews.add(itemView.findViewById<AppCompatButton>(R.id.native_ad_call_to_action))
            nativeAd.registerViewForInteraction(
                itemView, itemView.findViewById<MediaView>(R.id.native_ad_media),
                itemView.findViewById<MediaView>(R.id.native_ad_icon), clickableViews)
        }

        /**
         * The ad this holder last requested, kept so that the next load can destroy it.
         */
        private var currentNativeAd: NativeAd? = null

        fun loadNativeAd() {
            // Destroying the previous ad first means that rebinding this recycled holder discards
            // any request for the old row that is still in flight.
            currentNativeAd?.destroy()
            // The context passed is the adapter's, captured in onCreateViewHolder, together with
            // the Facebook native ad unit id from string resources.
            val nativeAd = com.facebook.ads.NativeAd(context, context?.getString(R.string.fb_ad_unit_id_native))
            currentNativeAd = nativeAd

            // Impressions, media downloads and clicks are not handled here, and errors are only
            // logged, so a failed load leaves the row as it was inflated.
            val adListener: NativeAdListener = object : NativeAdListener {
                override fun onMediaDownloaded(p0: Ad?) {
                }

                override fun onLoggingImpression(p0: Ad?) {
                }

                override fun onError(p0: Ad?, adError: AdError?) {
                    Timber.e("Native ad failed to load: %s", adError?.errorMessage)
                }

                // Called when ad is loaded and ready to display
                override fun onAdLoaded(ad: Ad?) {
                    // Only the ad that was requested here is shown
                    if (nativeAd == null || nativeAd != ad) {
                        return
                    }
                    nativeAd?.let {
                        inflateAdData(it)
                    }

                }

                // Callback when the ad is clicked
                override fun onAdClicked(p0: Ad?) {}
            }


            // The listener is attached through the load config of this NativeAd, so its callbacks
            // refer only to this request.
            val loadAdConfig = nativeAd
                .buildLoadAdConfig()
                .withAdListener(adListener)
                .build()

            nativeAd.loadAd(loadAdConfig)

        }
    }
}
