/*
 * Drives the sign-in screen: it checks and submits email/mobile-and-password or social logins
 * through SignInViewModel, then acts on the view model's LiveData results. On setup it builds two
 * tappable text labels, starts observing the view model, attaches a phone-number formatter to the
 * email field and asks Firebase for a messaging token. A successful login stores the auth token,
 * user data and flags in preferences, and changes Firebase topic subscriptions. It then chooses
 * the next screen from the first-time flag, the subscription plan and the subscription status.
 * Clicks on the links and the login button go through a single-click listener; the password eye
 * icon uses the fragment's own onClick.
 */
package com.welbeRo.ui.login

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Spannable
import android.text.SpannableString
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.welbeRo.R
import com.welbeRo.ui.cmsPage.CMSPageFragment
import com.welbeRo.ui.common.base.BaseSocialLoginFragment
import com.welbeRo.ui.forgotPassword.ForgotPasswordFragment
import com.welbeRo.ui.language.SelectLanguageFragment
import com.welbeRo.ui.main.MainActivity
import com.welbeRo.ui.settings.SettingsFragment
import com.welbeRo.ui.signup.SignUpFragment
import com.welbeRo.ui.subscriptionPlans.SubscriptionPlanFragment
import com.welbeRo.utils.common.CustomTypefaceSpan
import com.welbeRo.utils.common.Prefs
import com.welbeRo.utils.common.openFeedBack
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.showSnackBar
import com.welbeRo.utils.extention.hideKeyboard
import com.welbeRo.utils.extention.subscribeToFirebaseTopic
import com.welbeRo.utils.extention.unSubscribeToFirebaseTopic
import com.welbeRo.utils.listener.OnSingleClickListener

import kotlinx.android.synthetic.main.fragment_signin.*

import org.koin.androidx.viewmodel.ext.android.getViewModel

class SignInFragment : BaseSocialLoginFragment(), View.OnClickListener {

    /**
     * Resolved through Koin on first access, so the view model is created the first time
     * observeData or a click handler reads it.
     */
    private val signInViewModel: SignInViewModel by lazy {
        getViewModel<SignInViewModel>()
    }

    /**
     * Fetches the Firebase messaging token asynchronously and writes it both to preference and to
     * Prefs under PREF_FCM_TOKEN; socialLoginResponse later reads the Prefs copy. A failed task
     * leaves both stores untouched.
     */
    private fun getFCMToken() {
        val firebaseMessaging = FirebaseMessaging.getInstance()
        firebaseMessaging.token.addOnCompleteListener(object :
                OnCompleteListener<String> {
            override fun onComplete(task: Task<String>) {
                if (!task.isSuccessful) {
                    return
                }
                val token = task.result
                preference.setFCMToken(token!!)
                Prefs.putString(Prefs.PREF_FCM_TOKEN, token)
            }

        })
    }

    /**
     * Tracks whether the password is currently shown in plain text; it starts false, so the first
     * tap on the eye icon reveals the password.
     */
    private var isPasswordVisible = false

    /**
     * Swaps the field between masked and plain-text display and flips the icon to match. The text
     * is set again after changing the transformation, and the cursor is then moved to the end so
     * typing resumes where the user left off.
     */
    private fun handlePasswordVisibility() {

        if (isPasswordVisible) {
            val tempPassword = edtPassword.text.toString()
            edtPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            edtPassword.setText(tempPassword)
            edtPassword.setSelection(tempPassword.length)
            isPasswordVisible = false
            ivPasswordVisibility.setImageResource(R.drawable.ic_cross_eye)
        } else {
            val tempPassword = edtPassword.text.toString()
            edtPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            edtPassword.setText(tempPassword)
            edtPassword.setSelection(tempPassword.length)
            isPasswordVisible = true
            ivPasswordVisibility.setImageResource(R.drawable.ic_password_visibility)
        }
    }

