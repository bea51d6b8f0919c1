/*
 * Models a status-flagged response holding a nullable list of course-related messages.
 */
package com.ixneren.dxkt.modules.messagecenter.bean

data class MessageListBean(
    val data: List<Data>?,
    val message: String,
    val status: Boolean
) {

    /**
     * Only note_img may be null; item_time is numeric while ctime is text.
     */
    data class Data(
        val content: String,
        val video_type: String,
        val course_id: String,
        val ctime: String,
        val title: String,
        val note_img: String?,
        val headimg: String,
        val item_time: Long
    )
}
