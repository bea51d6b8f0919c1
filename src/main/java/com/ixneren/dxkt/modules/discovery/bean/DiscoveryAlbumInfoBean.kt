/*
 * Models a discovery album response: a status flag and message, plus optional album data with
 * titles, article count, SEO text and an optional list of recommended albums.
 */
package com.ixneren.dxkt.modules.discovery.bean

data class DiscoveryAlbumInfoBean(
    val `data`: Data?,
    val message: String,
    val status: Boolean
) {
    data class Data(
        val album_id: String,
        val album_subtitle: String,
        val album_title: String,
        val article_count: Int,
        val recommend_albums: List<RecommendAlbum>?,
        val seo_desc: String,
        val seo_keywords: String,
        val seo_title: String
    ) {
        /**
         * Here ctime, utime and hits are strings, not numbers.
         */
        data class RecommendAlbum(
            val album_id: String,
            val album_title: String,
            val article_count: Int,
            val cover_large_id: String,
            val cover_large_img: String,
            val ctime: String,
            val hits: String,
            val utime: String
        )
    }
}
