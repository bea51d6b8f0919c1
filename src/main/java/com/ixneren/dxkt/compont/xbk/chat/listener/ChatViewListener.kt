/*
 * Callbacks for sending either a text message or a picture file.
 */
package com.ixneren.dxkt.compont.xbk.chat.listener

import java.io.File

interface ChatViewListener {
    fun sendMsg(msg: String?)
    fun sendPic(file: File?)
}
