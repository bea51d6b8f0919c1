package com.ixneren.dxkt.common.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Calendar helpers for the study-plan and live calendars. Dates are texts of year, month and day
 * ("2020-3-5", "2020-03-05", "20200305", "2020.03.05" ...); months are 1-based.
 */
public class TimeUitl {

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** Seconds as "HH:mm:ss". */
    public static String secondsToHmsNoUnit(Number secondsValue) {
        long seconds = secondsValue == null ? 0 : secondsValue.longValue();
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Seconds in words: "N小时N分N秒", leaving out leading zero parts ("0秒" for 0). */
    public static String secondsToHms(Number secondsValue) {
        long seconds = secondsValue == null ? 0 : secondsValue.longValue();
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        StringBuilder text = new StringBuilder();
        if (hours > 0) {
            text.append(hours).append("小时");
        }
        if (hours > 0 || minutes > 0) {
            text.append(minutes).append("分");
        }
        text.append(secs).append("秒");
        return text.toString();
    }

    /** Number of days of the month (1-based) of the year. */
    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The current year. */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Whether the date text is today's date; false for empty or unreadable texts. */
    public static boolean isSameToday(String date) {
        Calendar day = parse(date);
        if (day == null) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && day.get(Calendar.MONTH) == now.get(Calendar.MONTH)
                && day.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH);
    }

    /** Day of the month of a date text (a bare number is taken as the day); 0 when unreadable. */
    public static int getDayNum(String date) {
        List<Integer> numbers = numbers(date);
        if (numbers.isEmpty()) {
            return 0;
        }
        if (numbers.size() == 1 && String.valueOf(numbers.get(0)).length() == 8) {
            return numbers.get(0) % 100;
        }
        return numbers.get(numbers.size() - 1);
    }

    /** Weekday of a date text: 0 Sunday, 1 Monday ... 6 Saturday; -1 when unreadable. */
    public static int getDayOfWeek(String date) {
        Calendar day = parse(date);
        return day == null ? -1 : day.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** Weekday name of a date text ("周一" ...); "" when unreadable. */
    public static String dayForWeek(String date) {
        Calendar day = parse(date);
        return day == null ? "" : WEEK_NAMES[day.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The date text as "yyyy-MM-dd"; "" when unreadable. */
    public static String getDateFormat(String date) {
        Calendar day = parse(date);
        if (day == null) {
            return "";
        }
        return String.format(Locale.CHINA, "%04d-%02d-%02d", day.get(Calendar.YEAR),
                day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }

    /** The date text with dashes, "yyyy-MM-dd" (for example "20200305" gives "2020-03-05"). */
    public static String getDateStrWithLine(String date) {
        return getDateFormat(date);
    }

    private static Calendar parse(String date) {
        List<Integer> numbers = numbers(date);
        int year;
        int month;
        int day;
        if (numbers.size() == 1 && String.valueOf(numbers.get(0)).length() == 8) {
            int value = numbers.get(0);
            year = value / 10000;
            month = value / 100 % 100;
            day = value % 100;
        } else if (numbers.size() >= 3) {
            year = numbers.get(0);
            month = numbers.get(1);
            day = numbers.get(2);
        } else {
            return null;
        }
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    private static List<Integer> numbers(String text) {
        List<Integer> numbers = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return numbers;
        }
        for (String part : text.trim().split("\\D+")) {
            if (part.isEmpty()) {
                continue;
            }
            try {
                numbers.add(Integer.parseInt(part));
            } catch (NumberFormatException e) {
                return new ArrayList<>();
            }
        }
        return numbers;
    }
}
