/*
 * Holds one course record as immutable Kotlin data classes. The outer class has mostly String
 * properties, plus nested types for the current section, an optional group-data entry and an
 * optional teacher list. Flags, prices, counts and times are all kept as strings, so callers must
 * parse any value they need as a number or boolean.
 */
package com.ixneren.dxkt.modules.coursecategory.bean

/**
 * Only duration, is_tlimit, show_tag_name, t_price, v_price, teachers and group_data may be null;
 * every other property, current_section included, must be non-null.
 */
data class CourseOneCategoryItemCourseBean(
    val be_sort: String,
    val big_ids: String,
    val big_img: String,
    val broadcast_endtime: String,
    val broadcast_time: String,
    val cover_big_id: String,
    val cover_id: String,
    val cover_large_id: String,
    val cover_small_id: String,
    val current_section: CurrentSection,
    val description: String,
    val duration: String?,
    val endtime: String,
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
    val virtual_sale_count: String,
    val group_data: GroupData?
) {
    data class CurrentSection(
        val broadcast_endtime: String,
        val broadcast_time: String,
        val id: String,
        val video_title: String
    )

    data class GroupData(
        val end_time: String,
        val price: String,
        val start_time: String,
        val state: String
    )

    /**
     * Unlike head_img4, head_img5 is typed Any, so callers must check its runtime type before
     * using it.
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
