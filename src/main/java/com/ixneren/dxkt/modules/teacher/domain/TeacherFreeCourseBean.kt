/*
 * Models one free course of a teacher as a data record whose fields, numbers and flags included,
 * are all held as strings; sold_count_with_virtual is the only field that can be reassigned, and
 * the teachers and group_data fields reuse HomeCourseBean types.
 */
package com.ixneren.dxkt.modules.teacher.domain

import com.ixneren.dxkt.modules.home.bean.HomeCourseBean

/**
 * Seven fields are nullable, among them both prices, duration, teachers and group_data, so readers
 * must handle null; equals, hashCode and copy cover every constructor field.
 */
data class TeacherFreeCourseBean(
    val id: String,
    val pid: String,
    val title: String,
    val broadcast_endtime: String,
    val broadcast_time: String,
    val cover_big_id: String,
    val cover_id: String,
    val cover_large_id: String,
    val cover_small_id: String,
    val description: String,
    val endtime: String,
    val big_img: String,
    val is_activity: String,
    val is_buy: String,
    val is_del: String,
    val is_hide: String,
    val is_tlimit: String?,
    val kctype: String,
    val limit_discount: String,
    val live_playback_url: String,
    val live_room_id: String,
    val middle_ids: String,
    val middle_img: String,
    val show_tag_name: String?,
    val small_ids: String,
    val small_img: String,
    val starttime: String,
    val t_price: String?,
    val tag_ids: String,
    val tag_names: String,
    val teacher_id: String,
    var sold_count_with_virtual: String,
    val duration: String?,
    val teachers: List<HomeCourseBean.Teacher>?,
    val type: String,
    val uctime: String,
    val v_price: String?,
    val group_data: HomeCourseBean.GroupData?,
    val virtual_sale_count: String

) {
    /**
     * Holds a group price with its start time, end time and state, all as strings.
     */
    data class GroupData(
        val end_time: String,
        val price: String,
        val start_time: String,
        val state: String
    )

    /**
     * Holds a teacher's id, name and title, plus two head image variants, each with its own id.
     */
    data class Teacher(
        val head_id4: String,
        val head_id5: String,
        val head_img4: String,
        val head_img5: String,
        val id: String,
        val name: String,
        val title: String
    )
}
