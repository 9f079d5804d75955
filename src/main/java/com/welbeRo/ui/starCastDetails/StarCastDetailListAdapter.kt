/*
 * Adapter for a RecyclerView list that mixes star cast movie entries, native ad rows and a loading
 * row. getItemViewType picks a row type from the runtime class of each element, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder sends the element to that holder.
 * onCreateViewHolder also stores the parent context, which UnifiedNativeAdViewHolder needs to
 * build its ad loader, so a holder must be created before ads load. Taps on movie rows go to the
 * optional OnStarCastItemClickListener.
 */
package com.welbeRo.ui.starCastDetails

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
import com.welbeRo.ui.starCastDetails.model.StarCastDetailsData
import com.welbeRo.ui.videoList.FBUnifiedNativeAdViewHolder
import com.welbeRo.utils.extention.inflate
import com.welbeRo.utils.glide.loadRoundCorner
import com.welbeRo.utils.glide.loadUrl
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.row_star_cast_movies_list.*
import timber.log.Timber

class StarCastDetailListAdapter(
	private val onClickListener: OnStarCastItemClickListener? = null,
	dataList: List<Any?>
) : BaseAdapter<Any?>(dataList) {

	/**
	 * Null until the first holder is created; read when each unified ad row builds its loader.
	 */
	var context: Context? = null
	/**
	 * Example: elements [StarCastDetailsData, null, UnifiedNativeAdView] give normal, loading and
	 * unified ad types for positions 0, 1 and 2, so null entries act as the load-more row.
	 */
	override fun getItemViewType(position: Int): Int {
		val obj: Any? = dataList?.let { it[position] }
		obj ?: return VIEWTYPE_LOADING
		val model: Any = obj
		if (model != null && model is UnifiedNativeAdView) {
			return VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE
		}
		if (model != null && model is NativeAdLayout) {
			// NativeAdLayout elements use the literal 30, and onBindViewHolder and
			// onCreateViewHolder compare against the same literal, so all three must change
			// together.
			return 30
		}
		return VIEWTYPE_NORMAL
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		super.onBindViewHolder(holder, position)
		// Reads the element at the holder's adapter position, and nothing is bound when that
		// element is null, so loading rows show only their inflated layout.
		val obj: Any? = dataList?.let { it[holder.adapterPosition] }
		obj?.let { model ->
			if (holder.itemViewType == VIEWTYPE_NORMAL) {
				(holder as ItemViewHolder).bind(model)
			}
			// Unified ad rows start a new ad request on every bind and do not use the element
			// stored in the list.
			if(holder.itemViewType==VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE){
				(holder as UnifiedNativeAdViewHolder).bind()
			}
			// Rows of type 30 call loadNativeAd on their holder each time they are bound.
			if(holder.itemViewType==30){
				(holder as FBUnifiedNativeAdViewHolder).loadNativeAd()
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		context = parent.context
		if (viewType == VIEWTYPE_NORMAL) {
			return ItemViewHolder(parent.inflate(R.layout.row_star_cast_movies_list))
		}
		if (viewType == VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE) {
			return UnifiedNativeAdViewHolder(
				LayoutInflater.from(parent.context).inflate(
					R.layout.row_singer_details_list_native_ads,
					parent,
					false
				)
			)
		}
		if (viewType == 30) {
			return FBUnifiedNativeAdViewHolder(
				LayoutInflater.from(parent.context).inflate(
					R.layout.row_video_list_fb_native_ads,
					parent,
					false
				)
			)
		}
		// Every other view type, including VIEWTYPE_LOADING, gets the load-more layout.
		return MyViewHolderLoading(
			LayoutInflater.from(parent.context).inflate(
				R.layout.load_more_layout,
				parent,
				false
			)
		)
	}

	inner class ItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
		LayoutContainer {
		init {
			// The item is looked up by adapter position at click time, so taps stay correct after
			// inserts or removals, and NO_POSITION taps are ignored. The cast assumes only
			// StarCastDetailsData elements reach normal rows.
			cvMovieThumb.setOnClickListener {
				if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
				Timber.d("")
				(dataList[adapterPosition]!! as StarCastDetailsData).let {
					onClickListener?.onStarCastClick(it)
				}
			}
		}

		fun bind(data: Any?) {
			(data as StarCastDetailsData).apply {
				tvMovieName.text = this.name
				ivMovieThumb.loadRoundCorner(
					posterPortrait.orEmpty(),
					R.dimen.dimen_6dp,
					R.drawable.ic_top_rated_place_holder_sv
				)
			}
		}
	}

	inner class MyViewHolderLoading(val view: View) :
		RecyclerView.ViewHolder(view)


	/**
	 * Holds at most one loaded native ad at a time in currentNativeAd.
	 */
	inner class UnifiedNativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {

		var adImage: AppCompatImageView = itemView.findViewById(R.id.ad_media)
		val adView: UnifiedNativeAdView = itemView.findViewById(R.id.ad_view)
		val adCallToAction: AppCompatButton = itemView.findViewById(R.id.adCallToAction)
		val adHeadline: AppCompatTextView = itemView.findViewById(R.id.ad_headline)
		val adIcon: AppCompatImageView = itemView.findViewById(R.id.ad_icon)
		val adAdvertiser: AppCompatTextView = itemView.findViewById(R.id.ad_advertiser)
		private var currentNativeAd: UnifiedNativeAd? = null

		init {
			// Registers the asset views with the ad view once per holder, so the load callback
			// reaches them through adView's properties.
			adView.imageView = adImage
			adView.callToActionView = adCallToAction
			adView.headlineView = adHeadline
			adView.iconView = adIcon
			adView.advertiserView = adAdvertiser
		}

		private fun loadNativeAd() {
			// Takes the adapter's context, so it depends on onCreateViewHolder having run. The ad
			// unit id comes from the ad_unit_id_native string resource.
			val builder: AdLoader.Builder = AdLoader.Builder(context, context?.getString(R.string.ad_unit_id_native))
			val adLoader: AdLoader? = builder.forUnifiedNativeAd { unifiedNativeAd ->
				unifiedNativeAd.images?.firstOrNull()?.let {
					(adView.imageView as ImageView).loadUrl(
						it.uri.toString(),
						R.drawable.drawable_round_rect_white_bg
					)
				}
				(adView.callToActionView as AppCompatButton).text = unifiedNativeAd.callToAction
				// Optional assets are cleared when absent.
				(adView.iconView as AppCompatImageView).setImageDrawable(unifiedNativeAd.icon?.drawable)
				(adView.headlineView as AppCompatTextView).text = unifiedNativeAd.headline
				(adView.advertiserView as AppCompatTextView).text = unifiedNativeAd.advertiser
				adView.setNativeAd(unifiedNativeAd)
				// Destroys the ad this holder showed before and keeps the new one, so rebinding
				// the row releases the older ad.
				currentNativeAd?.destroy()
				currentNativeAd = unifiedNativeAd


			}?.withAdListener(object : AdListener() {
				override fun onAdLoaded() {
					super.onAdLoaded()
					// The ad view becomes visible only after an ad loads, and nothing here hides
					// it again.
					adView.visibility = View.VISIBLE
				}
			})?.build()

			// Requests exactly one ad, and the request is skipped when the loader is null.
			adLoader?.loadAds(AdRequest.Builder().build(), 1)
		}

		fun bind() {
			this.loadNativeAd()
		}
	}
	/**
	 * Receives the StarCastDetailsData of the tapped movie row.
	 */
	interface OnStarCastItemClickListener {
		fun onStarCastClick(starCastDetailsData: StarCastDetailsData?)
	}
}
