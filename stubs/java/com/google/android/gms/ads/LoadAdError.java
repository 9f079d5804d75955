// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads, the play-services-ads
// 19.4-19.8 API the app is written for; no served version fits). The app reads nothing from it.
// The stand-ins hand one to every banner, native and interstitial load: no ad is served here.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
}
