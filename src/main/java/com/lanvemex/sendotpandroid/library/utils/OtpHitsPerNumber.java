package com.lanvemex.sendotpandroid.library.utils;

import com.lanvemex.sendotpandroid.library.roots.SendOTPConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the OTP requests (send and resend) made for each number against the configured limit.
 */
public class OtpHitsPerNumber {

    private static OtpHitsPerNumber instance;

    private int otpHits;
    private final Map<String, Integer> hits = new HashMap<>();

    /**
     * @param otpHits requests allowed per number
     */
    public static OtpHitsPerNumber getInstance(int otpHits) {
        if (instance == null) {
            instance = new OtpHitsPerNumber();
        }
        instance.otpHits = otpHits;
        return instance;
    }

    /**
     * Counts one request for the config's number.
     *
     * @return false, without counting, once the number has used up its requests
     */
    public boolean hit(SendOTPConfig config) {
        String number = number(config);
        Integer count = hits.get(number);
        if (count == null)
            count = 0;
        if (count >= otpHits)
            return false;
        hits.put(number, count + 1);
        return true;
    }

    /**
     * Starts the count for the config's number again.
     */
    public void reset(SendOTPConfig config) {
        hits.remove(number(config));
    }

    private String number(SendOTPConfig config) {
        return config.getCountryCode() + config.getMobileNumber();
    }
}
