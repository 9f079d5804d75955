/*
 * Shows a watch list in a RecyclerView that mixes movie rows, AdMob native ad rows, Facebook
 * native ad rows and null placeholders that render as a loading row. getItemViewType picks a view
 * type from each element's runtime type, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder calls that holder's bind or load method. Movie row clicks are
 * passed to OnWatchlistContentClickListener with the MyWatchListData at the clicked position. The
 * context field is shared state: onCreateViewHolder sets it and the AdMob loader reads it, so ads
 * are requested only after a holder has been created.
 */
package com.welbeRo.ui.myWatchList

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
import androidx.cardview.widget.CardView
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
import com.welbeRo.ui.myWatchList.model.MyWatchListData
import com.welbeRo.ui.videoList.FBUnifiedNativeAdViewHolder
import com.welbeRo.utils.extention.inflate
import com.welbeRo.utils.glide.loadRoundCorner
import com.welbeRo.utils.glide.loadUrl

import kotlinx.android.extensions.LayoutContainer

class WatchMovieListAdapter(val onClickListener: OnWatchlistContentClickListener, dataList: List<Any?>) : BaseAdapter<Any>(dataList) {

   /**
    * The element's type decides the row. For a list of [movie, adView, null] this returns NORMAL,
    * UNIFIED_NATIVE_AD and LOADING in that order. Any element that is not null and not an ad view
    * counts as a normal row.
    */
   override fun getItemViewType(position: Int): Int {
      val value = dataList[position]
      return when(value){
         null -> VIEWTYPE_LOADING
         is UnifiedNativeAdView -> VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE//admob ad view
         is NativeAdLayout -> 30//facebook ad view
         else -> VIEWTYPE_NORMAL
      }
   }


   /**
    * The model is read at holder.adapterPosition, not at position. A null model skips all binding,
    * so loading rows stay as inflated.
    */
   override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      super.onBindViewHolder(holder, position)
      val model = dataList[holder.adapterPosition]


