/*
 * Holds one course entry from a search result, with nested types for the group-buy offer, the
 * latest comment and the teachers. All values are plain immutable data with no logic of their own.
 */
package com.ixneren.dxkt.modules.search.bean

/**
 * Counts, scores, prices and times are all kept as strings, so callers must parse them. Only
 * duration, group_data, is_tlimit, teachers, t_price and v_price may be null.
 */
data class SearchCourseResultBean(
    val big_img: String,//课程 banner
    val broadcast_time: String, //直播时间
    val comment_avg_score: String,
    val cover_big_id: String,
    val description: String,
    val duration: String?,
    val endtime: String, //课程结束时间
    val group_data: GroupData?,
    val has_free_video: String,
    val id: String, //课程id
    val is_buy: String,//是否已购买
    val is_tlimit: String?,
    val kctype: String, //课程类型
    val last_comment_info: LastCommentInfo,
    val sold_count_with_virtual: String, //当前已购买人数
    val teachers: List<Teacher>?,
    val starttime: String, //课程开始时间
    val show_tag_name: String,
    val t_price: String?,
    val title: String,
    val v_price: String?
) {
    /**
     * Group-buy window and price; the whole object is absent when group_data is null.
     */
    data class GroupData(
        val end_time: String, //团购结束时间
        val price: String, //团购价
        val start_time: String //团购开始时间
    )

    /**
     * Non-null in the parent, so every result must carry a last comment.
     */
    data class LastCommentInfo(
        val aid: String,
        val content: String,
        val ctime: String,
        val headimg: String,
        val id: String,
        val kid: String,
        val phone: String,
        val score: String,
        val uid: String,
        val uname: String
    )

    /**
     * head_img5 is typed Any, unlike its string siblings, so callers must check its type before
     * use.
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
