package com.ixneren.dxkt.modules.studyplan.domain;

/**
 * Data object used by MyStudyPlanActivity, PlanCalendarAdapter.
 */
public class PlanCalendarBean {
    private int sort;

    public int getSort() {
        return sort;
    }

    public PlanCalendarBean(int sort) {
        this.sort = sort;
    }
}
