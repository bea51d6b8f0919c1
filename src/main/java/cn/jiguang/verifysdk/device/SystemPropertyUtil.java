/*
 * Reads one Android system property through reflection on the hidden SystemProperties.get(key,
 * default) method, and never throws to the caller.
 */
package cn.jiguang.verifysdk.device;

import android.content.Context;

import java.lang.reflect.Method;

/** Reads Android system properties (android.os.SystemProperties). */
final class SystemPropertyUtil {
    private SystemPropertyUtil() {
    }

    static String get(Context context, String key, String defaultValue) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            String v = (String) get.invoke(null, key, defaultValue);
            // An empty property counts as unset, so defaultValue is returned for it as well as for
            // null.
            return v == null || v.isEmpty() ? defaultValue : v;
        } catch (Throwable t) {
            return defaultValue;
        }
    }
}
