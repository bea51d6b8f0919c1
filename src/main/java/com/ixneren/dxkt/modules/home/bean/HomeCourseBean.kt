/*
 * Holds one course entry for the home screen as plain immutable data. Nearly every value,
 * including prices, counts, times and flags, is kept as a String and is not parsed here. Nested
 * types carry the current section, the group data and the teachers.
 */
package com.ixneren.dxkt.modules.home.bean

/**
 * Only current_section, duration, group_data, is_tlimit, show_tag_name, t_price, teachers and
 * v_price are nullable, so callers must null-check these before use.
 */
data class HomeCourseBean(
    val be_sort: String,
    val big_ids: String,
    val big_img: String,
    val broadcast_endtime: String,
    val broadcast_time: String,
    val cover_big_id: String,
    val cover_id: String,
    val cover_large_id: String,
    val cover_small_id: String,
    val current_section: CurrentSection?,
    val description: String,
    val duration: String?,
    val endtime: String,
    val group_data: GroupData?,
    val id: String,
    val is_activity: String,
    val is_broadcast: String,
    val is_buy: String,
    val is_del: String,
    val is_hide: String,
    val is_recent_broadcast: String,
    val is_tlimit: String?,
    val kctype: String,
    val limit_discount: String,
    val live_playback_url: String,
    val live_room_id: String,
    val middle_ids: String,
    val middle_img: String,
    val pid: String,
    val real_sold_count: String,
    val show_tag_name: String?,
    val small_ids: String,
    val small_img: String,
    val sold_count_with_virtual: String,
    val starttime: String,
    val t_price: String?,
    val tag_ids: String,
    val tag_names: String,
    val teacher_id: String,
    val teachers: List<Teacher>?,
    val title: String,
    val type: String,
    val uctime: String,
    val v_price: String?,
    val virtual_sale_count: String
) {
    /**
     * Has its own nullable teacher list, separate from the course-level teachers field.
     */
    data class CurrentSection(
        val broadcast_endtime: String,
        val broadcast_time: String,
        val id: String,
        val video_title: String,
        val teachers: List<Teacher>?
    )

    /**
     * All four fields are non-null Strings, so price and the start and end times need parsing
     * before any arithmetic or comparison.
     */
    data class GroupData(
        val end_time: String,
        val price: String,
        val start_time: String,
        val state: String
    )

    /**
     * head_img5 is typed Any, unlike the String head_img4, so code that reads it must check its
     * runtime type first.
     */
    data class Teacher(
        val head_id4: String,
        val head_id5: String,
        val head_img4: String,
        val head_img5: Any,
        val id: String,
        val name: String,
        val title: String
    )
}
