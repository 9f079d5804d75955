/*
 * Reports whether the active network exists and is connected; false when there is none.
 */
package com.welbeRo.utils.extention

import android.content.Context
import android.net.ConnectivityManager

fun Context.isInternetAvailable(): Boolean =
    (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

