package com.lanvemex.sendotpandroid.library.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class PhoneNumberUtils {

    /**
     * The device's country: the network's, else the SIM's, else the locale's.
     *
     * @return upper-case ISO 3166 code
     */
    public static String getDefaultCountryIso(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = manager.getNetworkCountryIso();
        if (iso == null || iso.isEmpty())
            iso = manager.getSimCountryIso();
        if (iso == null || iso.isEmpty())
            iso = Locale.getDefault().getCountry();
        return iso.toUpperCase(Locale.US);
    }
}
