/*
 * Holds a response for today's live courses: a status-and-message wrapper around an optional page,
 * which carries a total count and a list of course items with schedule, room, playback and teacher
 * details.
 */
package com.ixneren.dxkt.modules.home.bean

import java.util.ArrayList

/**
 * Both message and data are nullable, so callers must null-check data before reading any items.
 */
data class MyTodayLiveBean(
    var isStatus: Boolean,
    var message: String?,
    var data: DataBean?
) {
    data class DataBean(
        var total_count: Int,
        var data :ArrayList<ItemDataBean>?
    ) {
        /**
         * Only teachers has a default value, so every other field must be passed when building an
         * item.
         */
        data class ItemDataBean(
            //课程id
            var id: Int,
            //课程类型
            var kctype: String,
            //课程标题
            var title: String,
            //封面大图片
            var cover_big_id: String?,
            var big_img: String?,
            //直播开始时间
            var broadcast_time: Long,
            //直播结束时间
            var broadcast_endtime: Long,
            var live_platform: Int,
            //当前直播状态
            var live_type: Int,
            var live_room_id: String?,
            //直播回放地址
            var live_playback_url: String?,
            var live_sdk_id: String?,
            // 直播token
            var live_student_client_token: String?,
            var show_tag_name: String?,
            val current_section: CurrentSection?,
            //直播老师
            var teachers: List<ItemTeacherBean>? = null
        ) {
            data class CurrentSection(val id: String, val title: String)
            data class ItemTeacherBean(var name: String?)
        }

    }
}