    /**
     * Registers three observers with this fragment as lifecycle owner, so updates arrive only
     * while the fragment is active. Called once from initializeComponent.
     */
    private fun observeData() {
        with(signInViewModel) {
            // Validation results arrive as string resource IDs. The three email/mobile messages
            // move focus to the email field and the password message to the password field. Every
            // message, including any other ID, is shown as a snackbar on rootLayout.
            validationResource.observe(this@SignInFragment, Observer {
                it?.let {
                    if (it == R.string.alert_enter_valid_mobile_number ||
                            it == R.string.alert_enter_a_valid_email
                            ||
                            it == R.string.alert_enter_email_or_mobile_number
                    ) {
                        edtEmail.requestFocus()
                    } else if (it == R.string.alert_enter_password) {
                        edtPassword.requestFocus()
                    }
                    showSnackBar(rootLayout, null, it, true)
                }
            })

            // Loading and error display for API calls is delegated to handleApiView, with
            // rootLayout as the progress container.
            apiState.observe(this@SignInFragment, Observer {

                it?.handleApiView(
                        progressLayout = rootLayout
                )
            })

            successState.observe(this@SignInFragment, Observer {
                it?.let {
                    val data = it.userResponseData

                    // Both general topics are subscribed on every successful login, before the
                    // response data is read.
                    subscribeToFirebaseTopic("all_user")
                    subscribeToFirebaseTopic("not_update_app_users")
                    data?.apply {
                        preference.setApiToken(token!!)
                        // The auth token is written to both preference and Prefs, mirroring how
                        // getFCMToken stores the messaging token.
                        Prefs.putString(
                                Prefs.PREF_AUTH_TOKEN,
                                token!!
                        )
                        preference.setLoginData(this)
                        preference.setLogin()
                        isAds?.let {
                            it.toInt()
                            preference.setAdsVisibility(0)
                        }
                        preference.setReferralCode(referralCode ?: "")
                        // isSubscribe equal to 1 puts the device in the subscribed topic and out
                        // of the non-subscribed one, and sets the subscribed flag. Any other
                        // non-null value does the reverse and leaves the flag as it was. A null
                        // isSubscribe changes neither topics nor flag.
                        isSubscribe?.let { it ->
                            if (it.toInt() == 1) {
                                subscribeToFirebaseTopic("all_subscribed_user")
                                unSubscribeToFirebaseTopic("all_non_subscribed_user")

                                preference.setIsSubscribed(true)
                            } else {
                                subscribeToFirebaseTopic("all_non_subscribed_user")
                                unSubscribeToFirebaseTopic("all_subscribed_user")
                            }
                        }
                        if (isFirstTime != null && isFirstTime == 1) {
                            preference.setIsLanguageSelected(false)
                            preference.setIsCopyRightAccepted(false)
                            videoUrl?.let { videoUrl ->
                                preference.setIntroVideoUrl(videoUrl)
                            }
                            onBackInclusive()
                            // Users on "plan_a" who are not subscribed (isSubscribe == 0) go to
                            // the subscription plan screen, tagged with this fragment's class name
                            // as origin. Otherwise first-time users go to language selection.
                            if (subscriptionPlan?.equals("plan_a")!! && (isSubscribe != null) && isSubscribe == 0) {
                                (SubscriptionPlanFragment()).apply {
                                    val bundle = Bundle()
                                    bundle.putString(
                                            "OpenFromFragment",
                                            SignInFragment::class.java.simpleName
                                    )
                                    arguments = bundle
                                    this@SignInFragment.replaceFragment(R.id.homeContainer, this, false)
                                }
                            } else {
                                replaceFragment(R.id.homeContainer, SelectLanguageFragment(), false)
                            }

                        } else {
                            preference.setIsLanguageSelected(true)
                            preference.setIsCopyRightAccepted(true)
                            onBackInclusive()
                            // Same plan check as the first-time branch. Returning users who pass
                            // it see the subscription plan screen; the rest open MainActivity, and
                            // the hosting activity is finished so Back does not return to sign-in.
                            if (subscriptionPlan?.equals("plan_a")!! && (isSubscribe != null) && isSubscribe == 0) {
                                (SubscriptionPlanFragment()).apply {
                                    val bundle = Bundle()
                                    bundle.putString(
                                            "OpenFromFragment",
                                            SignInFragment::class.java.simpleName
                                    )
                                    arguments = bundle
                                    this@SignInFragment.replaceFragment(R.id.homeContainer, this, false)
                                }
                            } else {
                                startActivity(
                                        Intent(
                                                context,
                                                MainActivity::class.java
                                        )
                                )
                                activity?.finish()
                            }

                        }
                    }
                }
            })
        }
    }

