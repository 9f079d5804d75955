/*
 * Runs the sign-up screen: it collects name, email, mobile, password, referral code and a state
 * and city pair, sends them to SignUpViewModel, and on success passes every field to
 * VerifyOTPFragment. Social sign-in results from the base class arrive in socialLoginResponse, and
 * the socialLoginSuccessState observer then stores the token and flags, subscribes to Firebase
 * topics, and routes to the plan, language or main screen. Picking a state requests that state's
 * cities, and the allCity observer fills the city adapter. The helper methods build clickable,
 * coloured labels whose span ranges are measured back from the end of the joined strings.
 */
package com.welbeRo.ui.signup

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import com.welbeRo.R
import com.welbeRo.ui.cmsPage.CMSPageFragment
import com.welbeRo.ui.common.base.BaseSocialLoginFragment
import com.welbeRo.ui.common.model.register.UserRequestModel
import com.welbeRo.ui.language.SelectLanguageFragment
import com.welbeRo.ui.login.SignInFragment
import com.welbeRo.ui.login.SocialLoginRequest
import com.welbeRo.ui.main.MainActivity
import com.welbeRo.ui.settings.SettingsFragment
import com.welbeRo.ui.signup.model.CityData
import com.welbeRo.ui.signup.model.StateData
import com.welbeRo.ui.subscriptionPlans.SubscriptionPlanFragment
import com.welbeRo.ui.verifyOtp.VerifyOTPFragment
import com.welbeRo.utils.common.CustomTypefaceSpan
import com.welbeRo.utils.common.Prefs
import com.welbeRo.utils.common.openFeedBack
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.removeSpecialChar
import com.welbeRo.utils.extention.showSnackBar
import com.welbeRo.utils.extention.subscribeToFirebaseTopic
import com.welbeRo.utils.extention.unSubscribeToFirebaseTopic
import com.welbeRo.utils.listener.OnSingleClickListener
import kotlinx.android.synthetic.main.fragment_signup.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Uses its own onClick only for the password eye icon. Every other tap goes through
 * onSingleClickListener.
 */
class SignUpFragment : BaseSocialLoginFragment(), View.OnClickListener {

    /**
     * The view model is supplied by Koin. Every result it produces comes back through the LiveData
     * observers registered in observeData.
     */
    private val signUpViewModel: SignUpViewModel by viewModel()
    /**
     * Created in initializeComponent and filled in step by step: the state and city listeners
     * write the ids, and the sign-up click writes the text fields. While it is null, the safe-call
     * writes and the submit block are skipped.
     */
    private var userRequestModel: UserRequestModel? = null
    override fun defineLayoutResource(): Int {
        return R.layout.fragment_signup
    }

