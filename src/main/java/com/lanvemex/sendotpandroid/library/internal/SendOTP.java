/*
 * Holds the process-wide SendOTP singleton that the library's other classes read the account key,
 * DLT template id, application context and OTP settings from. initializeApp must run first: it
 * replaces any earlier instance, stores the application context, turns analytics on and keeps the
 * trimmed key and template id. setConfig then checks the caller's SendOTPConfig and creates a
 * VerificationMethod as the trigger. That constructor reads the key and the configured activity
 * back from this singleton, so the key must be set before the config. UI code reaches the
 * verification calls through getTrigger, which throws until setConfig has run.
 */
package com.lanvemex.sendotpandroid.library.internal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Patterns;

import com.lanvemex.sendotpandroid.library.listners.CallBackVerification;
import com.lanvemex.sendotpandroid.library.listners.VerificationListener;
import com.lanvemex.sendotpandroid.library.roots.SendOTPConfig;
import com.lanvemex.sendotpandroid.library.roots.SendOTPResponseCode;
import com.lanvemex.sendotpandroid.library.utils.OtpHitsPerNumber;
import com.lanvemex.sendotpandroid.library.utils.SendOTPAnalytics;

public class SendOTP {


    /**
     * static instance of SendOTP
     */
    @SuppressLint("StaticFieldLeak")
    private static SendOTP ourInstance;
    /**
     * Set by initializeApp after trimming; VerificationMethod refuses to build its ApiManager when
     * this is null or empty.
     */
    public String applicationId;
    /**
     * Stored trimmed and handed unchanged to ApiManager together with the key.
     */
    public String DLT_TE_ID;
    /**
     * OTP configuration provided by the app
     */
    private SendOTPConfig config;
    /**
     * call Verification from Ui
     */
    private CallBackVerification trigger;

    /**
     * application context only
     */
    private Context context;

    private SendOTP() {

    }

    /**
     * get instance of existing SendOTP
     *
     * @return SendOTP instance
     */
    public static SendOTP getInstance() {
        // Any call before initializeApp fails here, including the lookups VerificationMethod makes
        // while it is being constructed.
        if (ourInstance == null)
            throw new RuntimeException("initialize failed add this to initialize SendOTP.initializeApp(context);");
        return ourInstance;
    }

    /**
     * SendOTP initialize method
     *
     * @param context ApplicationContext
     */
    private static void initializeApp(Application context) {
        ourInstance = new SendOTP();
        ourInstance.setContext(context);
    }

    /**
     * SendOTP initialize method
     *
     * @param context     ApplicationContext
     * @param applicaitonID SendOTP AccountKey
     * @param DLT_TE_ID   SendOTP DLT TEMPLATE id
     */
    public static void initializeApp(Application context, String applicaitonID, String DLT_TE_ID) {
        // Each call discards the previous instance, so a config and trigger set earlier are lost
        // and setConfig must be called again.
        ourInstance = new SendOTP();
        ourInstance.setContext(context);
        // Surrounding whitespace is dropped, so "  abc " is stored as "abc", while a null or
        // all-blank key throws "invalid key".
        if (applicaitonID != null && applicaitonID.trim().length() > 0)
            ourInstance.setApplicationId(applicaitonID.trim());
        else throw new RuntimeException("invalid key");
        ourInstance.setDLT_TE_ID(DLT_TE_ID.trim());
    }

    /**
     * add Application context
     *
     * @param context     Application context
     */
    private void setContext(Application context) {
        // Only the application context is kept, because the static instance lives as long as the
        // process and would otherwise hold on to whatever context was passed in.
        this.context = context.getApplicationContext();
        SendOTPAnalytics.getInstance(context.getApplicationContext()).enableDisable(true);
        SendOTPAnalytics.getInstance(context.getApplicationContext()).sendPackages(context.getPackageName());
        if (getConfig() != null)
            OtpHitsPerNumber.getInstance(getConfig().getOtpHits()).reset(getConfig());

    }

    /**
     * Returns the activity the config supplies for auto verification; config is only assigned in
     * setConfig, so that call must come first.
     */
    public Activity getActivityContext() {
        return config.getAutoVerification();
    }

    /**
     * getApplication Id
     *
     * @return application Id
     */
    public String getApplicationId() {
        return applicationId;
    }


    /**
     * set Application id
     *
     * @param applicationId
     */
    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * get OTP configuration provide by Customer
     *
     * @return SendOTPConfig instance
     */
    public SendOTPConfig getConfig() {
        return config;
    }

    /**
     * add OTP Config details
     *
     * @param config
     * @param verificationCallBack
     */
    public void setConfig(SendOTPConfig config, VerificationListener verificationCallBack) {
        if (config == null)
            throw new RuntimeException("please initialize SendOTPConfigBuilder");
        if (verificationCallBack == null)
            throw new RuntimeException("VerificationListener Cannot be null use .setVerificationCallBack(this)");
        // The config is stored before the field checks below, so if one of them throws, the
        // rejected config stays in place without a new trigger.
        this.config = config;

        if (this.config.getCountryCode() == 0)
            throw new RuntimeException("please add country code .setCountryCode(code)");
        if (this.config.getMobileNumber() == null || this.config.getMobileNumber().length() == 0)
            throw new RuntimeException("please add Mobile Number .setMobileNumber(number)");

        // A number that fails the platform phone pattern is reported to the config's listener as
        // INVALID_NUMBER_ENTERED instead of throwing, and setup carries on. The OTP-length check
        // runs only for numbers that pass: lengths 1 to 3 throw, while 0 or 4 and above pass, so 3
        // throws and 6 is accepted.
        if (this.config.getMobileNumber() != null && !Patterns.PHONE.matcher(this.config.getMobileNumber()).matches()) {
            SendOTP.getInstance().getConfig().getVerificationCallBack().
                    onSendOtpResponse(SendOTPResponseCode.INVALID_NUMBER_ENTERED, "Number is invalid type");
        } else if (this.config.getOtpLength() > 0 && this.config.getOtpLength() < 4)
            throw new RuntimeException("please add OTP length at least 4-10 digits .setOtpLength(int)");

        // A positive hits limit is handed to OtpHitsPerNumber before the trigger is created.
        if (getConfig().getOtpHits() > 0)
            OtpHitsPerNumber.getInstance(getConfig().getOtpHits());
        // Built last because VerificationMethod's constructor reads the activity from this config
        // and the key from this instance.
        setTrigger(new VerificationMethod());

    }

    public CallBackVerification getTrigger() {
        // Stays null until setConfig succeeds, so the UI must configure before calling initiate,
        // verify, resend or stop.
        if (trigger == null)
            throw new RuntimeException("Please use .setVerificationCallBack(this) When initialize sdk");
        return trigger;
    }

    /**
     * set the verification handler used by the UI
     *
     * @param verification verification handler
     */
    public void setTrigger(CallBackVerification verification) {
        this.trigger = verification;
    }

    public Context getContext() {
        return context;
    }

    public String getDLT_TE_ID() {
        return DLT_TE_ID;
    }

    public void setDLT_TE_ID(String DLT_TE_ID) {
        this.DLT_TE_ID = DLT_TE_ID;
    }
}
