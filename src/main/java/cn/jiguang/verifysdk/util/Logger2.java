/*
 * Wraps android.util.Log so that every tag gets the "JVerify-" prefix and every message passes
 * through String.valueOf, which prints null as "null". VerifyConfig.debugMode is read on each
 * call, so changing it takes effect at once.
 */
package cn.jiguang.verifysdk.util;

import android.util.Log;

import cn.jiguang.verifysdk.VerifyConfig;

/**
 * Log output of the verification SDK. debug and info only print in debug mode; warnAlways,
 * error and severe always print.
 */
public final class Logger2 {
    private static final String PREFIX = "JVerify-";

    private Logger2() {
    }

    public static void debug(String tag, String msg) {
        // For example, tag "Init" logs under "JVerify-Init".
        if (VerifyConfig.debugMode) Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        if (VerifyConfig.debugMode) Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg, Throwable t) {
        if (VerifyConfig.debugMode) Log.i(PREFIX + tag, String.valueOf(msg), t);
    }

    public static void warn(String tag, String msg) {
        // warn is also gated by debug mode; warnAlways is the variant that still prints when debug
        // mode is off.
        if (VerifyConfig.debugMode) Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void warnAlways(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(PREFIX + tag, String.valueOf(msg), t);
    }

    public static void severe(String tag, String msg) {
        // Logs through Log.wtf, the platform level above error meant for conditions that should
        // never happen.
        Log.wtf(PREFIX + tag, String.valueOf(msg));
    }
}
