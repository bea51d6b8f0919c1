/*
 * Thin wrappers over android.util.Log that prefix each tag and pass the message through
 * String.valueOf, so a null message logs as "null" instead of throwing.
 */
package cn.jpush.android.helper;

import android.util.Log;

/** Log output of the JPush SDK; dd is the detailed debug level (logged as debug). */
public final class Logger {
    /**
     * Prepended to every tag, so the tag "Push" appears in logcat as "JPush-Push".
     */
    private static final String PREFIX = "JPush-";

    private Logger() {
    }

    public static void v(String tag, String msg) {
        Log.v(PREFIX + tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void dd(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
