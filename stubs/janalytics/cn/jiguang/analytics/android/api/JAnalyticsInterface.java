/* Stand-in for JAnalytics (cn.jiguang.analytics.android.api.JAnalyticsInterface), not served by
 * any registry. Nothing is reported anywhere: page durations and events are only written to the
 * debug log when debug mode is on. */
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class JAnalyticsInterface {
    private static final String TAG = "JAnalytics";
    private static final Map<String, Long> PAGE_STARTS = new HashMap<>();
    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        // no service to connect to
    }

    public static void onPageStart(Context context, String pageName) {
        synchronized (PAGE_STARTS) {
            PAGE_STARTS.put(pageName, SystemClock.elapsedRealtime());
        }
    }

    public static void onPageEnd(Context context, String pageName) {
        Long start;
        synchronized (PAGE_STARTS) {
            start = PAGE_STARTS.remove(pageName);
        }
        if (sDebug && start != null) {
            Log.d(TAG, "page " + pageName + " " + (SystemClock.elapsedRealtime() - start) + "ms");
        }
    }

    public static void onEvent(Context context, Event event) {
        if (sDebug && event != null) {
            Log.d(TAG, "event " + event);
        }
    }
}
