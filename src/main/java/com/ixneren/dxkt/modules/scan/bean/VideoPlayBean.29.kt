package com.ixneren.dxkt.modules.scan.bean

/**
 * Every property is non-null, but a reflection-based JSON parser can still leave a field null when
 * the payload omits it. The null then surfaces at first use, not during parsing. The property
 * names match the payload keys, so renaming one stops it being filled unless a name mapping is
 * added.
 */
data class VideoPlayBean(
    val code: Int,
    val count: String,
    val data: Data,
    val error: String,
    val info: Info,
    val msg: String
) {
    data class TeacherInfo(
        val head_id5: String,
        val head_img4: String,
        val head_img5: String,
        val id: String,
        val name: String
    )

    data class UserInfo(
        val headimg: String,
        val phone: String,
        val uid: String,
        val uname: String
    )

    /**
     * Every property is private and no member of this class reads them, so code outside it can
     * only reach the values through the generated toString(), equals(), hashCode() and copy();
     * componentN() functions are not generated for private properties. A property made public here
     * becomes part of the class's API.
     */
    data class Zhang(
        private val allow_download: String,
        private val attach: String,
        private val be_sort: String,
        private val best_recommend: String,
        private val big_ids: String,
        private val broadcast_endtime: String,
        private val broadcast_time: String,
        private val cart_recmd_id: String,
        private val category: Any,
        private val class_evaluate_tag: String,
        private val class_id: String,
        private val class_two_money: String,
        private val cover_big_id: Any,
        private val cover_id: Any,
        private val cover_large_id: Any,
        private val cover_small_id: Any,
        private val ctime: String,
        private val del_video_sale_count: String,
        private val desc: Any,
        private val difficulty_value: Any,
        private val discount: String,
        private val duration: Any,
        private val effective_time: String,
        private val endtime: String,
        private val expire_time: String,
        private val expire_type: String,
        private val filesize: String,
        private val fullcategorypath: String,
        private val home_recommend: String,
        private val icon_type: String,
        private val id: String,
        private val img_keywords: String,
        private val is_activity: String,
        private val is_commission: String,
        private val is_del: String,
        private val is_hide: String,
        private val is_offical: String,
        private val is_original: String,
        private val is_tlimit: String,
        private val is_vip: String,
        private val isfree: String,
        private val kctype: String,
        private val knowledges: String,
        private val limit_discount: String,
        private val listingtime: String,
        private val live_lecture_mode: Any,
        private val live_platform: String,
        private val live_playback_sdk_id: Any,
        private val live_playback_url: Any,
        private val live_room_id: Any,
        private val live_sdk_id: String,
        private val live_type: String,
        private val live_url: String,
        private val middle_ids: String,
        private val object_type: String,
        private val order: String,
        private val original_recommend: String,
        private val page_views: String,
        private val pid: String,
        private val re_sort: String,
        private val s_endtime: String,
        private val s_price: String,
        private val s_starttime: String,
        private val sale_goods_id: Any,
        private val seo_description: String,
        private val seo_keywords: String,
        private val seo_title: String,
        private val show_tag_name: String,
        private val show_time: String,
        private val small_ids: String,
        private val starlevel: String,
        private val starttime: String,
        private val subject: Any,
        private val t_price: String,
        private val teach_material_file: String,
        private val teacher_id: String,
        private val teaching_ids: String,
        private val type: String,
        private val uctime: String,
        private val uid: String,
        private val url: Any,
        private val utime: String,
        private val v_price: String,
        private val vcattype: String,
        private val video_cate_json: Any,
        private val video_cate_tag: String,
        private val video_category: String,
        private val video_cccode: Any,
        private val video_collect_count: String,
        private val video_comment_count: String,
        private val video_id: String,
        private val video_id2: Any,
        private val video_intro: String,
        private val video_introduction: Any,
        private val video_note_count: String,
        private val video_order_count: String,
        private val video_question_count: String,
        private val video_score: String,
        private val video_str_tag: String,
        private val video_tag_id: String,
        private val video_tag_ids: String,
        private val video_tag_names: String,
        private val video_title: String,
        private val video_title_short: Any,
        private val video_txt: Any,
        private val videofile_ids: String,
        private val virtual_page_views: String,
        private val virtual_sale_count: String
    )
}
