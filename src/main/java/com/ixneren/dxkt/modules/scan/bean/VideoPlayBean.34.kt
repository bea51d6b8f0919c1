package com.ixneren.dxkt.modules.scan.bean

/**
 * Response wrapper for a scanned video lookup. The whole payload is carried by data, and code and
 * msg are kept as the raw strings received. The class has no logic, so a consumer decides from
 * code whether data is usable.
 */
class VideoPlayBean(
        val code:String,
        val data:Data,
        val msg:String
) {

    /**
     * Holds only the zhang record. Any other keys under data have no property here and are not
     * kept.
     */
    data class Data(
           val zhang:Zhang
            )

    /**
     * Flat record of one video or live course. Every value is declared as String or Any, so
     * counts, prices, flags and times arrive unparsed and each consumer converts them itself.
     * Fields typed Any take whatever JSON shape is received, and a caller must check the runtime
     * type before use. All properties are non-nullable in Kotlin, but a reflection-based JSON
     * mapper can still leave them null when a key is missing. Reading any field as non-null
     * without a check can then throw at the point of use rather than at parsing. Property names
     * must stay exactly as the JSON keys unless a naming annotation is added.
     */
    data class Zhang(
            val allow_download:String,
            val attach:String,
            val be_sort:String,
            val best_recommend:String,
            val big_ids:String,
            val broadcast_endtime:String,
            val broadcast_time:String,
            val cart_recmd_id:String,
            val category:Any,
            val class_evaluate_tag:String,
            val class_id:String,
            val class_two_money:String,
            val cover_big_id:Any,
            val cover_id:Any,
            val cover_large_id:Any,
            val cover_small_id:Any,
            val ctime:String,
            val del_video_sale_count:String,
            val desc:Any,
            val difficulty_value:Any,
            val discount:String,
            val duration:Any,
            val effective_time:String,
            val endtime:String,
            val expire_time:String,
            val expire_type:String,
            val filesize:String,
            val fullcategorypath:String,
            val home_recommend:String,
            val icon_type:String,
            val id:String,
            val img_keywords:String,
            val is_activity:String,
            val is_commission:String,
            val is_del:String,
            val is_hide:String,
            val is_offical:String,
            val is_original:String,
            val is_tlimit:String,
            val is_vip:String,
            val isfree:String,
            val kctype:String,
            val knowledges:String,
            val limit_discount:String,
            val listingtime:String,
            val live_lecture_mode:Any,
            val live_platform:String,
            val live_playback_sdk_id:Any,
            val live_playback_url:Any,
            val live_room_id:Any,
            val live_sdk_id:String,
            val live_type:String,
            val live_url:String,
            val middle_ids:String,
            val object_type:String,
            val order:String,
            val original_recommend:String,
            val page_views:String,
            val pid:String,
            val re_sort:String,
            val s_endtime:String,
            val s_price:String,
            val s_starttime:String,
            val sale_goods_id:Any,
            val seo_description:String,
            val seo_keywords:String,
            val seo_title:String,
            val show_tag_name:String,
            val show_time:String,
            val small_ids:String,
            val starlevel:String,
            val starttime:String,
            val subject:Any,
            val t_price:String,
            val teach_material_file:String,
            val teacher_id:String,
            val teaching_ids:String,
            val type:String,
            val uctime:String,
            val uid:String,
            val url:Any,
            val utime:String,
            val v_price:String,
            val vcattype:String,
            val video_cate_json:Any,
            val video_cate_tag:String,
            val video_category:String,
            val video_cccode:Any,
            val video_collect_count:String,
            val video_comment_count:String,
            val video_id:String,
            val video_id2:Any,
            val video_intro:String,
            val video_introduction:Any,
            val video_note_count:String,
            val video_order_count:String,
            val video_question_count:String,
            val video_score:String,
            val video_str_tag:String,
            val video_tag_id:String,
            val video_tag_ids:String,
            val video_tag_names:String,
            val video_title:String,
            val video_title_short:Any,
            val video_txt:Any,
            val videofile_ids:String,
            val virtual_page_views:String,
            val virtual_sale_count:String
            )
}
