package com.ixneren.dxkt.modules.scan.bean

/**
 * Holds the whole response; result and desc are carried alongside data, and every property is var,
 * so a parsed instance can be changed after decoding.
 */
data class VideoPlayBean(
    var data: Data,
    var desc: String,
    var result: Int
) {
    /**
     * Field names mirror the response keys in snake_case; subject, url and video_cate_json are
     * typed Any because their shape is not fixed here.
     */
    data class Data(

        val cart_recmd_id: String,
        val chapter_tree: List<ChapterTree>,
        val subject: Any,
        val t_price: String,
        val teach_material_file: String,
        val teacher_id: String,
        val teacher_info: List<TeacherInfo>,
        val teaching_ids: String,
        val type: String,
        val uctime: String,
        val uid: String,
        val url: Any,
        val user_info: UserInfo,
        val utime: String,
        val v_price: String,
        val vcattype: String,
        val video_cate_json: Any
    )
}
