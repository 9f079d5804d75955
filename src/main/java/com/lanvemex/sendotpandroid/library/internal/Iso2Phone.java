package com.lanvemex.sendotpandroid.library.internal;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * ISO 3166 country code to international calling code.
 */
public class Iso2Phone {

    private static final Map<String, Integer> COUNTRY_TO_PHONE = new HashMap<>();

    static {
        COUNTRY_TO_PHONE.put("IN", 91);
        COUNTRY_TO_PHONE.put("US", 1);
        COUNTRY_TO_PHONE.put("CA", 1);
        COUNTRY_TO_PHONE.put("GB", 44);
        COUNTRY_TO_PHONE.put("AU", 61);
        COUNTRY_TO_PHONE.put("AE", 971);
        COUNTRY_TO_PHONE.put("SA", 966);
        COUNTRY_TO_PHONE.put("SG", 65);
        COUNTRY_TO_PHONE.put("NP", 977);
        COUNTRY_TO_PHONE.put("BD", 880);
        COUNTRY_TO_PHONE.put("LK", 94);
        COUNTRY_TO_PHONE.put("PK", 92);
        COUNTRY_TO_PHONE.put("DE", 49);
        COUNTRY_TO_PHONE.put("FR", 33);
    }

    /**
     * @param iso ISO 3166 country code
     * @return the calling code, or 0 for a country not in the table
     */
    public static int getPhone(String iso) {
        Integer code = COUNTRY_TO_PHONE.get(iso.toUpperCase(Locale.US));
        return code == null ? 0 : code;
    }
}
