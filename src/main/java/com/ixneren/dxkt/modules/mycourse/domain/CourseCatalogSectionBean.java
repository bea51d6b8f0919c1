/*
 * Wraps one row of a sectioned course catalog list: either a header row with a title and group
 * index, or a child row holding one lesson item plus its parent group id and its group and child
 * positions.
 */
package com.ixneren.dxkt.modules.mycourse.domain;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.renraro.version.bean.SectionBean;

public class CourseCatalogSectionBean extends SectionEntity<SectionBean.DataBean.DirBean.JielistBean> {
    public int childPostition;

    public int groupPosition;
    public String zid;

    /**
     * Header rows leave zid null and childPostition at 0.
     */
    public CourseCatalogSectionBean(boolean isHeader, String header, int groupPosition) {
        super(isHeader, header);
        this.groupPosition = groupPosition;
    }

    public CourseCatalogSectionBean(SectionBean.DataBean.DirBean.JielistBean courseCatalogChild, String zid, int groupPosition, int childPosition) {
        super(courseCatalogChild);
        this.zid = zid;
        this.groupPosition = groupPosition;
        this.childPostition = childPosition;
    }

    @Override
    public String toString() {
        return "CourseCatalogSectionBean{" +
                "zid='" + zid + '\'' +
                ", t=" + t +
                '}';
    }
}
