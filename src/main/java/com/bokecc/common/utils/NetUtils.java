/*
 * Checks whether the device has an active network, returning false for a missing context or
 * connectivity service.
 */
package com.bokecc.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state helpers. */
public class NetUtils {
    /** True when some network is connected (or connecting). */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is still connecting counts too, so true does not promise traffic can flow
        // yet.
        return info != null && info.isConnectedOrConnecting();
    }
}
