package com.ixneren.dxkt.common.utils.download;

import java.util.Locale;

/** Player time texts. */
public class ParamsUtil {

    /** Milliseconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String millsecondsToStr(long milliseconds) {
        long seconds = Math.max(0, milliseconds) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }
}
