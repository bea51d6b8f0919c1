/*
 * Wraps one private SharedPreferences file in a lazily created singleton with typed put and get
 * methods. Writes with an empty or null key are silently dropped, while reads with one throw
 * NullPointerException. Get methods without a default fall back to 0, 0L, an empty string or
 * false.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bokecc.sskt.base.common.util.CCInteractSDK;

/**
 * 该类用于本地持久化存储的操作
 */
public class SPUtil {
    private SharedPreferences preferences;

    /**
     * Runs once, when the holder class initializes; if the SDK context is not yet set, the first
     * getIntsance call fails with ExceptionInInitializerError and later calls with
     * NoClassDefFoundError.
     */
    private SPUtil() {
        Context context = CCInteractSDK.getInstance().getContext();
        if (context == null) {
            throw new NullPointerException();
        }
        preferences = context.getSharedPreferences("com_bokecc_sskt_base_sp", Context.MODE_PRIVATE);

    }

    public static SPUtil getIntsance() {
        return SingletonHolder.INSTANCE;
    }

    public void put(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        // apply writes to disk asynchronously, but the new value is visible to get calls on this
        // instance at once.
        editor.apply();
    }

    public void put(String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }


    public void put(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void put(String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        if (TextUtils.isEmpty(key)) {
            throw new NullPointerException();
        }
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        if (TextUtils.isEmpty(key)) {
            throw new NullPointerException();
        }
        return preferences.getLong(key, defaultValue);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            throw new NullPointerException();
        }
        return preferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (TextUtils.isEmpty(key)) {
            throw new NullPointerException();
        }
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * The JVM initializes this holder once, on first access, so only one instance is created even
     * when the first calls are concurrent.
     */
    private static final class SingletonHolder {
        private static final SPUtil INSTANCE = new SPUtil();
    }
}
