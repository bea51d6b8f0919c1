/* Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface), not served by any registry.
 * There is no push service: the alias and tags are only kept in local preferences, and the
 * callback gets the local result on the main thread. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class JPushInterface {
    private static final String PREFS = "jpush_standin";
    private static final Pattern VALID = Pattern.compile("^[\\u4e00-\\u9fa50-9a-zA-Z_!@#$&*+=.|-]{0,40}$");
    /** Error codes of the real SDK used here. */
    private static final int ERROR_INVALID_ALIAS = 6003;
    private static final int ERROR_INVALID_TAGS = 6004;

    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        // nothing to connect to
    }

    /** Stores alias (null keeps the current one) and tags (null keeps the current ones). */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        int code = 0;
        if (alias != null && !VALID.matcher(alias).matches()) {
            code = ERROR_INVALID_ALIAS;
        }
        if (code == 0 && tags != null) {
            for (String tag : tags) {
                if (tag == null || !VALID.matcher(tag).matches()) {
                    code = ERROR_INVALID_TAGS;
                    break;
                }
            }
        }
        if (code == 0) {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
            if (alias != null) editor.putString("alias", alias);
            if (tags != null) editor.putStringSet("tags", new LinkedHashSet<>(tags));
            editor.apply();
        }
        if (callback == null) return;
        final int result = code;
        final Set<String> shownTags = tags == null ? null : Collections.unmodifiableSet(new LinkedHashSet<>(tags));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(result, alias, shownTags);
            }
        });
    }
}
