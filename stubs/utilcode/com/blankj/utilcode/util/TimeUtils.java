/* Stand-in for AndroidUtilCode (com.blankj.utilcode.util.TimeUtils), not served for the
 * support library: date/string/millis conversions (default pattern yyyy-MM-dd HH:mm:ss). */
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    public static String date2String(final Date date, final DateFormat format) {
        return format.format(date);
    }

    /** Millis of a "yyyy-MM-dd HH:mm:ss" time, or -1 when it cannot be parsed. */
    public static long string2Millis(final String time) {
        return string2Millis(time, new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()));
    }

    public static long string2Millis(final String time, final DateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
