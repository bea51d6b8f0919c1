package com.ixneren.dxkt.modules.scan.bean

/**
 * VideoPlayBean has no members of its own. It only groups the nested Data type and its parts under
 * one name.
 */
class VideoPlayBean {
    /**
     * Only chatroom_info, course and live_student_client_token are declared nullable. Every other
     * reference field is non-null, and fields typed Any take whatever value is assigned without
     * checks. Most counts, prices and flags are Strings, so callers must parse them and handle
     * text that is not numeric. The Int fields (is_buy, is_comment, is_study,
     * course_collect_state) and the Long video_to are exceptions. Because Data is a data class,
     * equals, hashCode and copy cover every one of these fields.
     */
    data class Data(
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
        // isnodel is the only Int here. The other identifiers are all Strings.
        data class ChatroomInfo(
            val chatroom_id: String,
            val class_id: String,
            val intro: String,
            val isnodel: Int,
            val user_id: String,
            val username: String
        )

        // Every field is a String, including count and live_time. No numeric checks or ordering
        // apply until a caller parses them.
        data class CurrentSection(
            val chapter_id: String,
            val count: String,
            val is_pending: String,
            val ku_id: String,
            val live_class_id: String,
            val live_room_id: String,
            val live_time: String,
            val object_id: String,
            val section_id: String,
            val src_version: String,
            val src_version_id: String,
            val video_id: String
        )



        // The chapter tree is typed for three levels: ChapterTree, then Children, then Child.
        // Child.children is List<Any>, so anything nested below the third level has no declared
        // element type.
        data class ChapterTree(
            val children: List<Children>,
            val id: String,
            val name: String
        ) {
            data class Children(
                val children: List<Child>,
                val id: String,
                val live_id: String,
                val name: String
            ) {
                /**
                 * Elements of children are Any. Reading them needs a cast or a type check.
                 */
                data class Child(
                    val children: List<Any>,
                    val id: String,
                    val live_id: String,
                    val name: String
                )
            }
        }



        data class Course(
            val cctype: String,
            val class_category: String,
            val class_img: String,
            val class_name: String,
            val object_id: String,
            val object_type: String,
            val px_type: String,
            val tag: String,
            val video_num: String
        )


        // course, currentChapterId and video_history may be null, so callers must check them
        // first. items holds untyped elements.
        data class OtherJies(
            val course: Course?,
            val currentChapterId: String?,
            val items: List<Any>,
            val video_history: String?
        )


        // Entries of teacher_info take this shape. teacher_id is a String, like the teacher_id
        // field on Data.
        data class TeacherInfo(
            val teacher_id: String,
            val username: String
        )


        data class UserInfo(
            val face: String,
            val user_id: String,
            val username: String
        )



        // `object` is backquoted because object is a Kotlin keyword. show_button is an Int, while
        // the other fields are Strings.
        data class Zhang(
            val `object`: String,
            val object_type: String,
            val p: String,
            val section_id: String,
            val section_name: String,
            val show_button: Int
        )


    }

}
