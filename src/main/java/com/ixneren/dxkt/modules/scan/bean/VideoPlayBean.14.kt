package com.ixneren.dxkt.modules.scan.bean

/**
 * Holds no members of its own; it only groups the nested response types, so they are referred to
 * as VideoPlayBean.Data, VideoPlayBean.Data.Course and so on.
 */
class VideoPlayBean {

    /**
     * Every property is non-null with no default, so a value can be built only when all of them
     * are supplied. Properties typed Any accept whatever value is given, and their type has to be
     * checked before they are used as text or numbers.
     */
    data class Data(
        val home_recommend: String,
        val icon_type: String,
        val id: String,
        val img_keywords: String,
        val is_activity: String,
        val is_buy: Int,
        val is_commission: String,
        val is_del: String,
        val is_hide: String,
        val is_offical: String,
        val is_original: String,
        val is_vip: String,
        val isfree: String,
        val kctype: String,
        val knowledges: String,
        val listingtime: String,
        val live_lecture_mode: Any,
        val live_platform: String,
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
        val subject: Any,
        val teach_material_file: String,
        val teacher_id: String,
        val teaching_ids: String,
        val type: String,
        val uctime: String,
        val uid: String,
        val url: Any,
        val utime: String,
        val vcattype: String,
        val video_cate_json: Any,
        val video_cate_tag: String,
        val video_category: String,
        val video_cccode: Any,
        val video_collect_count: String
    ) {
        // Declared inside Data without inner, so it keeps no reference to a Data instance and can
        // be built on its own. It repeats many Data property names, but several of them have
        // different types here: live_playback_url and live_room_id are Any, while sale_goods_id,
        // subject, url and video_cate_json are String. A change to one class does not carry over
        // to the other.
        data class Course(
            val allow_download: String,
            val attach: String,
            val be_sort: String,
            val best_recommend: String,
            val big_ids: String,
            val big_img: String,
            val bought_count: Int,
            val broadcast_endtime: String,
            val broadcast_time: String,
            val can_section_buy: Int,
            val cart_recmd_id: String,
            val category: String,
            val class_evaluate_tag: String,
            val class_id: String,
            val class_two_money: String,
            val cover_big_id: String,
            val cover_id: String,
            val cover_large_id: String,
            val cover_small_id: String,
            val ctime: String,
            val del_video_sale_count: String,
            val desc: String,
            val difficulty_value: Any,
            val discount: String,
            val duration: String,
            val effective_time: String,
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
            val is_commission: String,
            val is_del: String,
            val is_hide: String,
            val is_offical: String,
            val is_original: String,
            val is_vip: String,
            val isfree: String,
            val jie_count: Int,
            val kctype: String,
            val knowledges: String,
            val listingtime: String,
            val live_lecture_mode: Any,
            val live_platform: String,
            val live_playback_sdk_id: Any,
            val live_playback_url: Any,
            val live_room_id: Any,
            val live_sdk_id: String,
            val live_type: String,
            val live_url: String,
            val middle_ids: String,
            val object_type: String,
            val order: String,
            val original_recommend: String,
            val page_views: String,
            val pid: String,
            val prices: Prices,
            val re_sort: String,
            val s_endtime: String,
            val s_price: String,
            val s_starttime: String,
            val sale_goods_id: String,
            val seo_description: String,
            val seo_keywords: String,
            val seo_title: String,
            val show_tag_name: String,
            val show_time: String,
            val small_ids: String,
            val starlevel: String,
            val subject: String,
            val teach_material_file: String,
            val teacher_id: String,
            val teaching_ids: String,
            val type: String,
            val uctime: String,
            val uid: String,
            val url: String,
            val utime: String,
            val vcattype: String,
            val video_cate_json: String,
            val video_cate_tag: String,
            val video_category: String,
            val video_cccode: Any,
            val video_collect_count: String,
            val video_comment_count: String,
            val video_id: String,
            val video_id2: Any,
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
            val video_title_short: String,
            val video_txt: String,
            val videofile_ids: String,
            val virtual_page_views: String,
            val virtual_sale_count: String
        )

        // arr is held as a String, so any structure inside it stays unparsed text until the caller
        // reads it.
        data class Prices(
            val arr: String
        )

        // live_room_id is a String here, but Course types the same name as Any, so code that
        // passes the value from one class to the other needs a conversion.
        data class Live(
            val is_set_goods: String,
            val live_room_id: String
        )

        // is_leader is a String and not a Boolean, so a test of it has to compare text values.
        data class Leader(
            val image: String,
            val is_leader: String,
            val teacher_name: String
        )
    }


}
