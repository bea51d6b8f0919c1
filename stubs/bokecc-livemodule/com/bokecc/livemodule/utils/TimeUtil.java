/* Stand-in for the CC live UI module (com.bokecc.livemodule), not served by any registry:
 * time texts for the player bars. */
package com.bokecc.livemodule.utils;

import java.util.Locale;

public class TimeUtil {
    /** mm:ss, or HH:mm:ss from an hour on, for a time in ms. */
    public static String getFormatTime(long timeMs) {
        long total = timeMs / 1000;
        long h = total / 3600;
        long m = total % 3600 / 60;
        long s = total % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** HH:mm:ss for a time in seconds. */
    public static String secondsToHmsNoUnit(int seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
    }
}
