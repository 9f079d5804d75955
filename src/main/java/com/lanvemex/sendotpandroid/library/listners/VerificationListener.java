package com.lanvemex.sendotpandroid.library.listners;

import com.lanvemex.sendotpandroid.library.roots.SendOTPResponseCode;

/**
 * Implemented by the app to receive the outcome of send, verify and resend.
 */
public interface VerificationListener {
    void onSendOtpResponse(SendOTPResponseCode responseCode, String message);
}
