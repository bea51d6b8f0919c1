/* Stand-in for the Piwik/Matomo Android SDK (org.piwik.sdk), not served by any registry:
 * the SDK entry point that makes trackers (Piwik.getInstance(context).newTracker(config)). */
package org.piwik.sdk;

import android.content.Context;

public class Piwik {
    private static Piwik sInstance;
    private final Context mContext;

    private Piwik(Context context) {
        mContext = context;
    }

    public static synchronized Piwik getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Piwik(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public Tracker newTracker(TrackerConfig trackerConfig) {
        return new Tracker(trackerConfig);
    }
}
