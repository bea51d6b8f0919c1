/*
 * Models the hot-album response with the same shape as the album list: a status and a message wrap
 * an optional Data that holds an optional album list and a total count.
 */
package com.ixneren.dxkt.modules.discovery.bean

data class DiscoveryHotAlbumListBean(
    val data: Data?,
    val message: String,
    val status: Boolean
) {
    /**
     * Both data and its list may be null, so readers must handle their absence.
     */
    data class Data(
        val data: List<Data_2>?,
        val total_count: Int
    ) {
        /**
         * One album of the list held by the outer Data.
         */
        data class Data_2(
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
