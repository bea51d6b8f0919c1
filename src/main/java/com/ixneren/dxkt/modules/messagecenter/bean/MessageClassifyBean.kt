/*
 * Models a status-flagged response holding a nullable list of message category entries.
 */
package com.ixneren.dxkt.modules.messagecenter.bean

data class MessageClassifyBean(
    val data: List<Data>?,
    val message: String,
    val status: Boolean
) {
    /**
     * Entries keep two integer type codes and a textual unread count.
     */
    data class Data(
        val content: String,
        val ctime: String,
        val image: String,
        val title: String,
        val type: Int,
        val item_type: Int,
        val unread_count: String
    )
}
