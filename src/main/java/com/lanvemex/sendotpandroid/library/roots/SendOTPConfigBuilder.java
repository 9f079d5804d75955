/*
 * Fills one SendOTPConfig through chained setters, each writing a single field and returning this
 * same builder, then registers the config with SendOTP when build() is called. A field never set
 * keeps its Java default, so otpHits stays 0, which ApiManager reads as no request limit because
 * it counts hits only when otpHits is above 0.
 */
package com.lanvemex.sendotpandroid.library.roots;

import android.app.Activity;

import com.lanvemex.sendotpandroid.library.internal.SendOTP;
import com.lanvemex.sendotpandroid.library.listners.VerificationListener;

/**
 * Builds a SendOTPConfig and hands it to SendOTP, which creates the trigger.
 */
public class SendOTPConfigBuilder {

    /**
     * Created once per builder and changed in place by every setter; build() hands this same
     * instance to SendOTP and then returns it.
     */
    private final SendOTPConfig config = new SendOTPConfig();

    public SendOTPConfigBuilder setCountryCode(int countryCode) {
        config.countryCode = countryCode;
        return this;
    }

    public SendOTPConfigBuilder setMobileNumber(String mobileNumber) {
        config.mobileNumber = mobileNumber;
        return this;
    }

    public SendOTPConfigBuilder setVerifyWithoutOtp(boolean verifyWithoutOtp) {
        config.verifyWithoutOtp = verifyWithoutOtp;
        return this;
    }

    public SendOTPConfigBuilder setAutoVerification(Activity activity) {
        config.autoVerification = activity;
        return this;
    }

    public SendOTPConfigBuilder setOtpExpireInMinute(int otpExpireInMinute) {
        config.otpExpireInMinute = otpExpireInMinute;
        return this;
    }

    public SendOTPConfigBuilder setOtpHits(int otpHits) {
        config.otpHits = otpHits;
        return this;
    }

    public SendOTPConfigBuilder setOtpHitsTimeOut(int otpHitsTimeOut) {
        config.otpHitsTimeOut = otpHitsTimeOut;
        return this;
    }

    public SendOTPConfigBuilder setSenderId(String senderId) {
        config.senderId = senderId;
        return this;
    }

    public SendOTPConfigBuilder setOtpLength(int otpLength) {
        config.otpLength = otpLength;
        return this;
    }

    public SendOTPConfigBuilder setMessage(String message) {
        config.message = message;
        return this;
    }

    public SendOTPConfigBuilder setVerificationCallBack(VerificationListener verificationCallBack) {
        config.verificationCallBack = verificationCallBack;
        return this;
    }

    /**
     * Hands the config to SendOTP, so SendOTP.getInstance().getTrigger() is ready afterwards.
     *
     * @return the config
     */
    public SendOTPConfig build() {
        // Registration happens before the return, so SendOTP already holds the config by the time
        // the caller receives it; the listener goes as a second argument, taken from the same
        // config.
        SendOTP.getInstance().setConfig(config, config.verificationCallBack);
        return config;
    }
}
