// Stand-in for com.google.android.gms.ads.formats.NativeAd (Google Mobile Ads, the
// play-services-ads 19.4-19.8 API the app is written for; no served version fits). Only its Image
// type is used.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {

    public abstract static class Image {

        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }
}
