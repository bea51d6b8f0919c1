/*
 * Groups the courses linked to one knowledge point under its title; courses may be null, and each
 * course carries its own section tree.
 */
package com.ixneren.dxkt.modules.tiku.domain

data class KnowledgePointCourseBean(
        val courses: List<CourseBean>?,
        val point_title: String
) {
    data class CourseBean(
            val cover_img: String, val has_buy: Int, val id: String, val video_title: String,
            val teacher_name: String, val chapter_tree: List<KnowledgePointItemSectionBean>,
            val isfree: Int, val kctype: Int
    )
}
