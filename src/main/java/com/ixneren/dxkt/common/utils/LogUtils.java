package com.ixneren.dxkt.common.utils;

import android.util.Log;

/** Logcat helpers under the app's tag; null messages are logged as "null". */
public class LogUtils {

    private static final String TAG = "ixneren";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
