/*
 * One month of the stage-plan calendar: its year and month numbers plus the list of day entries,
 * returned as stored and possibly null.
 */
package com.ixneren.dxkt.modules.vipwritten.bean;

import java.util.List;

/**
 * Data object used by VipWrittenStagePlanCalendarActivity.
 */
public class VipWrittenStagePlanCalendarItemMonthBean {
    private int year;
    private int month;
    private List<VipWrittenStagePlanCalendarItemDayBean> days;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public List<VipWrittenStagePlanCalendarItemDayBean> getDays() {
        return days;
    }
}
