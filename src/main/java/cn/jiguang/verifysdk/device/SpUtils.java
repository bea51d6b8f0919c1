/*
 * Stores and reads single values in the app-private SharedPreferences file named by FILE_NAME. The
 * typed putter or getter is chosen from the runtime type of the value or of the default. put hands
 * the edit to EditorApplier, which calls apply through reflection when the method exists and
 * otherwise commits synchronously.
 */
package cn.jiguang.verifysdk.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SpUtils {


    /**
     * 保存在手机里面的文件名
     */
    private static final String FILE_NAME = "cn.jiguang.verifysdk.sms";

    /**
     * Strings, Integers, Booleans, Floats and Longs keep their type; anything else is stored as
     * its toString() text.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        EditorApplier.applyOrCommit(editor);
    }


    /**
     * The type of the default picks the getter, so it must match the stored type or
     * SharedPreferences throws ClassCastException. A default of any other type, or null, returns
     * null without reading.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return null;
    }


    /**
     * 通过反射调用apply，不可用时使用commit
     */
    private static class EditorApplier {

        /**
         * Looked up once when the class loads; null means the editor has no apply method.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fallback
            }
            return null;
        }

        /**
         * Any reflection failure while invoking apply falls through to commit, so the edit is
         * still written.
         */
        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) { /* fall through */ }
            catch (IllegalAccessException e) { /* fall through */ }
            catch (InvocationTargetException e) { /* fall through */ }

            editor.commit();
        }
    }

}
