/*
 * Reports whether the device's active network is connected, and whether that network is a mobile
 * data network, by asking ConnectivityManager afresh on each call; no result is cached.
 */
package com.lanvemex.sendotpandroid.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Internet connectivity checks for the verification flow.
 */
public class NetworkConnectivity {

    private static NetworkConnectivity instance;

    public static NetworkConnectivity getInstance() {
        if (instance == null) {
            instance = new NetworkConnectivity();
        }
        return instance;
    }

    public boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public boolean isConnectedMobileNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Both checks need a non-null active network, so with none, as in airplane mode, both
        // return false; here the type must also be TYPE_MOBILE, so a connected Wi-Fi network gives
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }
}
