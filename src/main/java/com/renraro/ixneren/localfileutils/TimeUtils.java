package com.renraro.ixneren.localfileutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for list rows.
 */
public class TimeUtils {

    /** Formats epoch milliseconds as "yyyy-MM-dd HH:mm" in the device's time zone. */
    public static String getDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
