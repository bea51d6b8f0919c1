/*
 * Nested data classes hold a calendar response: a status flag, an optional message, and dated
 * groups that each list items with optional section and teacher details.
 */
package com.ixneren.dxkt.modules.home.bean

data class MyLiveCalendarBean(
    var status: Boolean,
    var message: String?,
    var data: List<DataBean>
){
    /**
     * One group per broadcast_date, which may be null; its inner data list holds that group's
     * items.
     */
    data class DataBean(
        var broadcast_date: String?,
        var data: List<ItemDataBean>
    ) {
        /**
         * The nullable teachers list may be null as well as empty.
         */
        data class ItemDataBean(
            var id: String,
            var kctype: String,
            var title: String?,
            var broadcast_time: Long,
            var broadcast_endtime: Long,
            var live_platform: Int,
            var live_type: Int,
            var live_room_id: String?,
            var live_playback_url: String?,
            var live_sdk_id: String?,
            var live_student_client_token: String?,
            var show_tag_name: String?,
            var current_section: CurrentSectionBean?,
            var teachers: List<ItemTeacherBean>?
        ) {
            data class ItemTeacherBean(
                var name: String?,
                var id: Int
            )

            data class CurrentSectionBean(
                var id: String?,
                var title: String?
            )
        }
    }
}
