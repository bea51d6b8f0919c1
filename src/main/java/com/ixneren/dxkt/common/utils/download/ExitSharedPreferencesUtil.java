package com.ixneren.dxkt.common.utils.download;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A second copy of the video SDK's storage values, kept in their own preference file so they
 * survive when the main copy is cleared. Values keep their type (String, Integer, Boolean, Float,
 * Long); getData returns the stored value in the type of the default given.
 */
public class ExitSharedPreferencesUtil {

    private static final String FILE_NAME = "exit_share_data";

    public static void saveData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        try {
            if (defValue instanceof Integer) {
                return sp.getInt(key, (Integer) defValue);
            } else if (defValue instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defValue);
            } else if (defValue instanceof Float) {
                return sp.getFloat(key, (Float) defValue);
            } else if (defValue instanceof Long) {
                return sp.getLong(key, (Long) defValue);
            }
            return sp.getString(key, defValue == null ? null : defValue.toString());
        } catch (ClassCastException e) {
            return defValue;
        }
    }
}
