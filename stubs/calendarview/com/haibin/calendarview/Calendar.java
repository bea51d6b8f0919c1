/* Stand-in for CalendarView (com.haibin.calendarview.Calendar), not served by any registry:
 * one day of the calendar (1-based month), optionally marked with a scheme text and colour.
 * toString() is yyyyMMdd, the key setSchemeDate maps are looked up by. */
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Equality and hashCode use only year, month and day, so scheme data never makes two days differ;
 * compareTo compares the toString() text, which orders days by date while the year has four
 * digits. hasScheme is true for a non-empty scheme list, non-empty scheme text or a non-zero
 * colour.
 */
public final class Calendar implements Serializable, Comparable<Calendar> {
    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;
    private List<Scheme> schemes;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public List<Scheme> getSchemes() {
        return schemes;
    }

    public void addScheme(Scheme scheme) {
        if (schemes == null) schemes = new ArrayList<>();
        schemes.add(scheme);
    }

    public boolean hasScheme() {
        return (schemes != null && schemes.size() != 0) || (scheme != null && scheme.length() != 0) || schemeColor != 0;
    }

    boolean sameDay(int y, int m, int d) {
        return year == y && month == m && day == d;
    }

    @Override
    public int compareTo(Calendar o) {
        return toString().compareTo(o.toString());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) return false;
        Calendar c = (Calendar) o;
        return c.year == year && c.month == month && c.day == day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }

    public static final class Scheme implements Serializable {
        private int type;
        private int shcemeColor;
        private String scheme;
        private String other;

        public Scheme() {
        }

        public Scheme(int type, int shcemeColor, String scheme) {
            this.type = type;
            this.shcemeColor = shcemeColor;
            this.scheme = scheme;
        }

        public int getType() {
            return type;
        }

        public int getShcemeColor() {
            return shcemeColor;
        }

        public String getScheme() {
            return scheme;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }
    }
}
