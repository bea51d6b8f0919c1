package cn.jpush.android.install;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * Installs started from pushed messages, kept so a later install can be matched to its message.
 * requestInstallSupported: whether the app may ask for install permission itself (Android 8+).
 */
public final class InstallStore {
    private static final String FILE = "jpush_install_info";

    public static boolean requestInstallSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    private InstallStore() {
    }

    /** Stores "time,param" under the message id. */
    public static void saveInstallInfo(Context context, String msgId, String msgParam) {
        if (context == null || msgId == null) return;
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        sp.edit().putString(msgId, System.currentTimeMillis() + "," + (msgParam == null ? "" : msgParam)).apply();
    }
}
