package com.ixneren.dxkt.modules.scan.bean

/**
 * Being a data class, equals and hashCode cover code, res_err_code, message and data. Data is a
 * plain class without its own equals, so two responses with identical content compare equal only
 * when they share the same Data instance.
 */
data class VideoPlayBean(
        val code: String,
        val res_err_code: Int,
        val message: Message,
        val data:  Data
) {

    /**
     * Only chatroom_info, course and live_student_client_token are declared nullable, so these are
     * the only fields Kotlin code is made to null-check. Fields typed Any accept whatever value
     * the parser produces, so callers must check the runtime type before using them. Most numbers
     * and flags are held as String, while is_buy, is_comment, is_study and course_collect_state
     * are Int and video_to is Long. Changing any of these types changes how a response must be
     * shaped to map onto this class.
     */
    class Data(
            val allow_download: String,
            val attach: String,
            val be_sort: String,
            val best_recommend: String,
            val big_ids: String,
            val big_img: String,
            val broadcast_endtime: String,
            val broadcast_time: String,
            val cart_recmd_id: String,
            val cc_userid: String,
            val chatroom_info: ChatroomInfo?,
            val category: Any,
            val chapter_tree: List<ChapterTree>,
            val class_evaluate_tag: String,
            val class_id: String,
            val class_two_money: String,
            val course: Course?,
            val course_collect_state: Int,
            val cover_big_id: Any,
            val cover_id: Any,
            val cover_large_id: Any,
            val cover_small_id: Any,
            val ctime: String,
            val current_section: CurrentSection,
            val del_video_sale_count: String,
            val desc: Any,
            val difficulty_value: Any,
            val discount: String,
            val duration: String,
            val effective_time: String,
            val endtime: String,
            val expire_time: String,
            val expire_type: String,
            val filesize: String,
            val fullcategorypath: String,
            val home_recommend: String,
            val icon_type: String,
            val id: String,
            val img_keywords: String,
            val is_activity: String,
            val is_buy: Int,
            val is_comment: Int,
            val is_commission: String,
            val is_del: String,
            val is_hide: String,
            val is_offical: String,
            val is_original: String,
            val is_study: Int,
            val is_tlimit: String,
            val is_vip: String,
            val isfree: String,
            val kctype: String,
            val knowledges: String,
            val limit_discount: String,
            val listingtime: String,
            val live_lecture_mode: Any,
            val live_platform: String,
            val live_student_client_token: String?,
            val live_playback_sdk_id: Any,
            val live_playback_url: String,
            val live_room_id: String,
            val live_sdk_id: String,
            val live_type: String,
            val live_url: String,
            val middle_ids: String,
            val object_type: String,
            val order: String,
            val original_recommend: String,
            val other_jies: OtherJies,
            val page_views: String,
            val pid: String,
            val re_sort: String,
            val s_endtime: String,
            val s_price: String,
            val s_starttime: String,
            val sale_goods_id: Any,
            val seo_description: String,
            val seo_keywords: String,
            val seo_title: String,
            val show_tag_name: String,
            val show_time: String,
            val small_ids: String,
            val starlevel: String,
            val starttime: String,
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
            val video_cate_json: Any,
            val video_cate_tag: String,
            val video_category: String,
            val video_cccode: Any,
            val video_collect_count: String,
            val video_comment_count: String,
            val video_id: String,
            val video_id2: String,
            val video_intro: String,
            val video_introduction: String,
            val video_note_count: String,
            val video_order_count: String,
            val video_question_count: String,
            val video_score: String,
            val video_str_tag: String,
            val video_tag_id: String,
            val video_tag_ids: String,
            val video_tag_names: String,
            val video_title: String,
            val video_to: Long,
            val video_title_short: Any,
            val video_txt: Any,
            val videofile_ids: String,
            val virtual_page_views: String,
            val virtual_sale_count: String,
            val zhang: Zhang
    ) {


        // This class has no properties, so any content sent under other_jies cannot be read
        // through this type.
        class OtherJies(

        ) {

        }


        // This class has no properties, so the course object, when present, exposes no content.
        class Course(

        ) {

        }

        // This class has no properties, so current_section carries no readable data here.
        class CurrentSection(

        ) {

        }

        // This class has no properties, so each chapter_tree entry only contributes to the list's
        // size.
        class ChapterTree(

        ) {

        }

        // This class has no properties, so chatroom_info can only be tested for null.
        class ChatroomInfo(

        ) {

        }

        // This class has no properties, so zhang exposes no content.
        class Zhang(

        ) {

        }
    }

}
