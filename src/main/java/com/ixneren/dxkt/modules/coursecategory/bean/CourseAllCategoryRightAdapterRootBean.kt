/*
 * Adapts a third-level category entry as a section list row. One constructor makes a header row
 * with a title, and the other makes an item row that carries the entry.
 */
package com.ixneren.dxkt.modules.coursecategory.bean

import com.chad.library.adapter.base.entity.SectionEntity

class CourseAllCategoryRightAdapterRootBean : SectionEntity<CourseAllCategoryThirdCategoryBean> {

    constructor(isHeader: Boolean, header: String) : super(isHeader, header) {}

    constructor(t: CourseAllCategoryThirdCategoryBean) : super(t) {}


}
