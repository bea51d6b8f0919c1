/*
 * Holds an article detail response: a status flag and message wrapping a nullable Data payload
 * with the article's text, tags, SEO fields and counters.
 */
package com.ixneren.dxkt.modules.discovery.bean

data class DiscoveryMewsDetailBean(
        val `data`: Data?,
        val message: String,
        val status: Boolean
) {
    /**
     * Only the two counts and is_collect and is_comment are var, so they can be changed on an
     * existing instance; every other field is fixed at construction.
     */
    data class Data(
            val article_content: String,
            val article_id: String,
            val article_subtitle: String,
            val article_tag_ids: String,
            val article_tag_names: String,
            val article_title: String,
            val big_ids: String,
            val catid: String,
            var collect_count: Int,
            var comment_count: Int,
            val ctime: String,
            val hits: String,
            var is_collect: Int,
            var is_comment: Int,
            val qiao_url: String,
            val seo_desc: String,
            val seo_keywords: String,
            val seo_title: String,
            val seo_type: String,
            val tag_name: String,
            val utime: String,
            val xxfx_tag_id: String
    )
}
