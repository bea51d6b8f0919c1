package com.ixneren.dxkt.modules.scan.bean

/**
 * Top-level wrapper around the response payload. Data is nullable, so a caller has to handle a
 * null Data before reading any field, for example with a null check or a safe call.
 */
class VideoPlayBean(
    val data: Data?
) {

    /**
     * Holds one item's fields as separate properties, so the property names must match the
     * incoming keys exactly, underscores included. Most values are typed String even where they
     * look numeric, such as prices, counts and flags. Compare them as text, or convert them
     * explicitly first. Properties typed Any keep whatever runtime type they were given. Their
     * equality then depends on that type's own equals.
     */
    data class Data(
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
        val video_to: Long
    ) {
        // Replaces the equality a data class would otherwise generate, with a field-by-field
        // comparison. A property added to the constructor is left out of this check until it is
        // also added to the chain below.
        override fun equals(other: Any?): Boolean {
            // Shortcut for the same instance. It also skips the long comparison chain when an
            // object is compared with itself.
            if (this === other) return true

            // Rejects null and every type other than Data before any field of other is read. The
            // smart cast that follows relies on this check, so keep it before the property
            // accesses.
            if (other !is Data) return false

            // The chain stops at the first field that differs, so the fields listed first are the
            // cheapest to reject on. Kotlin's == handles nullable values such as chatroom_info,
            // course and live_student_client_token without throwing. Two nulls count as equal, and
            // a null and a non-null value count as unequal. Lists such as chapter_tree and
            // teacher_info are equal only when their elements match in the same order, so the same
            // entries in a different order give false. Nested types such as Course, UserInfo and
            // CurrentSection are compared with their own equals. Int and Long fields like is_buy
            // and video_to are compared by value.
            return allow_download == other.allow_download
                    && attach == other.attach
                    && be_sort == other.be_sort
                    && best_recommend == other.best_recommend
                    && big_ids == other.big_ids
                    && big_img == other.big_img
                    && broadcast_endtime == other.broadcast_endtime
                    && broadcast_time == other.broadcast_time
                    && cart_recmd_id == other.cart_recmd_id
                    && cc_userid == other.cc_userid
                    && chatroom_info == other.chatroom_info
                    && category == other.category
                    && chapter_tree == other.chapter_tree
                    && class_evaluate_tag == other.class_evaluate_tag
                    && class_id == other.class_id
                    && class_two_money == other.class_two_money
                    && course == other.course
                    && course_collect_state == other.course_collect_state
                    && cover_big_id == other.cover_big_id
                    && cover_id == other.cover_id
                    && cover_large_id == other.cover_large_id
                    && cover_small_id == other.cover_small_id
                    && ctime == other.ctime
                    && current_section == other.current_section
                    && del_video_sale_count == other.del_video_sale_count
                    && desc == other.desc
                    && difficulty_value == other.difficulty_value
                    && discount == other.discount
                    && duration == other.duration
                    && effective_time == other.effective_time
                    && endtime == other.endtime
                    && expire_time == other.expire_time
                    && expire_type == other.expire_type
                    && filesize == other.filesize
                    && fullcategorypath == other.fullcategorypath
                    && home_recommend == other.home_recommend
                    && icon_type == other.icon_type
                    && id == other.id
                    && img_keywords == other.img_keywords
                    && is_activity == other.is_activity
                    && is_buy == other.is_buy
                    && is_comment == other.is_comment
                    && is_commission == other.is_commission
                    && is_del == other.is_del
                    && is_hide == other.is_hide
                    && is_offical == other.is_offical
                    && is_original == other.is_original
                    && is_study == other.is_study
                    && is_tlimit == other.is_tlimit
                    && is_vip == other.is_vip
                    && isfree == other.isfree
                    && kctype == other.kctype
                    && knowledges == other.knowledges
                    && limit_discount == other.limit_discount
                    && listingtime == other.listingtime
                    && live_lecture_mode == other.live_lecture_mode
                    && live_platform == other.live_platform
                    && live_student_client_token == other.live_student_client_token
                    && live_playback_sdk_id == other.live_playback_sdk_id
                    && live_playback_url == other.live_playback_url
                    && live_room_id == other.live_room_id
                    && live_sdk_id == other.live_sdk_id
                    && live_type == other.live_type
                    && live_url == other.live_url
                    && middle_ids == other.middle_ids
                    && object_type == other.object_type
                    && order == other.order
                    && original_recommend == other.original_recommend
                    && other_jies == other.other_jies
                    && page_views == other.page_views
                    && pid == other.pid
                    && re_sort == other.re_sort
                    && s_endtime == other.s_endtime
                    && s_price == other.s_price
                    && s_starttime == other.s_starttime
                    && sale_goods_id == other.sale_goods_id
                    && seo_description == other.seo_description
                    && seo_keywords == other.seo_keywords
                    && seo_title == other.seo_title
                    && show_tag_name == other.show_tag_name
                    && show_time == other.show_time
                    && small_ids == other.small_ids
                    && starlevel == other.starlevel
                    && starttime == other.starttime
                    && subject == other.subject
                    && t_price == other.t_price
                    && teach_material_file == other.teach_material_file
                    && teacher_id == other.teacher_id
                    && teacher_info == other.teacher_info
                    && teaching_ids == other.teaching_ids
                    && type == other.type
                    && uctime == other.uctime
                    && uid == other.uid
                    && url == other.url
                    && user_info == other.user_info
                    && utime == other.utime
                    && v_price == other.v_price
                    && vcattype == other.vcattype
                    && video_cate_json == other.video_cate_json
                    && video_cate_tag == other.video_cate_tag
                    && video_category == other.video_category
                    && video_cccode == other.video_cccode
                    && video_collect_count == other.video_collect_count
                    && video_comment_count == other.video_comment_count
                    && video_id == other.video_id
                    && video_id2 == other.video_id2
                    && video_intro == other.video_intro
                    && video_introduction == other.video_introduction
                    && video_note_count == other.video_note_count
                    && video_order_count == other.video_order_count
                    && video_question_count == other.video_question_count
                    && video_score == other.video_score
                    && video_str_tag == other.video_str_tag
                    && video_tag_id == other.video_tag_id
                    && video_tag_ids == other.video_tag_ids
                    && video_tag_names == other.video_tag_names
                    && video_title == other.video_title
                    && video_to == other.video_to
                    && video_title_short == other.video_title_short
                    && video_txt == other.video_txt
                    && videofile_ids == other.videofile_ids
                    && virtual_page_views == other.virtual_page_views
                    && virtual_sale_count == other.virtual_sale_count
                    && zhang == other.zhang
        }

    }
}
