package com.lanvemex.sendotpandroid.library.listners;

import android.content.Intent;

import com.lanvemex.sendotpandroid.library.roots.RetryType;

/**
 * Calls from the UI into the verification flow.
 */
public interface CallBackVerification {
    void onActivityresult(int requestCode, int resultCode, Intent data);

    void initiate();

    void verify(String otp);

    void resend(RetryType retrySource);

    void stop();
}
