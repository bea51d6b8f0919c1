package com.bokecc.common.application;

import android.content.Context;

/**
 * Process-wide data the CC SDK modules share: the application context, the SDK tag the host
 * registered with and whether network monitoring is on.
 */
public class ApplicationData {
    private static volatile ApplicationData instance;

    private Context context;
    private String sdkTag = "";
    private boolean netTest;

    private ApplicationData() {
    }

    public static ApplicationData getInstance() {
        if (instance == null) {
            synchronized (ApplicationData.class) {
                if (instance == null) {
                    instance = new ApplicationData();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public void init(Context context, String sdkTag, boolean netTest) {
        init(context);
        this.sdkTag = sdkTag == null ? "" : sdkTag;
        this.netTest = netTest;
    }

    public Context getContext() {
        return context;
    }

    public String getSdkTag() {
        return sdkTag;
    }

    public boolean isNetTest() {
        return netTest;
    }

    /** Releases what init stored; a later init starts over. */
    public void onTerminate() {
        context = null;
        sdkTag = "";
        netTest = false;
    }
}
