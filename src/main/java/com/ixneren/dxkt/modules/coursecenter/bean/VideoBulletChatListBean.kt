/*
 * Models a bullet-chat list response: status, message and entries with content, optional color, id
 * and sec.
 */
package com.ixneren.dxkt.modules.coursecenter.bean

data class VideoBulletChatListBean(val data: List<Data>?, val message: String, val status: Boolean) {

    data class Data(val color: String?, val content: String, val id: Int, val sec: Int)
}
