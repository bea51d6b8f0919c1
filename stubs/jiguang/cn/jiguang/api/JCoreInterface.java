// Stand-in for JCore, the JiGuang core service (cn.jiguang.api.JCoreInterface) that JPush and
// JVerification sit on. There is no JiGuang connection here: the device never registers (uid 0,
// no device id), reports are dropped, and init only checks that the app declares its
// JPUSH_APPKEY meta-data.
package cn.jiguang.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import org.json.JSONObject;

public class JCoreInterface {
    private static volatile String appKey;
    private static volatile boolean debug;

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    /** Reads the app key from the manifest; false when the app declares none. */
    public static boolean init(Context context, boolean autoRegister) {
        if (context == null) return false;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object key = ai.metaData == null ? null : ai.metaData.get("JPUSH_APPKEY");
            appKey = key == null ? null : String.valueOf(key);
        } catch (Exception e) {
            appKey = null;
        }
        return appKey != null && !appKey.isEmpty();
    }

    /** No registration service: nothing happens. */
    public static void register(Context context) {
        if (debug) Log.d("JCore", "register skipped: no JiGuang service");
    }

    public static String getAppKey() {
        return appKey;
    }

    /** Never registered: 0. */
    public static long getUid() {
        return 0;
    }

    /** Never registered: "". */
    public static String getDeviceId(Context context) {
        return "";
    }

    /** Adds the type and the app key to a report body. */
    public static JSONObject fillBaseReport(JSONObject body, String type) {
        JSONObject o = body == null ? new JSONObject() : body;
        try {
            o.put("type", type);
            if (appKey != null) o.put("appkey", appKey);
        } catch (Exception ignored) {
        }
        return o;
    }

    /** No report channel: the report is dropped. */
    public static void report(Context context, JSONObject body, boolean now) {
        if (debug) Log.d("JCore", "report dropped: " + body);
    }
}
