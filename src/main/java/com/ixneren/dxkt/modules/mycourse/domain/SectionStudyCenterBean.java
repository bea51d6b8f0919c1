/*
 * Wraps a CourseClassifyBean course item as a row of a sectioned list, or makes a header row
 * carrying only a title string.
 */
package com.ixneren.dxkt.modules.mycourse.domain;

import com.chad.library.adapter.base.entity.SectionEntity;

public class SectionStudyCenterBean extends SectionEntity<CourseClassifyBean.DataBean.ListBean> {

    public SectionStudyCenterBean(CourseClassifyBean.DataBean.ListBean study_course) {
        super(study_course);
    }

    public SectionStudyCenterBean(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
