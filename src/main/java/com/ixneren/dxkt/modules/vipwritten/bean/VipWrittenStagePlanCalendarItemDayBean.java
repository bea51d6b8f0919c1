/*
 * Describes one calendar day for the stage plan calendar, with year, day number and finish state,
 * plus day and date strings that are filled in separately.
 */
package com.ixneren.dxkt.modules.vipwritten.bean;

public class VipWrittenStagePlanCalendarItemDayBean {
    private int year;
    private String day;
    private int finish_state;
    private int dayNum;
    private String dateFormat;
    /**
     * Sets only year, finish_state and dayNum; day and dateFormat stay null until their setters
     * run, so readers must allow for null.
     */
    public VipWrittenStagePlanCalendarItemDayBean( int year, int finish_state, int dayNum) {
        this.year = year;
        this.finish_state = finish_state;
        this.dayNum = dayNum;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getFinish_state() {
        return finish_state;
    }

    public void setFinish_state(int finish_state) {
        this.finish_state = finish_state;
    }

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }
}