      if(model!=null){
         if (holder.itemViewType==VIEWTYPE_NORMAL) {
            (holder as ItemViewHolder).bind(model)
         }
         // Each bind of an AdMob row starts a new ad request, so a row that scrolls back into view
         // loads a fresh ad.
         if (holder.itemViewType==VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE) {
            (holder as UnifiedNativeAdViewHolder).bind()
         }
         // The literal 30 must match the value used in getItemViewType and onCreateViewHolder, or
         // Facebook rows get the wrong holder.
         if (holder.itemViewType==30) {
            (holder as FBUnifiedNativeAdViewHolder).loadNativeAd()
         }
      }


   }

   /**
    * Stays null until the first onCreateViewHolder call, and is then overwritten with each
    * parent's context.
    */
   var context:Context?=null
   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      context=parent.context
      return when(viewType){
         VIEWTYPE_NORMAL ->  ItemViewHolder(parent.inflate(R.layout.row_watch_list_adapter))
         VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE ->  UnifiedNativeAdViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_video_list_native_ads, parent, false))
          // The else branch covers VIEWTYPE_LOADING and any view type not matched above.
          30 ->  FBUnifiedNativeAdViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_video_list_fb_native_ads, parent, false))
         else -> MyViewHolderLoading(LayoutInflater.from(parent.context).inflate(R.layout.load_more_layout, parent, false))
      }
   }



   /**
    * Wires both click listeners once, in init, and looks up the clicked item at click time, so
    * recycled holders report the item they currently show.
    */
   inner class ItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
      val ivPoster: AppCompatImageView =itemView.findViewById(R.id.ivPoster)

      init {
         containerView.findViewById<AppCompatImageButton>(R.id.ibRemoveWatchlist).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
               // A holder whose item was removed or is not yet laid out reports NO_POSITION (-1),
               // which is not a valid list index.
               if (adapterPosition == RecyclerView.NO_POSITION) return
               val model = dataList[adapterPosition] as MyWatchListData?

               onClickListener.onWatchlistMenuClick(model)

            }
         })
         containerView.findViewById<CardView>(R.id.clWatchlistMainLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
               if (adapterPosition == RecyclerView.NO_POSITION) return
               val model = dataList[adapterPosition] as MyWatchListData?
               onClickListener.onWatchlistItemClick(model)
            }
         })
      }

      fun bind(model:Any?) {
         val video = model as MyWatchListData
         // A null posterPortrait is passed as an empty string, together with a 6dp corner dimen
         // and a placeholder drawable.
         ivPoster.loadRoundCorner(video.posterPortrait ?: "", R.dimen.dimen_6dp, R.drawable.ic_top_rated_place_holder_sv)

      }
   }

   inner class MyViewHolderLoading(val view: View) : RecyclerView.ViewHolder(view)

   /**
    * Reuses one UnifiedNativeAdView per holder and fills it with whichever ad most recently
    * finished loading.
    */
   inner class UnifiedNativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {

      var adImage: AppCompatImageView = itemView.findViewById(R.id.ad_media)
      val adView: UnifiedNativeAdView = itemView.findViewById<View>(R.id.ad_view) as UnifiedNativeAdView
      val adCallToAction: AppCompatButton = itemView.findViewById(R.id.adCallToAction)
      val adHeadline: AppCompatTextView = itemView.findViewById(R.id.ad_headline)
      val adIcon: AppCompatImageView = itemView.findViewById(R.id.ad_icon)
      val adStars: AppCompatRatingBar = itemView.findViewById(R.id.ad_stars)
      val adAdvertiser: AppCompatTextView = itemView.findViewById(R.id.ad_advertiser)
      private var currentNativeAd: UnifiedNativeAd? = null


      /**
       * The asset views are registered with the ad view once, so later loads only set their
       * content before setNativeAd.
       */
      init {
         adView.setImageView(adImage)
         adView.setCallToActionView(adCallToAction)
         adView.setHeadlineView(adHeadline)
         adView.setIconView(adIcon)
         adView.starRatingView = adStars
         adView.advertiserView = adAdvertiser

      }

      /**
       * The AdLoader is built from the shared context and the native ad unit id string resource.
       */
      private fun loadNativeAd(){
         val adLoader = AdLoader.Builder(context, context?.getString(R.string.ad_unit_id_native))
            .forUnifiedNativeAd { ad ->

               var unifiedNativeAd:UnifiedNativeAd?=ad

               if(unifiedNativeAd!=null) {
                  // Only the first image is shown, and an empty image list leaves the media view
                  // unchanged.
                  if (unifiedNativeAd.images != null && unifiedNativeAd.images.size > 0) {
                     unifiedNativeAd.images?.get(0)?.let {
                        (adView.imageView as ImageView).loadUrl(it.uri.toString(),R.drawable.drawable_round_rect_white_bg)
                     }
                  }
                  (adView.callToActionView as AppCompatButton).text=unifiedNativeAd.callToAction

                  (adView.iconView as AppCompatImageView).setImageDrawable(unifiedNativeAd.icon?.drawable)
                  (adView.headlineView as AppCompatTextView).text=unifiedNativeAd.headline

                  (adView.advertiserView as AppCompatTextView).text=unifiedNativeAd.advertiser
                  // The previous ad is destroyed before it is replaced, so repeated binds do not
                  // keep older ads alive.
                  currentNativeAd?.destroy()
                  currentNativeAd = unifiedNativeAd
                  // Called after the asset views are filled, this attaches the ad to the view so
                  // the SDK can track it.
                  adView.setNativeAd(unifiedNativeAd)
               }

            }
            .withAdListener(object : AdListener() {
               override fun onAdLoaded() {
                  super.onAdLoaded()
                  // The ad view is made visible only once a load succeeds.
                  adView.visibility=View.VISIBLE
               }
            })
            .build()

         // The count of 1 requests a single ad for this holder.
         adLoader?.loadAds(
            AdRequest.Builder().build(),1
         )

      }
      fun bind(){
         loadNativeAd()
      }
   }

   /**
    * Both callbacks receive the clicked row's MyWatchListData, either for the whole card or for
    * the remove button.
    */
   interface OnWatchlistContentClickListener {
      fun onWatchlistItemClick(model:MyWatchListData?)
      fun onWatchlistMenuClick(model:MyWatchListData?)
   }
}
