package com.bokecc.sskt.base.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** Device facts reported with the client info. */
public final class SysUtils {
    private SysUtils() {
    }

    /** "brand model, Android release (API level)". */
    public static String getSystemInfo() {
        return Build.BRAND + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
    }

    public static boolean checkAudioPermission(Context context) {
        if (context == null) return false;
        return context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /** Version name of the host app, "" when unknown. */
    public static String getVerName(Context context) {
        if (context == null) return "";
        try {
            String v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return v == null ? "" : v;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
