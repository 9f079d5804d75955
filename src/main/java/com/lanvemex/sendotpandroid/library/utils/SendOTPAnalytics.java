package com.lanvemex.sendotpandroid.library.utils;

import android.content.Context;

/**
 * No-op stand-in: the library's analytics service can't be reached here, so these calls do
 * nothing.
 */
public class SendOTPAnalytics {

    private static SendOTPAnalytics instance;

    public static SendOTPAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new SendOTPAnalytics();
        }
        return instance;
    }

    public void enableDisable(boolean enable) {

    }

    public void sendPackages(String packageName) {

    }

    public void sendAuth(String applicationId) {

    }
}
