/*
 * Holds the reply of a stage-plan calendar request. Its DataBean carries start and end times as
 * longs and a list of month entries, each a VipWrittenStagePlanCalendarItemMonthBean holding that
 * month's days. Getters return the fields as stored, so the list may be null and unset times read
 * 0.
 */
package com.ixneren.dxkt.modules.vipwritten.bean;

import java.util.List;

/**
 * Response of POST https://api.learnsite.example/v1/vip_student/stage_plan_month
 * (IxnerenApi.getStagePlanCalendar).
 */
public class VipWrittenStagePlanCalendarBean {
    private boolean status;
    private String message;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long endtime;
        private long starttime;
        private List<VipWrittenStagePlanCalendarItemMonthBean> months;

        public long getEndtime() {
            return endtime;
        }

        public long getStarttime() {
            return starttime;
        }

        public List<VipWrittenStagePlanCalendarItemMonthBean> getMonths() {
            return months;
        }
    }
}
