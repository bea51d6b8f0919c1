package com.ixneren.dxkt.modules.scan.bean

/**
 * Response wrapper for the video play data. Property names match the JSON keys exactly, so
 * renaming any of them breaks the mapping unless a serialized-name annotation is added. The error
 * fields are Strings, so compare them as text, not numbers.
 */
data class VideoPlayBean(
        val data: Data,
        val err_message: String,
        val err_no: String
) {


    /**
     * Every property is private, so no getters are generated outside this class; reading a field
     * from elsewhere requires changing its visibility. Only chatroom_info, course and
     * live_student_client_token are declared nullable. A reflection-based parser such as Gson can
     * still leave the other fields null when a key is absent, despite their non-null types. Fields
     * typed Any take whatever shape the parser builds for that key, for example a String, a
     * number, a map or a list, so callers must check the type before casting. Counts, prices and
     * flags are kept as Strings, with only a few as Int. Any arithmetic or comparison on them
     * needs an explicit conversion that can fail on empty or non-numeric text.
     */
    data class Data(
            private val allow_download: String,
            private val attach: String,
            private val be_sort: String,
            private val best_recommend: String,
            private val big_ids: String,
            private val big_img: String,
            private val broadcast_endtime: String,
            private val broadcast_time: String,
            private val cart_recmd_id: String,
            private val cc_userid: String,
            private val chatroom_info: ChatroomInfo?,
            private val category: Any,
            private val chapter_tree: List<ChapterTree>,
            private val class_evaluate_tag: String,
            private val class_id: String,
            private val class_two_money: String,
            private val course: Course?,
            private val course_collect_state: Int,
            private val cover_big_id: Any,
            private val cover_id: Any,
            private val cover_large_id: Any,
            private val cover_small_id: Any,
            private val ctime: String,
            private val current_section: CurrentSection,
            private val del_video_sale_count: String,
            private val desc: Any,
            private val difficulty_value: Any,
            private val discount: String,
            private val duration: String,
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
            private val is_buy: Int,
            private val is_comment: Int,
            private val is_commission: String,
            private val is_del: String,
            private val is_hide: String,
            private val is_offical: String,
            private val is_original: String,
            private val is_study: Int,
            private val is_tlimit: String,
            private val is_vip: String,
            private val isfree: String,
            private val kctype: String,
            private val knowledges: String,
            private val limit_discount: String,
            private val listingtime: String,
            private val live_lecture_mode: Any,
            private val live_platform: String,
            private val live_student_client_token: String?,
            private val live_playback_sdk_id: Any,
            private val live_playback_url: String,
            private val live_room_id: String,
            private val live_sdk_id: String,
            private val live_type: String,
            private val live_url: String,
            private val middle_ids: String,
            private val object_type: String,
            private val order: String,
            private val original_recommend: String,
            private val other_jies: OtherJies,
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
            private val teacher_info: List<TeacherInfo>,
            private val teaching_ids: String,
            private val type: String,
            private val uctime: String,
            private val uid: String,
            private val url: Any,
            private val user_info: UserInfo,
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
            private val video_id2: String,
            private val video_intro: String,
            private val video_introduction: String,
            private val video_note_count: String,
            private val video_order_count: String,
            private val video_question_count: String,
            private val video_score: String,
            private val video_str_tag: String,
    ) {
        // Overrides the generated data class toString. It builds one string from the listed fields
        // in a fixed order, so it must be kept in step with the constructor when fields are added
        // or removed.
        override fun toString(): String {
            // Nested objects and lists are printed through their own toString. For chapter_tree,
            // that means every ChapterTree and its childs appear in full, so the result can be
            // very long.
            return "Data(allow_download=$allow_download, attach=$attach, be_sort=$be_sort, best_recommend=$best_recommend, big_ids=$big_ids, big_img=$big_img, broadcast_endtime=$broadcast_endtime, broadcast_time=$broadcast_time, cart_recmd_id=$cart_recmd_id, cc_userid=$cc_userid, chatroom_info=$chatroom_info, category=$category, chapter_tree=$chapter_tree, class_evaluate_tag=$class_evaluate_tag, class_id=$class_id, class_two_money=$class_two_money, course=$course, course_collect_state=$course_collect_state, cover_big_id=$cover_big_id, cover_id=$cover_id, cover_large_id=$cover_large_id, cover_small_id=$cover_small_id, ctime=$ctime, current_section=$current_section, del_video_sale_count=$del_video_sale_count, desc=$desc, difficulty_value=$difficulty_value, discount=$discount, duration=$duration, effective_time=$effective_time, endtime=$endtime, expire_time=$expire_time, expire_type=$expire_type, filesize=$filesize, fullcategorypath=$fullcategorypath, home_recommend=$home_recommend, icon_type=$icon_type, id=$id, img_keywords=$img_keywords, is_activity=$is_activity, is_buy=$is_buy, is_comment=$is_comment, is_commission=$is_commission, is_del=$is_del, is_hide=$is_hide, is_offical=$is_offical, is_original=$is_original, is_study=$is_study, is_tlimit=$is_tlimit, is_vip=$is_vip, isfree=$isfree, kctype=$kctype, knowledges=$knowledges, limit_discount=$limit_discount, listingtime=$listingtime, live_lecture_mode=$live_lecture_mode, live_platform=$live_platform, live_student_client_token=$live_student_client_token, live_playback_sdk_id=$live_playback_sdk_id, live_playback_url=$live_playback_url, live_room_id=$live_room_id, live_sdk_id=$live_sdk_id, live_type=$live_type, live_url=$live_url, middle_ids=$middle_ids, object_type=$object_type, order=$order, original_recommend=$original_recommend, other_jies=$other_jies, page_views=$page_views, pid=$pid, re_sort=$re_sort, s_endtime=$s_endtime, s_price=$s_price, s_starttime=$s_starttime, sale_goods_id=$sale_goods_id, seo_description=$seo_description, seo_keywords=$seo_keywords, seo_title=$seo_title, show_tag_name=$show_tag_name, show_time=$show_time, small_ids=$small_ids, starlevel=$starlevel, starttime=$starttime, subject=$subject, t_price=$t_price, teach_material_file=$teach_material_file, teacher_id=$teacher_id, teacher_info=$teacher_info, teaching_ids=$teaching_ids, type=$type, uctime=$uctime, uid=$uid, url=$url, user_info=$user_info, utime=$utime, v_price=$v_price, vcattype=$vcattype, video_cate_json=$video_cate_json, video_cate_tag=$video_cate_tag, video_category=$video_category, video_cccode=$video_cccode, video_collect_count=$video_collect_count, video_comment_count=$video_comment_count, video_id=$video_id, video_id2=$video_id2, video_intro=$video_intro, video_introduction=$video_introduction, video_note_count=$video_note_count, video_order_count=$video_order_count, video_question_count=$video_question_count, video_score=$video_score, video_str_tag=$video_str_tag, video_tag_id=$video_tag_id, video_tag_ids=$video_tag_ids, video_tag_names=$video_tag_names, video_title=$video_title, video_to=$video_to, video_title_short=$video_title_short, video_txt=$video_txt, videofile_ids=$videofile_ids, virtual_page_views=$virtual_page_views, virtual_sale_count=$virtual_sale_count, zhang=$zhang)"
        }

        // Chat room details attached to the video. The enclosing field is nullable, so callers
        // must handle its absence.
        data class ChatroomInfo(
                val chatroom_id: String,
                val chatroom_name: String,
                val id: String,
                val type: String,
                val vid: String
        )

        // The section currently selected for playback, identified by id and shown by title.
        data class CurrentSection(
                val id: String,
                val title: String
        )

        // One node of the chapter tree. The childs list holds the next level, and childs_count is
        // a separate value from the response that is not derived from childs.size, so the two can
        // disagree. duration, live_playback_url, live_room_id and video_id2 are typed Any here,
        // unlike the String fields of the same names on Data, so values cannot be copied between
        // the two without conversion.
        data class ChapterTree(
                val broadcast_endtime: String,
                val broadcast_time: String,
                val childs: List<Child>,
                val childs_count: Int,
                val duration: Any,
                val id: String,
                val isfree: String,
                val live_platform: String,
                val live_playback_url: Any,
                val live_room_id: Any,
                val live_sdk_id: String,
                val live_type: String,
                val order: String,
                val pid: String,
                val teach_material_file: String,
                val teacher_id: String,
                val video_id: String,
                val video_id2: Any,
                val video_title: String
        )
    }
}
