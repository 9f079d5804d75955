package com.welbeRo.ui.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseActivity
import com.welbeRo.ui.disclaimer.CopyrightDisclaimerFragment
import com.welbeRo.ui.language.SelectLanguageFragment
import com.welbeRo.ui.main.MainActivity
import com.welbeRo.ui.main.OnPaymentListener
import com.welbeRo.ui.signup.SignUpFragment
import com.welbeRo.ui.subscriptionPlans.SubscriptionPlanFragment
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener

import timber.log.Timber

class LoginActivity : BaseActivity(), PaymentResultWithDataListener {
    /**
     * Stays null until a screen registers, and until then payment results are dropped.
     */
    private var paymentListener: OnPaymentListener? = null

    override fun defineLayoutResource(): Int {
        return R.layout.activity_login
    }

    override fun initializeComponent(savedInstanceState: Bundle?) {
        receiveDynamicIntent()
        manageNavigation()
    }

    private fun manageNavigation() {
        val fragment: Fragment
        if (preference.isLogin) {
            if (preference.profileData.subscriptionPlan?.equals("plan_a")!! && !preference.isSubscribed) {
                fragment = SubscriptionPlanFragment().also {
                    val bundle = Bundle()
                    // Tells SubscriptionPlanFragment it was opened from this activity.
                    bundle.putString("OpenFromFragment", LoginActivity::class.java.simpleName)
                    it.arguments = bundle
                }
            } else if (!preference.isLanguageSelected) {
                fragment = SelectLanguageFragment()
            } else {
                // After every step is done, no fragment is shown here. MainActivity starts and
                // this activity finishes, so Back does not return to it.
                if (preference.isCopyRightAccepted) {
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                    return
                }

                fragment = CopyrightDisclaimerFragment()
            }

        } else {
            // Logged-out users with no intent extras start on sign-up. Extras without the
            // OpenFromFragment key leave the container as it is.
            if (intent != null && intent.extras != null) {
                if (intent.extras?.containsKey("OpenFromFragment")!!) {
                    replaceFragment(R.id.homeContainer, SignInFragment(), false)
                    return
                }
                return
            }
            fragment = SignUpFragment()
        }
        replaceFragment(R.id.homeContainer, fragment, false)
    }

    private fun receiveDynamicIntent() {
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener(
                this
            ) { pendingDynamicLinkData ->
                // Get deep link from result (may be null if no link is found)
                var deepLink: Uri? = null
                if (pendingDynamicLinkData != null) {
                    deepLink = pendingDynamicLinkData.link
                }
                if (deepLink != null) {
                    // Acts only for logged-out users whose link has a path segment equal to the
                    // lbl_store string.
                    if (!preference.isLogin && deepLink.pathSegments.contains(getString(R.string.lbl_store))) {
                        Timber.d("receiveDynamicIntent $deepLink")
                        val fragment = SignUpFragment()
                        // getQueryParameter returns null when referral_code is absent, and the
                        // bundle then holds null.
                        val referralCode = deepLink.getQueryParameter("referral_code")
                        Timber.d("receiveDynamicIntent $referralCode")
                        val bundle = Bundle().also {
                            it.putString("ReferralCode", referralCode)
                        }
                        fragment.arguments = bundle
                        replaceFragment(R.id.homeContainer, fragment, false)
                    }
                } else {
                    Timber.d("getDynamicLink: no link found")
                }
            }
            .addOnFailureListener(this) { e ->
                Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG)
                    .show()
            }
    }

    /**
     * Both Razorpay callbacks are passed on unchanged.
     */
    override fun onPaymentSuccess(paymentId: String?, paymentData: PaymentData?) {
        paymentListener?.onPaymentSuccess(paymentId, paymentData)
    }

    override fun onPaymentError(code: Int, description: String?, paymentData: PaymentData?) {
        paymentListener?.onPaymentError(code, description, paymentData)
    }


    fun setOnPaymentSelectedListener(paymentListener: OnPaymentListener?) {
        this.paymentListener = paymentListener
    }
}
