/*
 * Plain data holders for a tag's article list response, where an outer status and message wrap an
 * optional Data carrying a total count and an optional list of articles.
 */
package com.ixneren.dxkt.modules.discovery.bean

/**
 * Since data is nullable, callers must check it before reading the list.
 */
data class DiscoveryNewsTagArticleListBean(
    val data: Data?,
    val message: String,
    val status: Boolean
) {
    /**
     * The article list is nullable, while total_count is a non-null Int.
     */
    data class Data(
        val `data`: List<Data_2>?,
        val total_count: Int
    ) {
        /**
         * One article of the list held by the outer Data (Data.Data_2 outside).
         */
        data class Data_2(
            val article_id: String,
            val article_subtitle: String,
            val article_title: String,
            val big_ids: String,
            val big_img: String?,
            val catid: String,
            val content_imgs: List<String>?,
            val ctime: String,
            val hits: String,
            val tag_name: String,
            val utime: String
        )
    }
}
