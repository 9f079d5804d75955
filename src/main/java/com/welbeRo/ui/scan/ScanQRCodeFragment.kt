/*
 * Runs a camera QR scanner, sends each decoded code to the view model for a check, and then either
 * saves it as a rental or registers it as a monthly subscription. initializeComponent reads the
 * arguments, asks for camera permission or builds the scanner, and then subscribes to the view
 * model's LiveData. The decoded text is kept in qrCode so that the follow-up save or monthly
 * request sends the same code. The checked type picks the path, and success on either path leads
 * to manageNavigationForMonthlyRental. The scanner's camera is held only while the fragment is
 * resumed, and it is released while the confirmation dialog is open.
 */
package com.welbeRo.ui.scan

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.budiyev.android.codescanner.DecodeCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.zxing.Result
import com.welbeRo.R
import com.welbeRo.ui.common.RC_CAMERA_PERM
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.dialog.ConfirmationSubscriptionDialog
import com.welbeRo.ui.language.SelectLanguageFragment
import com.welbeRo.ui.myRental.MyRentalFragment
import com.welbeRo.ui.mySubscription.MySubscriptionFragment
import com.welbeRo.ui.qrScan.ScanQRCodeRequest
import com.welbeRo.ui.qrScan.ScanQRCodeViewModel
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.showSnackBar
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber

class ScanQRCodeFragment : BaseFragment() {

    val scanQRCodeViewModel: ScanQRCodeViewModel by lazy {
        getViewModel<ScanQRCodeViewModel>()
    }
    /**
     * Stays null until camera permission is granted and openQRCode runs. Every use goes through
     * ?., so lifecycle calls made before that do nothing.
     */
    private var codeScanner: CodeScanner? = null
    private var openFrom: String? = null
    private var rewardedAd: RewardedAd? = null
    /**
     * Holds the text of the last decoded code. While it is empty, the Rental branch in the check
     * observer does not save anything.
     */
    private var qrCode = ""
    /**
     * Defaults to true when the argument is missing.
     */
    private var showBottomView: Boolean = true
    /**
     * When this is true, a successful scan marks the user as subscribed and replaces the screen
     * with language selection instead of adding a result screen.
     */
    private var isFromAuthFlow: Boolean = false

    override fun defineLayoutResource(): Int = R.layout.fragment_scan_qrcode

    override fun initializeComponent(view: View) {
        requireView().findViewById<AppCompatTextView>(R.id.tvTitle).text =
            activity?.resources?.getText(R.string.scan_qr_code)
        // If there are no arguments, the defaults above stay in place and showBottomNavigation is
        // not called here.
        arguments?.let {
            openFrom = it.getString("OpenFromFragment", "")
            if (it.containsKey("showNavigation")) {
                showBottomView = it.getBoolean("showNavigation", true)
            }
            if (it.containsKey("authFlow")) {
                isFromAuthFlow = it.getBoolean("authFlow", false)
            }
            showBottomNavigation(showBottomView)
        }
        val ibBack: AppCompatImageButton = requireView().findViewById(R.id.ibBack)
        // The back button is only shown when the bottom navigation is hidden
        ibBack.isInvisible = showBottomView
        Timber.e("FROM${isFromAuthFlow}")

        // This runs on the UI thread, and decode results are posted back to the UI thread. So the
        // observers registered next are in place before any scan result is handled.
        checkPermission()
        observeData()
    }

    override fun setListener() {
    }


