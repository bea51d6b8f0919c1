/*
 * Holds a home prompt reply: a status flag and message, plus optional data with the last studied
 * video and a list of live entries.
 */
package com.ixneren.dxkt.modules.home.bean

data class HomeStudyPromptBean(
    val data: Data?,
    val message: String,
    val status: Boolean
) {
    data class Data(
        val last_study: LastStudy?,
        val livings: List<Living>?
    ) {
        /**
         * Only duration and video_from may be null here, so callers must handle their absence; the
         * other four fields are non-null strings.
         */
        data class LastStudy(
            val cover: String,
            val duration: String?,
            val id: String,
            val title: String,
            val vid: String,
            val video_from: String?
        )

        data class Living(
            val broadcast_time: String,
            val cover: String,
            val id: String,
            val kctype: String,
            val title: String,
            val vid: String
        )
    }
}
