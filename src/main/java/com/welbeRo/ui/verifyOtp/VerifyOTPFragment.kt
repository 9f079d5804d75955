/*
 * Runs phone-number OTP verification for two flows, sign-up and forgot-password, chosen by the
 * "OpenFromFragment" argument. On setup it reads the number (and, for sign-up, the whole
 * registration form) from the arguments, sets up the SendOTP library with the device's country
 * dialing code, sends the first SMS and starts a five-minute countdown that resends on its own
 * when it runs out. Codes typed by the user go to the library's verify call, and results come back
 * through onSendOtpResponse. Only a verified result reaches manageCall. For sign-up, manageCall
 * registers through SignUpViewModel, whose registeredState observer stores the login, sets push
 * topics and moves on; for forgot-password, it opens the reset-password screen with the number.
 */
package com.welbeRo.ui.verifyOtp

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.telephony.PhoneNumberUtils
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.zalroLor.widget.otptextview.OTPListener
import com.lanvemex.sendotpandroid.library.internal.Iso2Phone
import com.lanvemex.sendotpandroid.library.internal.SendOTP
import com.lanvemex.sendotpandroid.library.listners.VerificationListener
import com.lanvemex.sendotpandroid.library.roots.RetryType
import com.lanvemex.sendotpandroid.library.roots.SendOTPConfigBuilder
import com.lanvemex.sendotpandroid.library.roots.SendOTPResponseCode
import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.common.model.register.UserRequestModel
import com.welbeRo.ui.forgotPassword.ForgotPasswordFragment
import com.welbeRo.ui.language.SelectLanguageFragment
import com.welbeRo.ui.resetPassword.ResetPasswordFragment
import com.welbeRo.ui.signup.SignUpFragment
import com.welbeRo.ui.signup.SignUpViewModel
import com.welbeRo.ui.subscriptionPlans.SubscriptionPlanFragment
import com.welbeRo.utils.common.Prefs
import com.welbeRo.utils.extention.getTimeMS
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.showSnackBar
import com.welbeRo.utils.extention.subscribeToFirebaseTopic
import com.welbeRo.utils.extention.unSubscribeToFirebaseTopic
import com.welbeRo.utils.listener.OnSingleClickListener
import com.welbeRo.widget.ApiViewStateConstraintLayout
import com.welbeRo.widget.otptextview.OtpTextView
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Acts as the library's VerificationListener, receiving send, read and verify results, and as the
 * OTP box's OTPListener, which turns the submit button on and off.
 */
class VerifyOTPFragment : BaseFragment(), VerificationListener, OTPListener {

    /**
     * Resolved through Koin on first use; the observers in observeData and the sign-up call in
     * manageCall share this one instance.
     */
    private val signUpViewModel: SignUpViewModel by lazy {
        getViewModel<SignUpViewModel>()
    }

    /**
     * Assigned only in startTimer, which setListener calls, so resetTimer, manageCall, onPause and
     * onResume depend on startTimer having run first.
     */
    private lateinit var cTimer: CountDownTimer
    /**
     * Filled from the arguments in both flows and handed to the library and to
     * ResetPasswordFragment; it stays null when openFrom matches neither flow.
     */
    private var mobileNumber : String? = null
    private var mCountryIso: String? = null
    private var userRequestModel: UserRequestModel? = null

    /**
     * Simple class name of the fragment that opened this screen; when it is empty or unknown,
     * manageCall does nothing after a successful verification.
     */
    private var openFrom : String = ""

    /**
     * Builds the library config: a 4-digit code valid for 5 minutes, with sender id and message
     * text from resources and this fragment as callback. initiate then sends the SMS, and the
     * progress bar stays visible until the first onSendOtpResponse hides it.
     */
    private fun createVerification(phoneNumber: String?, defaultCountryCode: Int) {
        SendOTPConfigBuilder()
            .setCountryCode(defaultCountryCode)
            .setMobileNumber(phoneNumber)
            .setVerifyWithoutOtp(false)
            .setAutoVerification(activity)
            .setOtpExpireInMinute(5)
            .setOtpHits(30)
            .setOtpHitsTimeOut(30)
            .setSenderId(getString(R.string.lbl_otp_sender_id))
            .setOtpLength(4)
            .setMessage(getString(R.string.lbl_otp_template_))
            .setVerificationCallBack(this)
            .build()
        SendOTP.getInstance().trigger.initiate()
        requireView().findViewById<ProgressBar>(R.id.circularProgressBar).visibility = View.VISIBLE
    }