    /**
     * A state pick stores its id, wipes any city chosen for the previous state, and asks for the
     * new state's cities. A city pick only stores the city id.
     */
    private fun manageStateClickListener() {
        autoStateSuggestion.onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, itemView: View?, position: Int, rowId: Long) {
                    val stateData: StateData? = stateSpinnerAdapter?.getObject(position)
                    // If the adapter returns no object, toString on the null id stores the text
                    // "null".
                    userRequestModel?.stateId = stateData?.id.toString()
                    userRequestModel?.cityId = ""
                    // The city id and the city text are cleared together, so no city from an
                    // earlier state can be submitted with the new state.
                    autoCitySuggestion.setText("")
                    // The city list arrives later through the allCity observer and is added to
                    // citySpinnerAdapter.
                    signUpViewModel.getAllCity(stateData?.id!!)
                }
            }
        autoCitySuggestion.onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, itemView: View?, position: Int, rowId: Long) {
                    val cityData: CityData? = citySpinnerAdapter?.getObject(position)
                    // The id passes through toInt before it becomes text, so the city id is stored
                    // as a whole number string.
                    userRequestModel?.cityId = cityData?.id?.toInt().toString()
                }
            }
    }

    /**
     * Turns true on the first sign-up tap and stays true. Until then, resourceValidation messages
     * are dropped, so no error snackbar appears before the user has tried to submit.
     */
    private var flag: Boolean = false

    /**
     * Shared by the terms, privacy, feedback and sign-up views. The view that was tapped picks the
     * branch.
     */
    private val onSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            when (view) {
                tvTermsCondition,
                tvPrivacyPolicy -> {

                    val cmsPageFragment = CMSPageFragment()
                    val bundle = Bundle()
                    bundle.putString(
                        "OpenFromFragment",
                        SettingsFragment::class.java.simpleName
                    )
                    // Both labels open the same CMS page. Only the title argument differs, and it
                    // depends on which label was tapped.
                    if (view == tvPrivacyPolicy) {
                        bundle.putString("CMSPageTitle", "Privacy Policy")
                    } else if (view == tvTermsCondition) {
                        bundle.putString("CMSPageTitle", "Terms and Conditions")
                    }

                    cmsPageFragment.arguments = bundle
                    addFragment(
                        R.id.homeContainer,
                        this@SignUpFragment,
                        cmsPageFragment,
                        false
                    )
                }
                tvFeedback -> {
                    // The non-null assertion on activity assumes the fragment is attached when the
                    // tap arrives.
                    openFeedBack(activity!!)
                }
                btnSignUp -> {
                    // The form is submitted only after initializeComponent has created the model.
                    // The state and city ids already on it are sent along with the text fields.
                    userRequestModel?.let { requestModel ->
                        flag = true
                        requestModel.name = edtFullName.text.toString()
                        requestModel.email = edtEmail.text.toString()
                        // The mobile text goes through removeSpecialChar, because the formatting
                        // watcher adds separators to the field as the user types.
                        requestModel.mobile = edtMobile.text.toString().removeSpecialChar()
                        requestModel.password = edtPassword.text.toString()
                        requestModel.referralCode = edtRefferalCode.text.toString()
                        // Validation messages come back on resourceValidation, and a successful
                        // result comes back on successState.
                        signUpViewModel.userSignUp(requestModel, true)
                    }
                }
            }
        }
    }

    override fun initializeComponent(view: View) {
        // A referral code passed in the arguments prefills the field. When it is absent, the field
        // is set to an empty string.
        arguments?.let {
            val referalCode = it.getString("ReferralCode", "")
            edtRefferalCode.setText(referalCode)
        }

        setPrivacyPolicyLable()

        setSpannableSighup()

        setSpannableReferral()

        observeData()

        // The state list comes back through the allState observer, which adds it to
        // stateSpinnerAdapter.
        signUpViewModel.fetchAllState()

        // Both adapters start with empty lists. They are filled only by the allState and allCity
        // observers.
        val stateData = ArrayList<StateData>()
        stateSpinnerAdapter = StateSpinnerAdapter(context!!,
            R.layout.row_playlist_spinner_drop_down_item,
            stateData)
        stateSpinnerAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        autoStateSuggestion.setAdapter(stateSpinnerAdapter)
        // Suggestions appear after the first typed character.
        autoStateSuggestion.threshold = 1

        val cityData = ArrayList<CityData>()
        citySpinnerAdapter = CitySpinnerAdapter(context!!,
            R.layout.row_playlist_spinner_drop_down_item,
            cityData)
        citySpinnerAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        autoCitySuggestion.setAdapter(citySpinnerAdapter)
        autoCitySuggestion.threshold = 1

        userRequestModel = UserRequestModel()

        // Formats the number as it is typed, using the numbering rules for the "IN" region.
        edtMobile.addTextChangedListener(PhoneNumberFormattingTextWatcher("IN"))
    }

    private fun observeData() {
        // messageRes is a string resource id. For the known field errors, focus moves to the
        // matching field before the snackbar shows. Any other id is only shown.
        signUpViewModel.resourceValidation.observe(this, Observer {
            it?.let { messageRes ->
                if (flag) {
                    when (messageRes) {
                        R.string.alert_enter_full_name -> {
                            edtFullName.requestFocus()
                        }
                        R.string.alert_enter_email_address -> {
                            edtEmail.requestFocus()
                        }
                        // A missing mobile number and an invalid one both send focus to the mobile
                        // field.
                        R.string.alert_enter_valid_mobile_number,
                        R.string.alert_enter_mobile_number -> {
                            edtMobile.requestFocus()
                        }
                        R.string.error_enter_valid_password,
                        R.string.alert_enter_password -> {
                            edtPassword.requestFocus()
                        }
                    }
                    activity?.showSnackBar(rootLayout, null, messageRes, true)
                }
            }
        })

        signUpViewModel.apiState.observe(this, Observer {
            // handleApiView gets an empty block, so this screen adds nothing of its own for API
            // state changes.
            it?.handleApiView(rootLayout) {}
        })

        signUpViewModel.successState.observe(this, Observer {
            (it as UserRequestModel?)?.let { requestModel ->
                preference.setIsLanguageSelected(false)
                preference.setIsCopyRightAccepted(false)
                val signIn = VerifyOTPFragment()
                val bundle = Bundle()
                bundle.putString(
                    "OpenFromFragment",
                    SignUpFragment::class.java.simpleName
                )
                bundle.putString("Name", requestModel.name)
                bundle.putString("Email", requestModel.email)
                bundle.putString("Mobile_Number", requestModel.mobile)
                bundle.putString("Password", requestModel.password)
                bundle.putString("ReferralCode", requestModel.referralCode)
                bundle.putString("Address", requestModel.address)
                bundle.putString("State_Id", requestModel.stateId)
                bundle.putString("City_Id", requestModel.cityId)
                signIn.arguments = bundle
                addFragment(R.id.homeContainer, this@SignUpFragment, signIn, false)
            }
        })

        signUpViewModel.socialLoginSuccessState.observe(this, androidx.lifecycle.Observer {
            it?.let { response ->
                subscribeToFirebaseTopic("all_user")
                subscribeToFirebaseTopic("not_update_app_users")
                response.userResponseData?.let { loginData ->
                    preference.apiToken = loginData.token!!
                    Prefs.putString(Prefs.PREF_AUTH_TOKEN, loginData.token!!)
                    preference.setLoginData(loginData)
                    preference.setLogin()

                    // Ads are made visible whenever isAds is present, whatever its value. An
                    // absent isAds leaves the setting unchanged.
                    loginData.isAds?.let {
                        preference.setAdsVisibility(View.VISIBLE)
                    }

                    loginData.videoUrl?.let { videoUrl ->
                        preference.introVideoUrl = videoUrl
                    }

                    preference.referralCode = loginData.referralCode ?: ""
                    // For example, isSubscribe 1 subscribes to the subscribed topic, drops the
                    // non-subscribed one and sets the subscribed flag. Any other value swaps the
                    // topics and leaves the flag untouched. A null value skips both.
                    loginData.isSubscribe?.let { isSubscribe ->
                        if (isSubscribe.toInt() == 1) {
                            subscribeToFirebaseTopic("all_subscribed_user")
                            unSubscribeToFirebaseTopic("all_non_subscribed_user")
                            preference.setIsSubscribed(true)
                        } else {
                            subscribeToFirebaseTopic("all_non_subscribed_user")
                            unSubscribeToFirebaseTopic("all_subscribed_user")
                        }
                    }

                    if (loginData.isFirstTime != null && loginData.isFirstTime == 1) {
                        preference.setIsLanguageSelected(false)
                        preference.setIsCopyRightAccepted(false)
                        onBackInclusive()

                        // Only "plan_a" with isSubscribe 0 opens the plan screen. If isSubscribe
                        // is null, the comparison is false and the language screen opens. The
                        // assertion requires subscriptionPlan to be non-null.
                        if (loginData.subscriptionPlan?.equals("plan_a")!! && loginData.isSubscribe?.toInt() == 0) {
                            replaceFragment(R.id.homeContainer, SubscriptionPlanFragment().apply {
                                arguments = Bundle().apply {
                                    putString("OpenFromFragment",
                                        SignInFragment::class.java.simpleName)
                                }
                            }, false)
                        } else {
                            replaceFragment(R.id.homeContainer, SelectLanguageFragment(), false)
                        }

                    } else {
                        preference.setIsLanguageSelected(true)
                        preference.setIsCopyRightAccepted(true)
                        onBackInclusive()
                        if (loginData.subscriptionPlan?.equals("plan_a")!! && loginData.isSubscribe?.toInt() == 0) {
                            replaceFragment(R.id.homeContainer, SubscriptionPlanFragment().apply {
                                arguments = Bundle().apply {
                                    putString("OpenFromFragment",
                                        SignInFragment::class.java.simpleName)
                                }
                            }, false)
                        } else {
                            startActivity(Intent(context, MainActivity::class.java))
                            activity?.finish()
                        }
                        subscribeToFirebaseTopic("all_user")
                    }
                }
            }
        })

        signUpViewModel.allState.observe(this, androidx.lifecycle.Observer {
            it?.let {
                // A null stateDataList is ignored. Otherwise, the states are added to the
                // adapter's suggestions.
                it.stateDataList?.let { stateData ->
                    stateSpinnerAdapter?.addSuggestionList(stateData)
                }
            }
        })

        signUpViewModel.allCity.observe(this, androidx.lifecycle.Observer {
            it?.let {
                // A null cityDataList is ignored. Otherwise, the cities are added to the adapter's
                // suggestions.
                it.cityDataList?.let { cityData ->
                    citySpinnerAdapter?.addSuggestionList(cityData)
                }
            }
        })
    }

    /**
     * The terms and privacy labels also get clicks from the clickable spans in
     * setPrivacyPolicyLable, which call performClick on them.
     */
    override fun setListener() {
        ivPasswordVisibility.setOnClickListener(this)
        tvTermsCondition.setOnClickListener(onSingleClickListener)
        tvPrivacyPolicy.setOnClickListener(onSingleClickListener)
        tvFeedback.setOnClickListener(onSingleClickListener)

        btnSignUp.setOnClickListener(onSingleClickListener)
        manageStateClickListener()
    }

    /**
     * Starts false, matching a password field that starts hidden. It decides which way the next
     * eye tap switches the field.
     */
    private var isPasswordVisible: Boolean = false

    /**
     * Each tap swaps the transformation method and the icon. The text is set again and the cursor
     * placed at its end, so the caret stays after the last character instead of moving to the
     * start.
     */
    override fun onClick(view: View?) {
        when (view) {
            ivPasswordVisibility -> {
                if (isPasswordVisible) {
                    val editText = edtPassword.text.toString()
                    edtPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                    edtPassword.setText(editText)
                    edtPassword.setSelection(editText.length)
                    isPasswordVisible = false
                    ivPasswordVisibility.setImageResource(R.drawable.ic_cross_eye)
                } else {
                    val editText = edtPassword.text.toString()
                    edtPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    edtPassword.setText(editText)
                    edtPassword.setSelection(editText.length)
                    isPasswordVisible = true
                    ivPasswordVisibility.setImageResource(R.drawable.ic_password_visibility)
                }
            }
        }
    }

    /**
     * Both adapters are created in initializeComponent. The listeners and observers reach them
     * through safe calls.
     */
    private var stateSpinnerAdapter: StateSpinnerAdapter? = null
    private var citySpinnerAdapter: CitySpinnerAdapter? = null

    private fun setPrivacyPolicyLable() {
        // The label is built as intro, space, terms, space, "and" label, space, privacy. That
        // fixed spacing is what the end-based span offsets rely on.
        val termsAndCondition = "${getString(R.string.lbl_by_clicking_you_agree_to_n_mahi_films)}" +
                " ${getString(R.string.terms_amp_condition)}" + " ${getString(R.string.lbl_and)}" + " ${getString(
            R.string.privacy_policy)}"

        val termsConditionPrivacyPolicySpan = SpannableString(termsAndCondition)

        // A tap on the span performs a click on tvTermsCondition, so it follows the same CMS path.
        // The empty updateDrawState keeps the default link styling off, so only the
        // ForegroundColorSpan colours the text.
        val termsCondition: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                tvTermsCondition.performClick()
            }

            override fun updateDrawState(ds: TextPaint) {}
        }

        val privacyPolicy: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                tvPrivacyPolicy.performClick()
            }

            override fun updateDrawState(ds: TextPaint) {}
        }

        // Ranges are counted back from the end: the terms text sits before " and privacy policy"
        termsConditionPrivacyPolicySpan.setSpan(termsCondition,
            termsConditionPrivacyPolicySpan.length - (getString(R.string.terms_amp_condition).length + getString(
                R.string.lbl_and).length + getString(R.string.privacy_policy).length + 2),
            termsConditionPrivacyPolicySpan.length - (getString(R.string.lbl_and).length + getString(
                R.string.privacy_policy).length + 2),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The privacy span covers the last privacy-length characters, with no spaces to count.
        termsConditionPrivacyPolicySpan.setSpan(privacyPolicy,
            termsConditionPrivacyPolicySpan.length - getString(R.string.privacy_policy).length,
            termsConditionPrivacyPolicySpan.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Gives the privacy span the same colour that the terms range receives below.
        termsConditionPrivacyPolicySpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity!!,
            R.color.colorAquaBlue)),
            termsConditionPrivacyPolicySpan.length - getString(R.string.privacy_policy).length,
            termsConditionPrivacyPolicySpan.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        termsConditionPrivacyPolicySpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity!!,
            R.color.colorAquaBlue)),
            termsConditionPrivacyPolicySpan.length - (getString(R.string.terms_amp_condition).length + getString(
                R.string.lbl_and).length + getString(R.string.privacy_policy).length + 2),
            termsConditionPrivacyPolicySpan.length - (getString(R.string.lbl_and).length + getString(
                R.string.privacy_policy).length + 2),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // LinkMovementMethod is needed for the ClickableSpans to receive taps. The transparent
        // highlight hides the press highlight.
        lbl_terms_condition.movementMethod = LinkMovementMethod.getInstance()
        lbl_terms_condition.text = termsConditionPrivacyPolicySpan
        lbl_terms_condition.highlightColor = Color.TRANSPARENT
    }

    /**
     * Builds the referral hint as label, space, optional label. Only the trailing optional part
     * gets the separate colour.
     */
    private fun setSpannableReferral() {
        val referralCode =
            "${getString(R.string.lbl_referral_code)} ${getString(R.string.lbl_optional)}"

        val spannable = SpannableString(referralCode)
        // The colour span starts at the total length minus the optional label's length, so it
        // covers just that label.
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity!!,
            R.color.colorReferralHintOptionalColor)),
            spannable.length - getString(R.string.lbl_optional).length,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        edtRefferalCode.movementMethod = LinkMovementMethod.getInstance()
        edtRefferalCode.hint = spannable
        edtRefferalCode.highlightColor = Color.TRANSPARENT
    }

    /**
     * Builds "have account" text, a space and "login here" text. Only the trailing part is a link.
     */
    private fun setSpannableSighup() {
        val signUp =
            "${getString(R.string.lbl_have_account)} ${getString(R.string.lbl_login_here)}"

        val sighUpClick: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Tapping the link clears the back stack and replaces this screen with
                // SignInFragment.
                onBackInclusive()
                replaceFragment(R.id.homeContainer, SignInFragment(), false)
            }

            override fun updateDrawState(ds: TextPaint) {}
        }

        val have_account = getString(R.string.lbl_have_account)
        val have_account_cnt = have_account.length
        val login_here = getString(R.string.lbl_login_here)
        val login_here_cnt = login_here.length
        // The strings are joined without the space, so char_cnt is one less than the full label
        // length. Adding 1 in the bold span brings its end to the full length.
        val char = have_account + login_here
        val char_cnt = char.length

        val myLinksSpan = SpannableString(signUp)
        myLinksSpan.setSpan(sighUpClick,
            myLinksSpan.length - login_here_cnt,
            myLinksSpan.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        myLinksSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity!!,
            R.color.colorAquaBlue)),
            myLinksSpan.length - login_here_cnt,
            myLinksSpan.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Bold from the separating space up to the end of the "login here" text
        myLinksSpan.setSpan(CustomTypefaceSpan(Typeface.create(
            ResourcesCompat.getFont(context!!, R.font.roboto_bold),
            Typeface.BOLD)),
            have_account_cnt,
            char_cnt + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Without LinkMovementMethod the span would not receive taps. The transparent highlight
        // removes the press highlight.
        tvHaveAccount.movementMethod = LinkMovementMethod.getInstance()
        tvHaveAccount.text = myLinksSpan
        tvHaveAccount.highlightColor = Color.TRANSPARENT
    }

    /**
     * The base class's social login error text is shown as-is in a snackbar.
     */
    override fun socialLoginError(error: String?) {
        activity?.showSnackBar(rootLayout, error, null, true)
    }

    /**
     * Called by the base class with the provider's user details. The request is sent, and the
     * outcome comes back on socialLoginSuccessState.
     */
    override fun socialLoginResponse(
        type: String,
        id: String,
        email: String,
        firstName: String,
        lastName: String,
    ) {
        var loginRequest = SocialLoginRequest()
        loginRequest.apply {
            this.email = email
            // The full name is the first and last names joined with one space. If the last name is
            // empty, the name keeps a trailing space.
            this.name = firstName + " " + lastName
            this.socialId = id
            this.socialType = type
            // The stored FCM token is sent as the device token. If none is stored, an empty string
            // is sent.
            this.deviceToken = Prefs.getString(Prefs.PREF_FCM_TOKEN, "")
            this.deviceType = "android"
        }
        signUpViewModel.socialLogin(loginRequest)
        // The login type is recorded right after the request is dispatched, without waiting for
        // the response.
        preference.loginType = "LOGIN_TYPE_SOCIAL"
    }
}
