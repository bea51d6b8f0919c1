package com.ixneren.dxkt.modules.studyplan.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.ixneren.dxkt.modules.studyplan.domain.PlanCalendarBean;

/**
 * One row of the plan calendar: either a month header (e.g. "2018年5月") or a day cell holding a
 * PlanCalendarBean.
 */
public class PlanCalendarSection extends SectionEntity<PlanCalendarBean> {

    public PlanCalendarSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public PlanCalendarSection(PlanCalendarBean planCalendarBean) {
        super(planCalendarBean);
    }
}