    private fun checkPermission() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        )
            // This request code must match the RC_CAMERA_PERM branch in onRequestPermissionsResult.
            requestPermissions(arrayOf(Manifest.permission.CAMERA), RC_CAMERA_PERM)
        else
            openQRCode()
    }

    /**
     * The bottom navigation setting is applied again each time this fragment is unhidden, because
     * initializeComponent applies it only once.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden.not()) {
            showBottomNavigation(showBottomView)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            RC_CAMERA_PERM -> {
                // grantResults can be empty when the permission request is interrupted, which is
                // why the check requires a non-empty array before reading the first result.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    openQRCode()
                else
                    context.showSnackBar(
                        requireView().findViewById(R.id.rootLayout), getString(R.string.error_permission_denied)
                    )
            }
        }
    }


    /**
     * This pairs with onPause, so the camera preview runs only while the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        codeScanner?.startPreview()
    }

    override fun onPause() {
        codeScanner?.releaseResources()
        super.onPause()
    }

    private fun openQRCode() {
        val activity = requireActivity()
        val scannerView: CodeScannerView = requireView().findViewById(R.id.scanner_view)
        // A new scanner is built each time openQRCode runs, and the field then points to that
        // newest instance.
        codeScanner = CodeScanner(activity, scannerView)
        codeScanner?.setDecodeCallback(object : DecodeCallback {
            override fun onDecoded(result: Result) {
                // The decode callback may arrive off the main thread. It is moved to the UI thread
                // because it touches fragment state and the view model.
                activity.runOnUiThread(object : Runnable {
                    override fun run() {
                        val data = ScanQRCodeRequest()
                        data.qrCode = result.text
                        // The text is stored so that saveScannedContent or monthlyQrCode can reuse
                        // it after the check request returns.
                        qrCode = result.text
                        scanQRCodeViewModel.checkQRCode(data)

                    }
                })
            }
        })
        // Tapping the scanner view restarts the preview, so another code can be scanned.
        scannerView.setOnClickListener { view ->
            codeScanner?.startPreview()
        }
    }

    /**
     * Each flow has a pair of LiveData. The api* streams go to handleApiView for status and error
     * display on rootLayout, and the success* streams drive the next step. The fragment itself is
     * the lifecycle owner.
     */
    fun observeData() {
        scanQRCodeViewModel.apiState.observe(this, { response ->
            response?.let {
                response.handleApiView(requireView().findViewById(R.id.rootLayout))
            }
        })
        scanQRCodeViewModel.successState.observe(this, { response ->
            response?.let {
                val message = response.addToWatchExtraMeta?.message
                showSnackBar(
                    requireView().findViewById(R.id.rootLayout),
                    message,
                    null,
                    false
                )
                // true means the rental path, so the non-auth navigation opens MyRentalFragment.
                manageNavigationForMonthlyRental(true)
            }
        })
        scanQRCodeViewModel.apiMonthlyQrState.observe(this, { response ->
            response?.let {
                response.handleApiView(requireView().findViewById(R.id.rootLayout))
            }
        })
        scanQRCodeViewModel.successMonthlyQrState.observe(this, { response ->
            response?.let {
                val message = response.addToWatchExtraMeta?.message
                showSnackBar(
                    requireView().findViewById(R.id.rootLayout),
                    message,
                    null,
                    false
                )
                // false means the monthly path, so the non-auth navigation opens
                // MySubscriptionFragment.
                manageNavigationForMonthlyRental(false)
            }
        })
        scanQRCodeViewModel.apiStateCheckQrcode.observe(this, { response ->
            response?.let {
                response.handleApiView(requireView().findViewById(R.id.rootLayout))
            }
        })
        // Only addToWatchExtraMeta is read here. A type other than "Rental" or "Monthly", or
        // "Rental" while qrCode is empty, leads to no action.
        scanQRCodeViewModel.successCheckQrcodeState.observe(this, { response ->
            response?.addToWatchExtraMeta?.let {
                if (it.type.equals("Rental") && qrCode.isNotEmpty()) {
                    val request = ScanQRCodeRequest()
                    request.qrCode = qrCode
                    scanQRCodeViewModel.saveScannedContent(request)
                } else if (it.type.equals("Monthly")) {
                    // When is_plan is 1, the user must confirm in a dialog before the monthly
                    // request is sent. Any other value sends the request right away.
                    if (it.is_plan == 1) {
                        openSubscriptionPurchaseConfirmationDialog(it.message)
                    } else {
                        callMonthlyQRCodeApi()
                    }
                }
            }
        })
    }



    /**
     * The rewarded ad is shown as soon as it loads. If loading fails, nothing is shown and the
     * scan flow carries on.
     */
    private fun loadRewardAds() {
        rewardedAd = RewardedAd(context, getString(R.string.ad_unit_id_reward))
        val adLoadCallback = object : RewardedAdLoadCallback() {
            override fun onRewardedAdLoaded() {
                showAds()
            }

            override fun onRewardedAdFailedToLoad(adError: LoadAdError) {
            }
        }
        rewardedAd?.loadAd(AdRequest.Builder().build(), adLoadCallback)
    }

    /**
     * rewardedAd must already be loaded by loadRewardAds. All of the show callbacks are empty, so
     * the ad's outcome has no effect on this screen.
     */
    private fun showAds() {
        val adCallback = object : RewardedAdCallback() {
            override fun onRewardedAdOpened() {

            }

            override fun onRewardedAdClosed() {
            }

            override fun onUserEarnedReward(reward: RewardItem) {

            }

            override fun onRewardedAdFailedToShow(adError: AdError) {

            }
        }
        rewardedAd?.show(activity, adCallback)
    }

    /**
     * Nothing happens if the fragment is not attached to an activity. The camera is released while
     * the dialog is up, and either button restarts the preview. Only Yes sends the monthly
     * request, using the stored qrCode.
     */
    private fun openSubscriptionPurchaseConfirmationDialog(message: String?) {
        activity?.let {
            codeScanner?.releaseResources()
            val dialog = ConfirmationSubscriptionDialog()
            dialog.setOnClickListener(object :
                ConfirmationSubscriptionDialog.OnConfirmationDialogListener {
                override fun onYesClick() {
                    codeScanner?.startPreview()
                    callMonthlyQRCodeApi()
                }

                override fun onNoClick() {
                    codeScanner?.startPreview()
                }
            }, message)
            dialog.show(it.supportFragmentManager, "")
        }
    }

    /**
     * Sends the code stored at decode time rather than scanning again.
     */
    private fun callMonthlyQRCodeApi() {
        val data = ScanQRCodeRequest()
        data.qrCode = qrCode
        scanQRCodeViewModel.monthlyQrCode(data)
    }

    /**
     * For example, a monthly success with isFromAuthFlow true sets the subscribed flag and
     * replaces homeContainer with SelectLanguageFragment, whatever the rental flag says. Without
     * the auth flow, the result screen is added on top of this fragment instead.
     */
    private fun manageNavigationForMonthlyRental(rental: Boolean) {
        if (isFromAuthFlow) {
            preference.setIsSubscribed(true)
            replaceFragment(
                R.id.homeContainer,
                SelectLanguageFragment(),
                false
            )
        } else {
            addFragment(
                R.id.homeContainer,
                this@ScanQRCodeFragment,
                if (rental) {
                    MyRentalFragment()
                } else {
                    MySubscriptionFragment()
                },
                false
            )
        }
    }
}
