/*
 * Answers whether the device has a connected active network of any type, and returns false instead
 * of throwing.
 */
package cn.jiguang.verifysdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state. */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    public static boolean isConnected(Context context) {
        if (context == null) return false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // Answers false for a null context, a missing ConnectivityManager, no active network,
            // or any exception from the lookup.
            return info != null && info.isConnected();
        } catch (Throwable t) {
            return false;
        }
    }
}
