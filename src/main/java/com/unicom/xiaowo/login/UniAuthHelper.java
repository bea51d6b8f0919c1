package com.unicom.xiaowo.login;

import android.util.Log;

/** Log output of the China Unicom sign-in SDK. */
public final class UniAuthHelper {
    private static final String TAG = "UniAuth";

    private UniAuthHelper() {
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }
}
