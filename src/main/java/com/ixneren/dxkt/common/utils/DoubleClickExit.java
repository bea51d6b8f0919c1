package com.ixneren.dxkt.common.utils;

import android.os.SystemClock;

/** "Press back again to exit": check() is true when it is called twice within two seconds. */
public class DoubleClickExit {

    private static final long INTERVAL_MILLIS = 2000;
    private static long lastClick;

    public static boolean check() {
        long now = SystemClock.elapsedRealtime();
        boolean second = lastClick > 0 && now - lastClick < INTERVAL_MILLIS;
        lastClick = second ? 0 : now;
        return second;
    }
}
