package com.ixneren.dxkt.compont.xbk.model

/**
 * One row of the small-class chat list.
 *
 * userRole follows the room roles (0 teacher, 1 talker, 4 assistant ...); type 0 is a text message
 * (msg holds the text, with emoji tags) and 1 an image (msg holds the image URL).
 */
data class ChatEntity(
    var userId: String? = null,
    var userName: String? = null,
    var userAvatar: String? = null,
    var userRole: Int = 1,
    var msg: String? = null,
    var type: Int = TYPE_TEXT,
    var time: String? = null,
    var isSelf: Boolean = false
) {
    companion object {
        const val TYPE_TEXT = 0
        const val TYPE_IMAGE = 1
    }
}
