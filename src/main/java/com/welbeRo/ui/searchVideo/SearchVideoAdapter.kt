/*
 * Shows a RecyclerView list that mixes search suggestions, native ad slots and a load-more row.
 * getItemViewType picks a row type from the runtime type of each dataList entry,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder hands the entry
 * to that holder. Suggestion rows show a name and report taps through OnSearchItemClickListener,
 * while ad rows request one native ad on every bind and fill their views when it arrives. The
 * context field is set in onCreateViewHolder and read later by the ad loader, so ad loading relies
 * on a holder having been created first.
 */
package com.welbeRo.ui.searchVideo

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
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseAdapter
import com.welbeRo.ui.searchVideo.model.SearchSuggestionData
import com.welbeRo.utils.extention.inflate
import com.welbeRo.utils.glide.loadUrl
import kotlinx.android.extensions.LayoutContainer

/**
 * onClickListener is optional; when it is null, taps on suggestion rows do nothing.
 */
class SearchVideoAdapter(private val onClickListener: OnSearchItemClickListener? = null, dataList: List<Any?>) : BaseAdapter<Any?>(dataList) {
    /**
     * Holds the parent context from the latest onCreateViewHolder call, which the ad holders use
     * for the unit id string and the AdLoader.
     */
    private var context: Context? = null
    interface OnSearchItemClickListener {
        /**
         * Receives the tapped entry, already cast to SearchSuggestionData.
         */
        fun onSearchItemClick(searchSuggestionData: SearchSuggestionData?)
    }

    // A null entry is the load-more placeholder, a UnifiedNativeAdView entry is an ad slot
    companion object {
        private const val VIEW_TYPE_LOADING = 0
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_ADS = 2
    }

    /**
     * Null is checked first, then the ad view, and anything else counts as an item; for example,
     * the list [suggestion, adView, null] gives the types 1, 2 and 0.
     */
    override fun getItemViewType(position: Int): Int {
        val listItem = dataList[position]

        if (listItem == null) {
            return VIEW_TYPE_LOADING
        } else if (listItem is UnifiedNativeAdView) {
            return VIEW_TYPE_ADS
        } else {
            return VIEW_TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Reads by holder.adapterPosition rather than the position argument, and the null check
        // skips loading rows, which need no binding.
        val listItem = dataList[holder.adapterPosition]

        if (listItem != null) {
            if (holder.itemViewType == VIEW_TYPE_ITEM) {
                (holder as ItemViewHolder).bind(listItem)
            }
            if (holder.itemViewType == VIEW_TYPE_ADS) {
                (holder as UnifiedNativeAdViewHolder).bind()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        context = parent.context

        // Any viewType that is neither item nor ads, including loading (0), falls through to the
        // load-more layout.
        if (viewType == VIEW_TYPE_ITEM) {
            val view = parent.inflate(R.layout.row_search_video_adapter)
            holder = ItemViewHolder(view)
        } else if (viewType == VIEW_TYPE_ADS) {
            val menuItemLayoutView = LayoutInflater.from(context).inflate(R.layout.row_search_videos_native_ads, parent, false)
            holder = UnifiedNativeAdViewHolder(menuItemLayoutView)
        } else {
            val v = LayoutInflater.from(context).inflate(R.layout.load_more_layout, parent, false)
            holder = MyViewHolderLoading(v)
        }

        return holder
    }

    inner class ItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {


        init {
            itemView.setOnClickListener {
                // NO_POSITION occurs while a row is being removed or before layout, and returning
                // early keeps -1 from being used as an index into dataList.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // The cast holds because getItemViewType sends only non-null, non-ad entries to
                // this holder.
                val searchSuggestionData = dataList[adapterPosition] as SearchSuggestionData
                onClickListener?.onSearchItemClick(searchSuggestionData)
            }
        }

        fun bind(model: Any) {
            val _model = model as SearchSuggestionData
            containerView.findViewById<AppCompatTextView>(R.id.tvSearchSuggestion).text = _model.name

        }
    }

    inner class MyViewHolderLoading(val view: View) : RecyclerView.ViewHolder(view)
    inner class UnifiedNativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The lookups run once per holder, and init then registers these child views as the ad
         * view's asset views.
         */
        private var adImage: AppCompatImageView = itemView.findViewById(R.id.ad_media)
        val adView: UnifiedNativeAdView = itemView.findViewById(R.id.ad_view)

        private val adCallToAction: AppCompatButton = itemView.findViewById(R.id.adCallToAction)
        private val adHeadline: AppCompatTextView = itemView.findViewById(R.id.ad_headline)
        private val adIcon: AppCompatImageView = itemView.findViewById(R.id.ad_icon)
        private val adStars: AppCompatRatingBar = itemView.findViewById(R.id.ad_stars)
        private val adAdvertiser: AppCompatTextView = itemView.findViewById(R.id.ad_advertiser)
        /**
         * Keeps the ad currently shown by this holder so that a newer ad can destroy it before
         * taking its place.
         */
        private var currentNativeAd: UnifiedNativeAd? = null

        init {
            adView.imageView = adImage

            adView.callToActionView = adCallToAction
            adView.headlineView = adHeadline
            adView.iconView = adIcon
            adView.starRatingView = adStars
            adView.advertiserView = adAdvertiser
        }

        /**
         * Builds a loader for the native unit id from resources, requests a single ad, and fills
         * the asset views inside the callback.
         */
        private fun loadNativeAd() {
            val builder = AdLoader.Builder(context, context?.getString(R.string.ad_unit_id_native))
            builder.forUnifiedNativeAd { unifiedNativeAd ->
                if (unifiedNativeAd == null) return@forUnifiedNativeAd
                // Only the first image is loaded, using its URI as a string.
                if (unifiedNativeAd.images != null && unifiedNativeAd.images.size > 0) {
                    unifiedNativeAd.images?.get(0)?.let {
                        (adView.imageView as ImageView).loadUrl(it.uri.toString(), R.drawable.drawable_round_rect_white_bg)
                    }

                }

                (adView.callToActionView as AppCompatButton).text = unifiedNativeAd.callToAction
                // Icon and advertiser are optional. When absent, the view is cleared.
                (adView.iconView as AppCompatImageView).setImageDrawable(unifiedNativeAd.icon?.drawable)

                (adView.headlineView as AppCompatTextView).text = unifiedNativeAd.headline

                (adView.advertiserView as AppCompatTextView).text = unifiedNativeAd.advertiser


                // The previous ad is destroyed before the new one is stored, so a recycled holder
                // does not keep the old ad; setNativeAd comes last, after every asset view holds
                // the new content.
                currentNativeAd?.destroy()
                currentNativeAd = unifiedNativeAd
                adView.setNativeAd(unifiedNativeAd)

            }
            val adLoader = builder.withAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // The ad view becomes visible only after a load succeeds, and nothing here
                    // hides it again.
                    adView.visibility = View.VISIBLE
                }
            }).build()
            if (adLoader != null) {
                // The count of 1 asks for a single ad per request.
                adLoader.loadAds(AdRequest.Builder().build(), 1)
            }
        }

        /**
         * Each bind starts a fresh request, so a slot that scrolls back into view loads a new ad.
         */
        fun bind() {
            loadNativeAd()
        }

    }
}
