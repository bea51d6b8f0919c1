/*
 * Holds one teacher package record as plain data fields; price is the only reassignable property,
 * show_tag_name and teachers may be null, and teachers reuses the home course Teacher type.
 */
package com.ixneren.dxkt.modules.teacher.domain

import com.ixneren.dxkt.modules.home.bean.HomeCourseBean

data class TeacherPackageBean(
    val id: String,
    var price: String,
    val title: String,
    val big_ids: String,
    val middle_ids: String,
    val middle_img: String,
    val big_img: String,
    val show_tag_name: String?,
    val small_ids: String,
    val small_img: String,
    val sold_count: String,
    val tag_ids: String,
    val tag_names: String,
    val teachers: List<HomeCourseBean.Teacher>?
) {
    /**
     * Holds a teacher's id, name and title with two numbered pairs of head fields.
     */
    data class Teacher( val head_id4: String,val head_id5: String,val head_img4: String,
            val head_img5: String,
val id: String,
val name: String,
val title: String
)
}
