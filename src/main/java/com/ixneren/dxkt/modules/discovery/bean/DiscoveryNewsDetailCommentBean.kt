/*
 * Models a comment-list response as nested data classes: an outer wrapper with a status flag and
 * message, a Data page holding a nullable list and a total count, and one Data_2 entry for each
 * comment.
 */
package com.ixneren.dxkt.modules.discovery.bean

data class DiscoveryNewsDetailCommentBean(
    val data: Data?,
    val message: String,
    val status: Boolean
) {
    /**
     * Nothing ties total_count to the size of data, so a count of 40 can come with a list of 10
     * entries or with a null list.
     */
    data class Data(
        val data: List<Data_2>?,
        val total_count: Int
    ) {
        data class Data_2(
            val article_id: String,
            val attach: String,
            val attach_imgs: List<String>?,
            val comment_content: String,
            val comment_id: String,
            val ctime: String,
            val headimg: String,
            val is_hide: String,
            val phone: String,
            val place: String?,
            val to_uid: Any,
            val uid: String,
            val uname: String,
            val utime: String
        ) {
            // String form is labelled "Data"
            override fun toString(): String {
                // Overrides the generated data-class toString, and nullable fields such as
                // attach_imgs and place appear as the text null.
                return "Data(article_id=" + article_id + ", attach=" + attach + ", attach_imgs=" + attach_imgs +
                        ", comment_content=" + comment_content + ", comment_id=" + comment_id + ", ctime=" + ctime +
                        ", headimg=" + headimg + ", is_hide=" + is_hide + ", phone=" + phone + ", place=" + place +
                        ", to_uid=" + to_uid + ", uid=" + uid + ", uname=" + uname + ", utime=" + utime + ")"
            }
        }
    }
}
