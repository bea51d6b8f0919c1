package com.bokecc.sdk.mobile.live.util.report;

import android.content.Context;
import android.content.pm.PackageManager;

/** Version name of the host app, read once and kept for the reports. */
final class Versions {
    private static volatile String name = "";

    private Versions() {
    }

    /** Reads (first call) and returns the host app's version name; "" when unknown. */
    static String name(Context context) {
        if (name.isEmpty() && context != null) {
            try {
                String v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                name = v == null ? "" : v;
            } catch (PackageManager.NameNotFoundException e) {
                name = "";
            }
        }
        return name;
    }
}
