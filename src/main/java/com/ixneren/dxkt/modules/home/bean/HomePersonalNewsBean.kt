package com.ixneren.dxkt.modules.home.bean

/**
 *          个人中心
 *          快讯
 */
data class HomePersonalNewsBean(
    val cat_first: String,
    val cat_second: String,
    val customized_id: String,
    val ctime: String,
    val id: String,
    val image: String,
    val title: String
)
