/*
 * Holds the OTP settings as package-private fields with getters only, so code outside the roots
 * package can read them while same-package code such as SendOTPConfigBuilder writes them directly.
 */
package com.lanvemex.sendotpandroid.library.roots;

import android.app.Activity;

import com.lanvemex.sendotpandroid.library.listners.VerificationListener;

/**
 * OTP configuration provided by the app, filled by SendOTPConfigBuilder.
 */
public class SendOTPConfig {

    int countryCode;
    String mobileNumber;
    boolean verifyWithoutOtp;
    Activity autoVerification;
    int otpExpireInMinute;
    int otpHits;
    int otpHitsTimeOut;
    String senderId;
    int otpLength;
    String message;
    VerificationListener verificationCallBack;

    /**
     * Package-private, so instances come from same-package code such as SendOTPConfigBuilder;
     * every field starts at its Java default (0, false or null) until a setter writes it.
     */
    SendOTPConfig() {

    }

    public int getCountryCode() {
        return countryCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public Activity getAutoVerification() {
        return autoVerification;
    }

    public int getOtpExpireInMinute() {
        return otpExpireInMinute;
    }

    public int getOtpHits() {
        return otpHits;
    }

    public String getSenderId() {
        return senderId;
    }

    public int getOtpLength() {
        return otpLength;
    }

    public String getMessage() {
        return message;
    }

    public VerificationListener getVerificationCallBack() {
        return verificationCallBack;
    }
}
