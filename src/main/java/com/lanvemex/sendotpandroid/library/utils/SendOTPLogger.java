/*
 * Writes each exception to the Android log at error level under the tag SendOTP, together with its
 * stack trace, through one lazily created instance.
 */
package com.lanvemex.sendotpandroid.library.utils;

import android.util.Log;

/**
 * Logs the library's exceptions.
 */
public class SendOTPLogger {

    private static SendOTPLogger instance;

    public static SendOTPLogger getInstance() {
        if (instance == null) {
            instance = new SendOTPLogger();
        }
        return instance;
    }

    public void exceptionLogger(Exception e) {
        Log.e("SendOTP", e.toString(), e);
    }
}
