/*
 * View holder that fills a top-banner row with a Facebook Audience Network native ad. loadNativeAd
 * destroys any ad held in currentNativeAd, creates and stores a new one, and requests it with a
 * listener. When that same ad reports loaded, inflateAdData copies its text fields into the row's
 * views and registers the row for ad interaction. Each holder keeps at most one live ad object.
 */
package com.welbeRo.ui.home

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

/* Top banner facebook native ad viewholder class */
class TopBannerFbViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    fun inflateAdData(nativeAd: NativeAd) {
        val tvAdHeadLine = itemView.findViewById<AppCompatTextView>(R.id.tvAdHeadLine)
        tvAdHeadLine.text = nativeAd.advertiserName
        val topBannerAdCallToAction =
            itemView.findViewById<AppCompatButton>(R.id.topBannerAdCallToAction)
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        topBannerAdCallToAction.visibility =
            if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        topBannerAdCallToAction.text = nativeAd.adCallToAction
        itemView.findViewById<AppCompatTextView>(R.id.topNativeAdSponsoredLabel).text =
            nativeAd.sponsoredTranslation
        itemView.findViewById<AppCompatTextView>(R.id.nativeAdSocialContext).text =
            nativeAd.adSocialContext

        // Only the headline and the call-to-action button are registered as clickable; the media
        // and icon views are passed to the SDK separately.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(tvAdHeadLine)
        clickableViews.add(topBannerAdCallToAction)

        // Register the Title and CTA button to listen for clicks.
        val fbAdMediaTopBanner = itemView.findViewById<MediaView>(R.id.fbAdMediaTopBanner)
        nativeAd.registerViewForInteraction(
            itemView,
            fbAdMediaTopBanner,
            itemView.findViewById<MediaView>(R.id.fbAdIcon),
            clickableViews
        )
    }

    /**
     * Holds the most recently requested ad so that the next loadNativeAd call can destroy it
     * before replacing it.
     */
    private var currentNativeAd: NativeAd? = null

    fun loadNativeAd() {
        currentNativeAd?.destroy()
        val nativeAd = NativeAd(view.context, view.context?.getString(R.string.fb_ad_unit_id_native))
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
                // Native ad is loaded and ready to be displayed
                if (nativeAd == null || nativeAd != ad) {
                    return
                }
                // Inflate Native Ad into Container
                inflateAdData(nativeAd)
            }

            override fun onAdClicked(ad: Ad?) {
                // Native ad clicked
            }

            override fun onLoggingImpression(ad: Ad?) {
                // Native ad impression
            }
        }

        // Request an ad
        nativeAd.loadAd(
            nativeAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build()
        )

    }
}
