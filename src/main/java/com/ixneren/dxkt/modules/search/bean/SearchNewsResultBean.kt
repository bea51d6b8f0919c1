/*
 * Carries one news article entry from a search result.
 */
package com.ixneren.dxkt.modules.search.bean

/**
 * Every scalar field, counts and times included, is a String.
 */
data class SearchNewsResultBean(
    val article_id: String,
    val article_subtitle: String,
    val article_title: String,
    val big_ids: String,
    val big_img: String,
    val catid: String,
    val content_imgs: List<String>,
    val ctime: String,
    val hits: String,
    val tag_name: String,
    val utime: String
)
