/*
 * Holds a server reply: nullable string data, a message and a status flag.
 */
package com.ixneren.dxkt.modules.discovery.bean

data class NewsDetailCommentResponseBean(
    val data: String?,
    val message: String,
    val status: Boolean
)
