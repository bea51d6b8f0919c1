/*
 * Immutable holder of eight non-null string fields, with generated equality, hashing, copy and
 * componentN functions.
 */
package com.ixneren.dxkt.modules.home.bean

data class HomeNewsBean(
        val article_id: String,
        val article_title: String,
        val big_img: String,
        val category_name: String,
        val catid: String,
        val ctime: String,
        val hits: String,
        val utime: String
)