    /**
     * Builds "agree tc and privacyPolicy" with single spaces and makes the two document names blue
     * and clickable. Each click forwards to the hidden-purpose views tvTermsCondition and
     * tvPrivacyPolicy, so both routes share one handler in singleClickListener.
     */
    private fun setPrivacyPolicyLabel() {
        val agree = getString(R.string.lbl_by_clicking_you_agree_to_n_mahi_films)
        val tc = getString(R.string.terms_amp_condition)
        val and = getString(R.string.lbl_and)
        val privacyPolicy = getString(R.string.privacy_policy)
        val fullSentence = "$agree $tc $and $privacyPolicy"
        val spannableString = SpannableString(fullSentence)

        val clickableSpantc = object : ClickableSpan() {
            override fun onClick(widget: View) {
                tvTermsCondition.performClick()
            }
        }
        val clickableSpanPrivacyPolicy = object : ClickableSpan() {
            override fun onClick(widget: View) {
                tvPrivacyPolicy.performClick()
            }
        }
        // Offsets are counted back from the end. For "Agree Terms and Privacy" (length 23) with
        // tc=5, and=3, privacyPolicy=7, the start is 23-(5+3+7+2)=6 and the end is 23-(3+7+2)=11,
        // which covers "Terms". The +2 counts the two spaces after tc.
        spannableString.setSpan(
                clickableSpantc,
                spannableString.length - (tc.length + and.length + privacyPolicy.length + 2),
                spannableString.length - (and.length + privacyPolicy.length + 2),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
                clickableSpanPrivacyPolicy,
                spannableString.length - privacyPolicy.length,
                spannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // add colour
        spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(activity!!, R.color.colorAquaBlue)),
                spannableString.length - privacyPolicy.length,
                spannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(activity!!, R.color.colorAquaBlue)),
                spannableString.length - (tc.length + and.length + privacyPolicy.length + 2),
                spannableString.length - (and.length + privacyPolicy.length + 2),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod is required for ClickableSpan taps to fire, and the transparent
        // highlight stops the tapped link from being tinted.
        lbl_terms_condition.movementMethod = LinkMovementMethod.getInstance()
        lbl_terms_condition.text = spannableString
        lbl_terms_condition.highlightColor = Color.TRANSPARENT
    }

    /**
     * Appends a blue, bold, clickable "sign up" phrase after a plain prompt. Tapping it adds
     * SignUpFragment to homeContainer on top of this fragment.
     */
    private fun setSpannableSignUp() {
        val notHaveAccount = getString(R.string.lbl_not_registered_yet)
        val signUpHere = getString(R.string.lbl_sign_up_here)
        val fullSentence = "$notHaveAccount $signUpHere"
        val spannableString = SpannableString(fullSentence)

        val combinedBoldText = notHaveAccount + signUpHere
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                addFragment(R.id.homeContainer, this@SignInFragment, SignUpFragment(), false)
            }
        }
        spannableString.setSpan(
                clickableSpan,
                spannableString.length - (signUpHere.length),
                spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // add colour
        spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(activity!!, R.color.colorAquaBlue)),
                spannableString.length - signUpHere.length,
                spannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // add bold font family
        val typeface = Typeface.create(
                ResourcesCompat.getFont(context!!, R.font.roboto_bold), Typeface.BOLD
        )
        // The start is the space after the prompt, and the end, combinedBoldText.length + 1,
        // equals the full sentence length. For "Not yet" (7) plus "Sign up" (7), the bold span is
        // 7..15, which is the space and "Sign up".
        spannableString.setSpan(
                CustomTypefaceSpan(typeface),
                notHaveAccount.length, combinedBoldText.length + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvSignup.movementMethod = LinkMovementMethod.getInstance()
        tvSignup.text = spannableString
    }

    override fun defineLayoutResource(): Int {
        return R.layout.fragment_signin
    }

    /**
     * observeData runs before any click can trigger a view-model call, so no result is emitted
     * before its observer exists.
     */
    override fun initializeComponent(view: View) {
        setPrivacyPolicyLabel()
        setSpannableSignUp()
        observeData()
        // The formatter uses Indian phone-number grouping as the user types, even though the field
        // also accepts email addresses.
        edtEmail.addTextChangedListener(PhoneNumberFormattingTextWatcher("IN"));
        getFCMToken()
    }

    /**
     * Shared by the login button and the text links so repeated taps are filtered by
     * OnSingleClickListener. The keyboard is hidden before any action.
     */
    private val singleClickListener: OnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            hideKeyboard(rootLayout)
            var navFragment: Fragment? = null
            when (v.id) {
                R.id.btnLogin -> {
                    // Only the password is trimmed; the email or mobile value is sent exactly as
                    // entered and formatted.
                    signInViewModel.userLogin(
                            edtEmail.text.toString(),
                            edtPassword.text.toString().trim()
                    )
                    preference.setLoginType("LOGIN_TYPE_NORMAL")
                }
                R.id.tvForgotPassword -> {
                    navFragment = ForgotPasswordFragment()
                    addFragment(R.id.homeContainer, this@SignInFragment, navFragment, false)

                }
                // Both document links open the same CMS page. The origin is tagged with
                // SettingsFragment's class name, and the title key picks which document is shown.
                R.id.tvTermsCondition, R.id.tvPrivacyPolicy -> {
                    navFragment = CMSPageFragment()
                    val bundle = Bundle().apply {
                        putString(
                                "OpenFromFragment",
                                SettingsFragment::class.java.simpleName
                        )
                    }
                    when (v) {
                        tvPrivacyPolicy -> {
                            bundle.apply {
                                putString("CMSPageTitle", "Privacy Policy")
                            }
                        }
                        tvTermsCondition -> {
                            bundle.apply {
                                putString("CMSPageTitle", "Terms and Conditions")
                            }
                        }
                    }
                    navFragment.arguments = bundle
                    addFragment(R.id.homeContainer, this@SignInFragment, navFragment, false)
                }
                R.id.tvFeedback -> {
                    openFeedBack(activity!!)
                }
            }
        }
    }

    override fun setListener() {
        super.setListener()
        tvForgotPassword.setOnClickListener(singleClickListener)
        btnLogin.setOnClickListener(singleClickListener)
        tvTermsCondition.setOnClickListener(singleClickListener)
        tvPrivacyPolicy.setOnClickListener(singleClickListener)
        tvFeedback.setOnClickListener(singleClickListener)
        // The eye icon is wired to the plain onClick instead of the single-click listener, so
        // every tap toggles visibility.
        ivPasswordVisibility.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivPasswordVisibility -> {
                handlePasswordVisibility()
            }
        }
    }

    /**
     * Called with the social provider's profile. It turns the profile into a SocialLoginRequest
     * and records the login type as social. Results come back through the same successState
     * observer as a normal login.
     */
    override fun socialLoginResponse(
            type: String,
            id: String,
            email: String,
            firstName: String,
            lastName: String
    ) {
        signInViewModel.socialLogin(
                SocialLoginRequest().apply {
                    this.email = email
                    // First and last name are joined with one space, so an empty last name leaves
                    // a trailing space, for example "Ann ".
                    name = "${firstName + " " + lastName}"
                    socialId = id
                    socialType = type
                    // Reads the token saved by getFCMToken and passes "" as the default, which
                    // covers a login that happens before the token fetch has finished.
                    deviceToken = Prefs.getString(Prefs.PREF_FCM_TOKEN, "")
                    deviceType = "android"
                }
        )
        preference.setLoginType("LOGIN_TYPE_SOCIAL")
    }

    override fun socialLoginError(error: String?) {

    }
}
