/*
 * Wraps one private SharedPreferences file behind a single shared instance. Writes use apply(), so
 * they return before the data reaches disk. Only the two mobile-data methods check for a null
 * context.
 */
package cn.jiguang.verifysdk.config;

import android.content.Context;
import android.content.SharedPreferences;

/** Small persistent facts: the app key last used, the reported SDK type and whether mobile data worked once. */
public final class SdkTypeStore {
    private static final String FILE = "jv_sdk_store";
    /**
     * Created eagerly; the class holds no state besides the file name, so every reader sees the
     * same file.
     */
    private static final SdkTypeStore INSTANCE = new SdkTypeStore();

    private SdkTypeStore() {
    }

    public static SdkTypeStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public void setMobileDataAllowed(Context context, boolean allowed) {
        // A null context makes the call do nothing.
        if (context != null) sp(context).edit().putBoolean("mobile_data_allowed", allowed).apply();
    }

    public boolean isMobileDataAllowed(Context context) {
        // false when the context is null or nothing has been saved yet.
        return context != null && sp(context).getBoolean("mobile_data_allowed", false);
    }

    public String getStoredAppKey(Context context) {
        // An empty string means no app key has been saved, or it was cleared.
        return sp(context).getString("app_key", "");
    }

    public void saveAppKey(Context context, String appKey) {
        sp(context).edit().putString("app_key", appKey).apply();
    }

    public void clearAppKey(Context context) {
        // Removes the key, so the next getStoredAppKey returns the empty default again.
        sp(context).edit().remove("app_key").apply();
    }

    public String getSdkType(Context context) {
        // An empty string when no type has been saved.
        return sp(context).getString("sdk_type", "");
    }

    public void saveSdkType(Context context, String type) {
        sp(context).edit().putString("sdk_type", type).apply();
    }
}
