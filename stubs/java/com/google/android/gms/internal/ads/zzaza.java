// Stand-in for com.google.android.gms.internal.ads.zzaza, an obfuscated internal class of Google
// Mobile Ads (play-services-ads) that app/util/StringUtils.kt names; no served version has this
// member. Only the name and the member StringUtils calls (from code nothing calls); the body does
// nothing.
package com.google.android.gms.internal.ads;

public final class zzaza {

    public static void zzc(String message, Throwable throwable) {
    }
}
