/*
 * Keeps the cached config text and its fetch time in one private preferences file. Every accessor
 * works on the static prefs that init sets, so before init, reads return the given default and
 * writes are skipped without error.
 */
package cn.jiguang.verifysdk.store;

import android.content.Context;
import android.content.SharedPreferences;

/** Cached config text and the time it was fetched; init binds the store to the app. */
public final class LocalStore {
    private static final String FILE = "jv_local_store";
    /**
     * volatile so that a binding made by init on one thread is seen by readers on other threads.
     */
    private static volatile SharedPreferences prefs;

    private LocalStore() {
    }

    public static void init(Context context) {
        // The application context is used so the store holds no activity; a null context leaves
        // any earlier binding in place.
        if (context != null) prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void clear(Context context) {
        init(context);
        // Removes both the config and the fetch time; init runs first so clearing works even if
        // nothing has bound the store yet.
        if (prefs != null) prefs.edit().clear().apply();
    }

    public static long getFetchTime(long defaultValue) {
        return prefs == null ? defaultValue : prefs.getLong("fetch_time", defaultValue);
    }

    public static void markFetched() {
        if (prefs != null) prefs.edit().putLong("fetch_time", System.currentTimeMillis()).apply();
    }

    public static String loadConfig(String defaultValue) {
        return prefs == null ? defaultValue : prefs.getString("config", defaultValue);
    }

    public static void saveConfig(String config) {
        if (prefs != null) prefs.edit().putString("config", config).apply();
    }
}
