package cn.jpush.android.util;

import java.io.Closeable;

/** Stream helpers. */
public final class IoUtils {
    private IoUtils() {
    }

    /** Closes c, ignoring null and any error. */
    public static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Throwable ignored) {
        }
    }
}
