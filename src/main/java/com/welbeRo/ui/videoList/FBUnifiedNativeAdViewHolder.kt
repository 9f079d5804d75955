package com.welbeRo.ui.videoList

import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.welbeRo.R

import java.util.ArrayList

import timber.log.Timber

/*
  This holder view displays a Facebook native ad
  on the fragment / activity view
*/
class FBUnifiedNativeAdViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Registers only the title and the call-to-action button as clickable, so taps elsewhere in
     * the row do not go to the ad.
     */
    fun inflateAdData(nativeAd: NativeAd) {
        itemView.findViewById<AppCompatTextView>(R.id.nativeAdTitle).text = nativeAd.advertiserName
        itemView.findViewById<AppCompatButton>(R.id.nativeAdCallToAction).visibility =
            if (nativeAd.hasCallToAction()) {
                View.VISIBLE
            } else {
                // INVISIBLE keeps the button's layout space, so the row keeps its shape when the
                // ad has no call to action.
                View.INVISIBLE
            }
        itemView.findViewById<AppCompatButton>(R.id.nativeAdCallToAction).text =
            nativeAd.adCallToAction
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(itemView.findViewById(R.id.nativeAdTitle))
        clickableViews.add(itemView.findViewById(R.id.nativeAdCallToAction))
        nativeAd.registerViewForInteraction(
            itemView,
            itemView.findViewById<MediaView>(R.id.nativeAdMedia),
            itemView.findViewById<MediaView>(R.id.nativeAdIcon),
            clickableViews
        )
    }

    private var currentNativeAd: NativeAd? = null

    /**
     * Each call builds a new NativeAd with the unit id from string resources and starts its own
     * load request. The ad loaded before is destroyed.
     */
    fun loadNativeAd() {
        currentNativeAd?.destroy()
        val nativeAd =
            NativeAd(view.context, view.context?.getString(R.string.fb_ad_unit_id_native))
        currentNativeAd = nativeAd
        val nativeAdListener: NativeAdListener = object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad?) {
                // Native ad finished downloading all assets
            }

            override fun onError(ad: Ad?, adError: AdError?) {
                // Native ad failed to load
                Timber.e("Native ad failed to load: %s", adError?.errorMessage)
            }

            override fun onAdLoaded(ad: Ad?) {
                // Views are filled only when the loaded ad is the instance this call requested.
                if (nativeAd == null || nativeAd != ad) {
                    return
                }

                inflateAdData(nativeAd)
            }

            override fun onAdClicked(ad: Ad?) {
                // Native ad clicked
            }

            override fun onLoggingImpression(ad: Ad?) {
                // Native ad impression
            }
        }

        // Initiate a request to load an ad.
        nativeAd.loadAd(
            nativeAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build()
        )
    }

}
