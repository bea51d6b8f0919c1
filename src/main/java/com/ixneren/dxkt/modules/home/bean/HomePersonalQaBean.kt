package com.ixneren.dxkt.modules.home.bean

/**
 *        个人中心
 *          问答
 */
data class HomePersonalQaBean(
    val ask_content: String,
    val ask_title: String,
    val ask_uname: String,
    val course_id: String,
    val course_title: String,
    val customized_id: String,
    val duration: String,
    val headimg: String,
    val study_count: String,
    val subject: String
)
