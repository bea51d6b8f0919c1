package com.ixneren.dxkt.modules.scan.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * This is only a namespace for the nested types. It holds no state of its own.
 */
class VideoPlayBean {

    /**
     * Data itself is not Parcelable, so it cannot be put in an Intent or Bundle directly. Only the
     * nested types can. Just chatroom_info, course and live_student_client_token may be null.
     * Every other reference field is declared non-null.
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

    }

    /**
     * The outer list and its entries are nullable, so readers must handle a missing list and null
     * sections.
     */
    @Parcelize
        data class ChapterTree(
            val `jie`: List<Jie?>? ,
            val start_time:String,
            val id: Int,
            val knowledgename: String
        ) : Parcelable

        /**
         * A course holds its groups in list, and each group holds its files.
         */
        @Parcelize
         data class Course(
            val complete: Int,
            val desc: String,
            val id: Int,
            val list: List<ListX>,
            val title: String
        ) : Parcelable

    /**
     * Each element of the inner list must be a type that Parcel.writeValue accepts when the object
     * is written. Otherwise parcelling fails at runtime, which the compiler cannot check for a
     * List of Any.
     */
    @Parcelize
        data class Jie(
            val `jie`: List<Any>,
            val id: Int,
            val item_type:String,
            val knowledgename: String
        ):Parcelable

        /**
         * One group of files. The file_count field is stored apart from file_list, and nothing
         * here keeps the two equal.
         */
        @Parcelize
        data class ListX(
            val created_at: String,
            val desc: String,
            val file_count: Int,
            val file_list: List<File>,
            val id: Int,
            val linkurl: String
        ) : Parcelable

        /**
         * One file entry within a group. The numeric fields are Int, and the rest are kept as
         * strings.
         */
        @Parcelize
         data class File(
            val canpreview: String,
            val file_duration: Int,
            val fileid: String,
            val qusetction_count: String,
            val status: Int,
            val title: String,
            val type: String
        ) : Parcelable

    /**
     * One entry per teacher. Data holds them as a list.
     */
    @Parcelize
        data class TeacherInfo(
            val created_at: String,
            val head_small: String,
            val id: Int,
            val introduce: String,
            val is_del: Int,
            val is_recommend: Int,
            val name: String
        ) : Parcelable

    /**
     * The list holds Any, so the same runtime limit on element types applies when this object is
     * parcelled.
     */
    @Parcelize
        data class OtherJies(
            val `jie`: List<Any>,
            val start_time: Int
        ) : Parcelable

    /**
     * The section Data marks as current. Both times are kept as strings.
     */
    @Parcelize
        data class CurrentSection(
            val end_time: String,
            val knowledgename: Int,
            val start_time: String,
            val target_name: String,
            val target_type: String
        ) : Parcelable

    /**
     * The fields are private, so code outside this class cannot read them, yet Parcelize still
     * writes and restores all four because they are constructor parameters.
     */
    @Parcelize
        data class UserInfo(
            private val face: String,
            private val id: String,
            private val invite_code: String,
            private val nickname: String
        ) : Parcelable

    /**
     * Like UserInfo, these fields are private. They still go through the parcel, but other code
     * can only compare, copy or pass the object whole.
     */
    @Parcelize
        data class ChatroomInfo(
            private val chatroom_id: String,
            private val customer_avatar: String,
            private val customer_nickname: String,
            private val is_allow: Boolean
        ):Parcelable
}
