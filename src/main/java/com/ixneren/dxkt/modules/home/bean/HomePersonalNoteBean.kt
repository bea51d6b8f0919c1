package com.ixneren.dxkt.modules.home.bean

/**
 *          个人中心
 *          笔记
 */
data class HomePersonalNoteBean(
        val content: String,
        val course_id: String,
        val customized_id: String,
        val headimg: String,
        val image: String,
        val price: String,
        val study_count: String,
        val title: String,
        val uname: String
)
