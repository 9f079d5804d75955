package com.welbeRo.ui.videoDetails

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

import timber.log.Timber

/**
 * Requests a native ad and binds it into this holder's own item view.
 */
class FBTopRatedUnifiedNativeAdViewHolder(val view: View) :
    RecyclerView.ViewHolder(view) {

    fun inflateAdData(nativeAd: NativeAd) {
        // Set the text
        itemView.findViewById<AppCompatTextView>(R.id.nativeAdTitle).text = nativeAd.advertiserName

        // Toggle the call to action button to hide or show it
        // depending on the ad creative
        itemView.findViewById<AppCompatButton>(R.id.nativeAdCallToAction).visibility =
            if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        // Text is set even when the button is hidden; INVISIBLE, unlike GONE, keeps its space in
        // the layout.
        itemView.findViewById<AppCompatButton>(R.id.nativeAdCallToAction).text = nativeAd.adCallToAction

        // Register the clickable views of the ad for interaction
        val clickableViews = mutableListOf<View>()
        // Only the title and call-to-action respond to taps; media and icon views are passed
        // separately below.
        clickableViews.add(itemView.findViewById<AppCompatTextView>(R.id.nativeAdTitle))
        clickableViews.add(itemView.findViewById<AppCompatButton>(R.id.nativeAdCallToAction))
        nativeAd.registerViewForInteraction(
            itemView,
            itemView.findViewById<MediaView>(R.id.nativeAdMedia),
            itemView.findViewById<MediaView>(R.id.nativeAdIcon),
            clickableViews
        )

    }

    private var currentNativeAd: NativeAd? = null

    /**
     * Each call creates a new NativeAd; binding happens later, in onAdLoaded.
     */
    fun loadNativeAd() {
        currentNativeAd?.destroy()
        var nativeAd = NativeAd(this.view.context, this.view.context?.getString(R.string.fb_ad_unit_id_native))
        currentNativeAd = nativeAd
        val nativeAdListener: NativeAdListener = object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad?) {
                // Native ad finished downloading all assets
            }

            override fun onError(ad: Ad?, adError: AdError?) {
                // Failures are only logged, and the item view keeps whatever it showed before.
                Timber.e("Native ad failed to load: %s", adError?.errorMessage)
            }

            override fun onAdLoaded(ad: Ad?) {
                // Ignore callbacks for any ad other than the one requested here
                if (nativeAd == null || nativeAd != ad) {
                    return
                }
                // Inflate Native Ad into Container
                inflateAdData(nativeAd!!)
            }

            override fun onAdClicked(ad: Ad?) {
            }

            override fun onLoggingImpression(ad: Ad?) {}

        }
        // Request an ad
        nativeAd!!.loadAd(
            nativeAd!!.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build()
        )
    }
}
