package com.ixneren.dxkt.base;

import android.app.Application;
import android.content.Context;

/**
 * Base of the app's Application class. Keeps the application context in a static field so code
 * that has no Context at hand (SharedPreferenceUtil, UIUtils) can still reach resources and
 * preferences.
 */
public class BaseApplication extends Application {

    private static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext() != null ? getApplicationContext() : this;
    }

    /**
     * The application context, set in onCreate.
     */
    public static Context getAppContext() {
        return sAppContext;
    }
}
