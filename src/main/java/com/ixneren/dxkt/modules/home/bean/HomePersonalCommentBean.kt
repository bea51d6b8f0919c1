/*
 * Holds a course comment entry; headimg and name may be null, while study_count and duration stay
 * strings.
 */
package com.ixneren.dxkt.modules.home.bean

data class HomePersonalCommentBean(
    val comment_content: String,
    val comment_title: String,
    val customized_id: String,
    val course_id: String,
    val course_title: String,
    val duration: String,
    val headimg: String?,
    val name: String?,
    val study_count: String,
    val subject: String
)
