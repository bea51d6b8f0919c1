package com.ixneren.dxkt.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting. Timestamps given to and returned by these methods are epoch seconds, as the
 * backend sends them; durations are in seconds unless a name says otherwise.
 */
public class MyTimeUtils {

    /** A length of time split into whole days, hours, minutes and seconds. */
    public static class Duration {
        public long day;
        public long hour;
        public long minute;
        public long second;

        public Duration(long day, long hour, long minute, long second) {
            this.day = day;
            this.hour = hour;
            this.minute = minute;
            this.second = second;
        }
    }

    /** Formats an epoch-seconds timestamp with the given SimpleDateFormat pattern; "" for null. */
    public static String TimeStamp2date(String format, Number seconds) {
        if (seconds == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(seconds.longValue() * 1000));
    }

    /** Same for a timestamp given as text; "" when it is not a number. */
    public static String TimeStamp2date(String format, String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        try {
            return TimeStamp2date(format, Long.parseLong(seconds.trim()));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private static long value(Number number) {
        return number == null ? 0 : number.longValue();
    }

    /** Parses a date text with the given pattern to epoch seconds; 0 when it does not parse. */
    public static long date2TimeStamp(String date, String format) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        try {
            Date parsed = new SimpleDateFormat(format, Locale.CHINA).parse(date);
            return parsed == null ? 0 : parsed.getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Whether the epoch-seconds timestamp falls on today's date. */
    public static boolean isToday(Number secondsValue) {
        long seconds = value(secondsValue);
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(seconds * 1000);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * How long ago an epoch-seconds time was: "刚刚" under a minute, "N分钟前", "N小时前", "N天前" up
     * to a month, and the date (yyyy-MM-dd) after that.
     */
    public static String howLong(Number secondsValue) {
        long seconds = value(secondsValue);
        long diff = System.currentTimeMillis() / 1000 - seconds;
        if (diff < 60) {
            return "刚刚";
        }
        if (diff < 3600) {
            return diff / 60 + "分钟前";
        }
        if (diff < 86400) {
            return diff / 3600 + "小时前";
        }
        if (diff < 30L * 86400) {
            return diff / 86400 + "天前";
        }
        return TimeStamp2date("yyyy-MM-dd", seconds);
    }

    /**
     * Time of a note or message: "刚刚", "N分钟前", "N小时前" within the day, "昨天 HH:mm",
     * "MM-dd HH:mm" in the same year, else "yyyy-MM-dd HH:mm".
     */
    public static String multiSendTimeToStr(Number secondsValue) {
        long seconds = value(secondsValue);
        long diff = System.currentTimeMillis() / 1000 - seconds;
        if (diff < 60 && (diff >= 0 || isToday(seconds))) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 3600) {
            return diff / 60 + "分钟前";
        }
        if (isToday(seconds)) {
            return diff / 3600 + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(seconds * 1000);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + TimeStamp2date("HH:mm", seconds);
        }
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return TimeStamp2date("MM-dd HH:mm", seconds);
        }
        return TimeStamp2date("yyyy-MM-dd HH:mm", seconds);
    }

    /** Seconds as "mm:ss" (minutes keep counting past 59, e.g. 3725 gives "62:05"). */
    public static String secondsToMinute(Number secondsValue) {
        long seconds = value(secondsValue);
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Seconds as "HH:mm:ss" (hours keep counting past 23). */
    public static String secondToDataHour(Number secondsValue) {
        long seconds = value(secondsValue);
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Seconds as "N天HH:mm:ss", or "HH:mm:ss" under a day. */
    public static String secondToDataDay(Number secondsValue) {
        long seconds = value(secondsValue);
        if (seconds < 0) {
            seconds = 0;
        }
        long days = seconds / 86400;
        String rest = secondToDataHour(seconds % 86400);
        return days > 0 ? days + "天" + rest : rest;
    }

    /** A length of time in words: "N天N小时N分钟", leaving out zero parts; "N秒" under a minute. */
    public static String secondTodata(Number secondsValue) {
        long seconds = value(secondsValue);
        if (seconds < 60) {
            return Math.max(seconds, 0) + "秒";
        }
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        StringBuilder text = new StringBuilder();
        if (days > 0) {
            text.append(days).append("天");
        }
        if (hours > 0) {
            text.append(hours).append("小时");
        }
        if (minutes > 0) {
            text.append(minutes).append("分钟");
        }
        return text.toString();
    }

    /**
     * Seconds of a duration text "mm:ss" or "HH:mm:ss" (a bare number is taken as seconds); 0 when
     * it does not parse.
     */
    public static long durationStrToSec(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return 0;
        }
        String[] parts = duration.trim().split(":");
        if (parts.length > 3) {
            return 0;
        }
        long total = 0;
        try {
            for (String part : parts) {
                long value = Long.parseLong(part.trim());
                if (value < 0) {
                    return 0;
                }
                total = total * 60 + value;
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return total;
    }

    /** Splits milliseconds into days, hours, minutes and seconds. */
    public static Duration formatDuring(long millis) {
        if (millis < 0) {
            millis = 0;
        }
        long days = millis / (1000L * 60 * 60 * 24);
        long hours = millis % (1000L * 60 * 60 * 24) / (1000L * 60 * 60);
        long minutes = millis % (1000L * 60 * 60) / (1000L * 60);
        long seconds = millis % (1000L * 60) / 1000;
        return new Duration(days, hours, minutes, seconds);
    }
}
