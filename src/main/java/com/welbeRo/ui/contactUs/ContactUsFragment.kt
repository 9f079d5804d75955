/*
 * Fills in a contact screen's title and address, then sends taps on four views through one
 * single-click listener. The listener opens a maps app at fixed coordinates for the location pin,
 * or an email app for the address text. Three private helpers each build a fresh coupon or video
 * dialog, keep it in a nullable field and show it on the child fragment manager.
 */
package com.welbeRo.ui.contactUs

import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.videoDetails.MovieCouponDialog
import com.welbeRo.ui.videoDetails.OfferCouponDialog
import com.welbeRo.ui.videoDetails.WatchVideoDialog
import com.welbeRo.utils.extention.openEmailApp
import com.welbeRo.utils.listener.OnSingleClickListener

class ContactUsFragment : BaseFragment() {
    private var watchVideoDialog: WatchVideoDialog? = null
    private var movieCouponDialog: MovieCouponDialog? = null
    private var offerCouponDialog: OfferCouponDialog? = null

    /**
     * Compares the tapped view by equality against views looked up again from the root view on
     * each click. The first matching branch runs, and a view that matches no branch does nothing.
     */
    private val singleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            when (view) {
                requireView().findViewById<AppCompatImageView>(R.id.ivLocationPin) -> {
                    openGoogleMap()
                }
                requireView().findViewById<AppCompatImageView>(R.id.ivEmail),
                requireView().findViewById<AppCompatTextView>(R.id.tvContactUsTitle) -> {
                    // No action for these views
                }
                requireView().findViewById<AppCompatTextView>(R.id.tvEmailAddress) -> {
                    // Skipped silently when the fragment is detached and activity is null.
                    activity?.let { it.openEmailApp() }
                }
            }
        }
    }

    override fun defineLayoutResource(): Int {
        return R.layout.fragment_contact_us
    }

    override fun initializeComponent(view: View) {
        loadInterstitialAds()
        showBottomNavigation(false)
        // The title comes from a string resource, so it follows the device language.
        requireView().findViewById<AppCompatTextView>(R.id.tvTitle).text = activity!!.resources.getText(R.string.contact_us)
        // The address is read from stored preferences each time the component is set up, not from
        // a layout resource.
        requireView().findViewById<AppCompatTextView>(R.id.tvContactUsAddress).text = preference.contactAddress
    }



    /**
     * Each call replaces the stored reference with a new instance and shows it under the class's
     * simple name as its tag, for example "MovieCouponDialog".
     */
    private fun showMovieCouponDialog() {
        movieCouponDialog = MovieCouponDialog()
        movieCouponDialog?.show(childFragmentManager, MovieCouponDialog::class.java.simpleName)
    }

    private fun showSubscriptionCouponDialog() {
        offerCouponDialog = OfferCouponDialog()
        offerCouponDialog?.show(childFragmentManager, OfferCouponDialog::class.java.simpleName)
    }

    private fun showWatchVideoDialog() {
        watchVideoDialog = WatchVideoDialog()
        watchVideoDialog?.show(childFragmentManager, WatchVideoDialog::class.java.simpleName)
    }

    fun openGoogleMap() {
        val uri = Uri.parse("geo:12.3456,65.4321")
        val mapIntent = Intent(Intent.ACTION_VIEW, uri)
        // Limiting the intent to this package means no other map app can answer it.
        mapIntent.setPackage("com.google.android.apps.maps")
        // When that package is absent or cannot handle the URI, resolveActivity returns null and
        // the tap does nothing instead of throwing on startActivity.
        if (mapIntent.resolveActivity(activity!!.packageManager) != null) {
            startActivity(mapIntent)
        }
    }

    override fun setListener() {
        // Only these four views get the listener, and the when branches in singleClickListener
        // cover exactly these four.
        requireView().findViewById<AppCompatImageView>(R.id.ivLocationPin).setOnClickListener(singleClickListener)
        requireView().findViewById<AppCompatImageView>(R.id.ivEmail).setOnClickListener(singleClickListener)
        requireView().findViewById<AppCompatTextView>(R.id.tvContactUsTitle).setOnClickListener(singleClickListener)
        requireView().findViewById<AppCompatTextView>(R.id.tvEmailAddress).setOnClickListener(singleClickListener)
    }
}
