/*
 * Static helpers shared by the SDK modules: thin wrappers around android.util.Log, main-thread
 * toasts and device lookups. Each lookup that needs a context fetches it anew on every call and
 * returns empty text or 0 when there is none. Callers can therefore use these values safely before
 * a context exists, but must expect blanks. Logging never needs a context.
 */
package com.bokecc.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.bokecc.common.application.ApplicationData;

/**
 * Device facts, logging and toasts for the CC SDK modules. Everything reads the context stored in
 * {@link ApplicationData}; without one the device lookups answer empty values.
 */
public class Tools {
    private static final String TAG = "CCSDK";
    /**
     * Handler bound to the main looper so toasts can be shown from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * May return null; every caller below checks for that.
     */
    private static Context ctx() {
        return ApplicationData.getInstance().getContext();
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null msg into the text null, so a null never reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void logi(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logw(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void handleException(Exception e) {
        handleException(TAG, e);
    }

    /**
     * Despite the name, this only logs msg at error level under the shared tag.
     */
    public static void handleException(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void handleException(String tag, Exception e) {
        // The exception is passed to Log as well, so its stack trace is printed; a null exception
        // logs the word null.
        Log.e(tag, e == null ? "null" : e.toString(), e);
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String getString(int resId) {
        Context c = ctx();
        return c == null ? "" : c.getString(resId);
    }

    public static void showToast(String msg) {
        showToast(msg, false);
    }

    /** Shows msg on the main thread; isLong picks the long duration. */
    public static void showToast(final String msg, final boolean isLong) {
        final Context c = ctx();
        // Does nothing for an empty message or a missing context; the context is captured now and
        // used later on the main thread.
        if (c == null || msg == null || msg.length() == 0) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(c, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static String getAndroidID() {
        Context c = ctx();
        if (c == null) return "";
        String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes empty text.
        return id == null ? "" : id;
    }

    public static String getPhoneModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    public static String getVersionName() {
        Context c = ctx();
        if (c == null) return "";
        try {
            PackageInfo pi = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            return pi.versionName == null ? "" : pi.versionName;
        } catch (Exception e) {
            // Any lookup failure gives empty text instead of an exception.
            return "";
        }
    }

    private static DisplayMetrics metrics() {
        Context c = ctx();
        // Null without a context, which makes both screen sizes below 0.
        return c == null ? null : c.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = metrics();
        return dm == null ? 0 : dm.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = metrics();
        return dm == null ? 0 : dm.heightPixels;
    }

    /** External storage root when mounted, else the app's files folder. */
    public static String getRootPath() {
        // Uses external storage whenever it is mounted, even without a context; only the fallback
        // needs one and gives empty text without it.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        Context c = ctx();
        return c == null ? "" : c.getFilesDir().getAbsolutePath();
    }
}
