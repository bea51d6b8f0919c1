/* Stand-in for the Aliyun ApsaraVideo player SDK (com.aliyun), served only from Aliyun's own
 * repository: null-safe reads from a JSONObject. */
package com.aliyun.utils;

import org.json.JSONObject;

public class JsonUtil {
    public static String getString(JSONObject json, String key) {
        return json == null ? null : json.optString(key, null);
    }

    public static int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key, 0);
    }

    public static long getLong(JSONObject json, String key) {
        return json == null ? 0L : json.optLong(key, 0L);
    }
}
