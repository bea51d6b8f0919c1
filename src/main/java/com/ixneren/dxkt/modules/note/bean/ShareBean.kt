/*
 * Carries the title, message text, link and image address handed to the share dialog.
 */
package com.ixneren.dxkt.modules.note.bean

data class ShareBean(val title: String,
                     val content: String,
                     val url: String,
                     val imageUrl: String)
