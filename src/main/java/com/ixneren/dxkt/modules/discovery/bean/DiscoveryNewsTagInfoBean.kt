/*
 * Holds a news tag response: a status flag, a message and nullable tag data, where the tag carries
 * its article count, SEO text and a list of child tags.
 */
package com.ixneren.dxkt.modules.discovery.bean

/**
 * @Description: 资讯标签
 */
data class DiscoveryNewsTagInfoBean(
    val data: Data?,
    val message: String,
    val status: Boolean
) {
    data class Data(
        val article_count: Int,
        val childs: List<Child>,
        val name: String,
        val qiao_url: String,
        val seo_desc: String,
        val seo_keywords: String,
        val seo_title: String,
        val tag_id: Int,
        val xxfx_tag_id: String
    ) {
        /**
         * A child's tag_id is a String while the parent's tag_id is an Int, so convert one side
         * before comparing them.
         */
        data class Child(
                val abbreviation: String,
                val name: String,
                val sortby: String,
                val tag_id: String
        )
    }
}
