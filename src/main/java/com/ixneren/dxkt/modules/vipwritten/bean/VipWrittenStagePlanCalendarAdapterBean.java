/*
 * Wraps rows for a sectioned calendar list, where a row is either a header holding a title or an
 * item holding one day bean.
 */
package com.ixneren.dxkt.modules.vipwritten.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class VipWrittenStagePlanCalendarAdapterBean extends SectionEntity<VipWrittenStagePlanCalendarItemDayBean> {
    public VipWrittenStagePlanCalendarAdapterBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public VipWrittenStagePlanCalendarAdapterBean(VipWrittenStagePlanCalendarItemDayBean item) {
        super(item);
    }
}
