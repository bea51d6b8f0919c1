package com.ixneren.dxkt.common.utils;

import android.util.Log;

/** Error log under the app's tag; null messages are logged as "null". */
public class Logger {

    private static final String TAG = "ixneren";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