    private fun observeData() {
        // Each API state is passed to handleApiView on the root layout with an empty extra block.
        signUpViewModel.apiState.observe(this, Observer {

            it?.let {
                it.handleApiView(requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout)) {
                }
            }
        })

        signUpViewModel.progressState.observe(this, Observer {

        })

        // Emits the sign-up result that follows the userSignUp call in manageCall.
        signUpViewModel.registeredState.observe(this, Observer {

            it?.let {
                subscribeToFirebaseTopic("all_user")
                subscribeToFirebaseTopic("not_update_app_users")
                val data = it.userResponseData
                // The response must carry user data, a token and a video URL, because each of
                // these is read with !! before anything is saved.
                with(preference) {
                    setLoginData(it.userResponseData!!)
                    setApiToken(it.userResponseData?.token!!)
                    setIntroVideoUrl(it.userResponseData?.videoUrl!!)
                    setLogin()
                    setReferralCode(it.userResponseData?.referralCode ?: "")
                    // The token is stored twice, through setApiToken and in Prefs under
                    // PREF_AUTH_TOKEN.
                    Prefs.putString(Prefs.PREF_AUTH_TOKEN, it.userResponseData?.token!!)
                    setLoginType("LOGIN_TYPE_NORMAL")
                }
                activity?.let {
                    it.showSnackBar(
                        requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout),
                        getString(R.string.lbl_registered_successfully),
                        null,
                        false
                    )
                }
                onBackInclusive()
                if (data != null){
                    data.isSubscribe?.let { isSubscribe ->
                        when (isSubscribe.toInt()){
                            1 -> {
                                subscribeToFirebaseTopic("all_subscribed_user")
                                unSubscribeToFirebaseTopic("all_non_subscribed_user")
                                preference.setIsSubscribed(true)
                            }
                            else -> {
                                subscribeToFirebaseTopic("all_non_subscribed_user")
                                unSubscribeToFirebaseTopic("all_subscribed_user")
                            }
                        }
                    }
                }
                // A "plan_a" user with isSubscribe 0 goes to the plan screen, tagged with this
                // fragment's name. Any other user goes to language selection.
                if (data?.subscriptionPlan?.equals("plan_a")!! && data?.isSubscribe == 0){
                    val subscriptionFragment = SubscriptionPlanFragment().apply {
                        val bundle = Bundle()
                        bundle.putString("OpenFromFragment",VerifyOTPFragment::class.java.simpleName)
                        arguments = bundle
                    }
                    replaceFragment(R.id.homeContainer, subscriptionFragment,false)
                }else{
                    subscribeToFirebaseTopic("all_non_subscribed_user")
                    val selectLanguageFragment = SelectLanguageFragment()
                    replaceFragment(R.id.homeContainer, selectLanguageFragment,false)
                }

            }
        })

        // Shows the server message from addToWatchExtraMeta and opens the same reset-password
        // screen that manageCall opens for this flow.
        signUpViewModel.forgotPasswordState.observe(this, Observer {

            it?.let {
                val message = it.addToWatchExtraMeta?.message
                showSnackBar(
                    this,
                    requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout),
                    message,
                    null,
                    false
                )
                val resetPasswordFragment = ResetPasswordFragment().apply {
                    val bundle = Bundle()
                    // The qualified this is needed because, inside apply, plain this is the new
                    // ResetPasswordFragment.
                    bundle.putString("Mobile_Number",this@VerifyOTPFragment.mobileNumber)
                    arguments = bundle
                }
                addFragment(R.id.homeContainer, this, resetPasswordFragment,false)
            }
        })
    }

    /**
     * One listener serves three views, picked by id; setListener attaches it.
     */
    val singleClickListener: OnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            when (v.id) {
                R.id.btnSendOtp -> {
                    // Reads whatever the OTP box holds; the button is enabled only after
                    // onOTPComplete.
                    val otp = requireView().findViewById<OtpTextView>(R.id.otpView).getOtp()
                    verifyOtp(otp)
                }
                R.id.tvResendOtp -> {
                    // Manual resend by text; the countdown is not restarted here.
                    SendOTP.getInstance().trigger
                        .resend(RetryType.TEXT)
                }
                R.id.ivEdit -> {
                    onBack()
                }
            }

        }
    }

    /**
     * The old timer must be cancelled before startTimer replaces the reference; otherwise it keeps
     * ticking and later fires its own onFinish resend.
     */
    private fun resetTimer() {
        requireView().findViewById<AppCompatTextView?>(R.id.tvResendOtp)?.isVisible = true
        cTimer.cancel()
        startTimer()
    }

    private fun startTimer() {
        // 300000 ms is 5 minutes, the same as the OTP expiry, ticking every 1000 ms, so the label
        // updates about 300 times with the remaining time formatted by getTimeMS.
        cTimer = object : CountDownTimer(300000, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                val time = millisUntilFinished.getTimeMS()
                requireView().findViewById<TextView?>(R.id.tvResendOtp)?.text = getString(R.string.lbl_resend_otp_in_30_sec,time)
            }

            // When time runs out, the label turns grey, the OTP box is cleared and a new code is
            // requested at once; this timer is not restarted here.
            override fun onFinish() {
                requireView().findViewById<TextView?>(R.id.tvResendOtp)?.text = getString(R.string.lbl_resend_otp)
                requireView().findViewById<TextView?>(R.id.tvResendOtp)?.setTextColor(
                    ContextCompat.getColor(context!!, R.color.colorGrey)
                )
                requireView().findViewById<OtpTextView>(R.id.otpView).resetState()
                resendOTP()
            }
        }
        cTimer.start()
    }

    override fun defineLayoutResource(): Int {
        return R.layout.fragment_verify_otp
    }

    override fun initializeComponent(view: View) {

        // Which fields are read depends on openFrom; sign-up copies every form field into a new
        // UserRequestModel for the later userSignUp call.
        arguments?.apply {
            openFrom = this.getString("OpenFromFragment","")
            if (openFrom == ForgotPasswordFragment::class.java.simpleName){
                mobileNumber = this.getString("Mobile_Number","")
                // Formatted with Indian rules only for display; the library receives the
                // unformatted mobileNumber.
                val formattedNumber = PhoneNumberUtils.formatNumber(mobileNumber, "IN")
                requireView().findViewById<AppCompatTextView>(R.id.tvMobile).text = getString(R.string.lbl_mobile_with_country,formattedNumber)
            }else if (openFrom == SignUpFragment::class.java.simpleName){
                userRequestModel = UserRequestModel()
                userRequestModel?.name = this.getString("Name","")
                userRequestModel?.email = this.getString("Email","")
                userRequestModel?.address = this.getString("Address","")
                userRequestModel?.password = this.getString("Password","")
                userRequestModel?.referralCode = this.getString("ReferralCode","")
                userRequestModel?.mobile = this.getString("Mobile_Number","")
                userRequestModel?.stateId = this.getString("State_Id","")
                userRequestModel?.cityId = this.getString("City_Id","")
                mobileNumber = userRequestModel?.mobile
                val formattedNumber = PhoneNumberUtils.formatNumber(mobileNumber, "IN")
                requireView().findViewById<AppCompatTextView>(R.id.tvMobile).text = getString(
                    R.string.lbl_mobile_with_country,formattedNumber)

            }

        }
        // The dialing code comes from the device's default country ISO, mapped to an Int by
        // Iso2Phone, not from the entered number.
        mCountryIso = com.lanvemex.sendotpandroid.library.utils.PhoneNumberUtils.getDefaultCountryIso(context)
        val cCodeInt = Iso2Phone.getPhone(mCountryIso)
        // The SMS is triggered before the observers and the OTP listener are attached.
        createVerification(mobileNumber, cCodeInt)
        observeData()
        requireView().findViewById<OtpTextView>(R.id.otpView).setOtpListener(this)

    }

    /**
     * Called only after a verified result, from onSendOtpResponse.
     */
    fun manageCall(){
        // Cancelling stops onFinish from sending another code after a successful verification.
        cTimer.cancel()
        if (openFrom == SignUpFragment::class.java.simpleName){
            userRequestModel?.let {
                // The false flag is passed straight to userSignUp; the outcome comes back through
                // the registeredState observer.
                signUpViewModel.userSignUp(it, false)
            }
        }else if (openFrom == ForgotPasswordFragment::class.java.simpleName){
            mobileNumber?.let {
                val resetPasswordFragment = ResetPasswordFragment().apply {
                    val bundle = Bundle()
                    bundle.putString("Mobile_Number",it)
                    arguments = bundle
                }
                addFragment(R.id.homeContainer, this, resetPasswordFragment,false)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the library trigger when the fragment is destroyed.
        SendOTP.getInstance().trigger.stop()
    }

    /**
     * Runs while the code is incomplete: the submit button turns grey and is disabled.
     */
    override fun onInteractionListener() {
        requireView().findViewById<Button>(R.id.btnSendOtp).background = ContextCompat.getDrawable(
            context!!,
            R.drawable.gradient_grey_dark_grey
        )
        requireView().findViewById<AppCompatButton>(R.id.btnSendOtp).isEnabled = false
    }

    /**
     * Runs once every digit is entered: the submit button turns orange and is enabled.
     */
    override fun onOTPComplete(otp: String) {
        requireView().findViewById<Button>(R.id.btnSendOtp).background = ContextCompat.getDrawable(
            context!!,
            R.drawable.gradient_orange_dark_orange
        )
        requireView().findViewById<AppCompatButton>(R.id.btnSendOtp).isEnabled = true
    }


    override fun onPause() {
        super.onPause()
        // The countdown and the library trigger are both stopped while the screen is paused.
        cTimer.cancel()
        SendOTP.getInstance().trigger.stop()
    }

    override fun onResume() {
        super.onResume()
        // CountDownTimer.start restarts from the full 300000 ms, so each resume begins a fresh
        // five-minute countdown.
        cTimer.start()
    }

    override fun onSendOtpResponse(responseCode: SendOTPResponseCode?, message: String?) {
        // The callback is moved onto the main thread; if the fragment has no activity, nothing
        // happens.
        activity?.runOnUiThread {
            // The progress bar is looked up as nullable and hidden on any response, success or
            // failure.
            if (requireView().findViewById<ProgressBar?>(R.id.circularProgressBar) != null) {
                requireView().findViewById<ProgressBar>(R.id.circularProgressBar).visibility = View.GONE
            }
            // Sent and read results show a message and return early; the two verified results fall
            // through to manageCall; any other code shows its enum name as an error snackbar and
            // returns.
            when (responseCode) {
                SendOTPResponseCode.SMS_SUCCESSFUL_SEND_TO_NUMBER,
                SendOTPResponseCode.DIRECT_VERIFICATION_FAILED_SMS_SUCCESSFUL_SEND_TO_NUMBER -> {
                    requireView().findViewById<ApiViewStateConstraintLayout?>(R.id.rootLayout)?.let { it1 ->
                        showSnackBar(
                            this,
                            it1,
                            getString(R.string.lbl_otp_sent_successfully),
                            null,
                            false
                        )
                    }

                    // OTP only sent so far; wait for it to be entered or read
                    return@runOnUiThread
                }
                SendOTPResponseCode.DIRECT_VERIFICATION_SUCCESSFUL_FOR_NUMBER,
                SendOTPResponseCode.OTP_VERIFIED -> {
                    requireView().findViewById<ApiViewStateConstraintLayout?>(R.id.rootLayout)?.let { it1 ->
                        showSnackBar(
                            this,
                            it1,
                            getString(R.string.lbl_otp_verified_successfully),
                            null,
                            false
                        )
                    }
                }
                SendOTPResponseCode.READ_OTP_SUCCESS -> {
                    requireView().findViewById<ApiViewStateConstraintLayout?>(R.id.rootLayout)?.let { it1 ->
                        showSnackBar(
                            this,
                            it1,
                            getString(R.string.otp_read_successfully),
                            null,
                            false
                        )
                    }

                    // OTP only read so far; wait for it to be verified
                    return@runOnUiThread
                }
                else -> {
                    requireView().findViewById<ApiViewStateConstraintLayout?>(R.id.rootLayout)?.let { it1 ->
                        showSnackBar(
                            this,
                            it1,
                            responseCode.toString(),
                            null,
                            true
                        )
                    }

                    return@runOnUiThread
                }
            }
            // Reached only for DIRECT_VERIFICATION_SUCCESSFUL_FOR_NUMBER and OTP_VERIFIED.
            manageCall()
        }
    }

    /**
     * Attaches the shared click listener to all three views and then starts the first countdown.
     */
    override fun setListener() {
        requireView().findViewById<AppCompatImageView>(R.id.ivEdit).setOnClickListener(
            singleClickListener
        )
        requireView().findViewById<AppCompatButton>(R.id.btnSendOtp).setOnClickListener(
            singleClickListener
        )
        requireView().findViewById<AppCompatTextView>(R.id.tvResendOtp).setOnClickListener(
            singleClickListener
        )
        startTimer()
    }

    /**
     * Used by the timer's onFinish to resend automatically by text.
     */
    fun resendOTP() {
        SendOTP.getInstance().trigger
            .resend(RetryType.TEXT)
    }

    /**
     * Passes the typed code to the library; the result arrives in onSendOtpResponse, as
     * OTP_VERIFIED or as another code.
     */
    fun verifyOtp(otp: String?) {
        SendOTP.getInstance().trigger
            .verify(otp)
    }
}
