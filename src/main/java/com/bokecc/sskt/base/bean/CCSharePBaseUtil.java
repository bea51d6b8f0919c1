package com.bokecc.sskt.base.bean;

import android.content.Context;
import android.content.SharedPreferences;

/** Key/value store of the classroom SDK (server address and the like), backed by SharedPreferences. */
public class CCSharePBaseUtil {
    private static final String FILE = "cc_sskt_base";
    private static final CCSharePBaseUtil INSTANCE = new CCSharePBaseUtil();
    private SharedPreferences preferences;

    private CCSharePBaseUtil() {
    }

    public static CCSharePBaseUtil getInstance() {
        return INSTANCE;
    }

    /** Binds the store to the app's preferences; must run before any get/put. */
    public void setCCSharePBaseUtil(Context context) {
        if (context != null) {
            preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        }
    }

    public String getString(String key) {
        return preferences == null ? "" : preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }
}
