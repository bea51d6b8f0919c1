/*
 * Holds a response with a flag, a message and playback data: cover, duration, play_auth and video
 * id.
 */
package com.ixneren.dxkt.modules.live.bean

data class AliPlayAuthBean(
        val data: Data,
        val flag: Int,
        val msg: String
) {
    data class Data(
            val cover_url: String,
            val duration: Double,
            val play_auth: String,
            val video_id: String
    )
}
