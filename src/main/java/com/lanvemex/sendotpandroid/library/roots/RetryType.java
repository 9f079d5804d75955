package com.lanvemex.sendotpandroid.library.roots;

/**
 * How a resend reaches the user; sent to the gateway in lower case as retrytype.
 */
public enum RetryType {
    TEXT
}
