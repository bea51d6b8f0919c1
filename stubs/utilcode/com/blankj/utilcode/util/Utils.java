/* Stand-in for AndroidUtilCode (com.blankj.utilcode.util.Utils), not served for the support
 * library: holds the Application the other helpers use (init(app), or the running one). */
package com.blankj.utilcode.util;

import android.annotation.SuppressLint;
import android.app.Application;

public final class Utils {
    @SuppressLint("StaticFieldLeak")
    private static Application sApplication;

    private Utils() {
    }

    public static void init(Application app) {
        if (app != null) {
            sApplication = app;
        }
    }

    /** The Application given to init, else the process's current one. */
    public static Application getApp() {
        if (sApplication != null) return sApplication;
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object app = activityThread.getMethod("currentApplication").invoke(null);
            if (app instanceof Application) {
                sApplication = (Application) app;
                return sApplication;
            }
        } catch (Exception ignored) {
            // not running inside an Android process
        }
        throw new NullPointerException("u should init first");
    }
}
