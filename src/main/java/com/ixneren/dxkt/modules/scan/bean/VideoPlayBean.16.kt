package com.ixneren.dxkt.modules.scan.bean

/**
 * VideoPlayBean has no members of its own. It only groups the nested Data, Course and Prices
 * types.
 */
class VideoPlayBean {
    /**
     * Data is a plain class, not a data class, and it does not override equals. Two Data instances
     * therefore compare by identity, even when every field matches.
     */
    class Data(
            private val allow_download: String, private val attach: String , private val be_sort: String , private val best_recommend: String , private val big_ids: String , private val big_img: String ,
            private val broadcast_endtime: String , private val broadcast_time: String , private val cart_recmd_id: String , private val category: Any, private val class_evaluate_tag: String , private val class_id: String ,
            private val class_two_money: String , private val course: Course? , private val cover_big_id: Any, private val cover_id: Any, private val cover_large_id: Any, private val cover_small_id: Any,
            private val ctime: String , private val del_video_sale_count: String , private val desc: Any, private val difficulty_value: Any, private val discount: String , private val duration: String ,
            private val effective_time: String , private val expire_time: String , private val expire_type: String , private val filesize: String , private val fullcategorypath: String , private val home_recommend: String ,
            private val icon_type: String , private val id: String , private val img_keywords: String , private val is_activity: String , private val is_buy: Int , private val is_commission: String ,
            private val is_del: String , private val is_hide: String , private val is_offical: String , private val is_original: String , private val is_vip: String , private val isfree: String ,
            private val kctype: String , private val knowledges: String , private val listingtime: String , private val live_lecture_mode: Any, private val live_platform: String , private val live_playback_sdk_id: Any,
            private val live_playback_url: String , private val live_room_id: String , private val live_sdk_id: String , private val live_type: String , private val live_url: String , private val middle_ids: String ,
            private val object_type: String , private val order: String , private val original_recommend: String , private val page_views: String , private val pid: String , private val re_sort: String ,
            private val s_endtime: String , private val s_price: String, private val s_starttime: String , private val sale_goods_id: Any, private val seo_description: String , private val seo_keywords: String ,
            private val seo_title: String , private val show_tag_name: String , private val show_time: String , private val small_ids: String , private val starlevel: String , private val subject: Any,
            private val teach_material_file: String , private val teacher_id: String , private val teaching_ids: String , private val type: String , private val uctime: String , private val uid: String ,
            private val url: Any, private val utime: String , private val vcattype: String , private val video_cate_json: Any, private val video_cate_tag: String , private val video_category: String ,
            private val video_cccode: Any, private val video_collect_count: String , private val video_comment_count: String , private val video_id: String , private val video_id2: String , private val video_intro: String ,
            private val video_introduction: String , private val video_note_count: String , private val video_order_count: String , private val video_question_count: String , private val video_score: String , private val video_str_tag: String ,
            private val video_tag_id: String , private val video_tag_ids: String , private val video_tag_names: String , private val video_title: String , private val video_title_short: Any, private val video_txt: Any,
            private val videofile_ids: String , private val virtual_page_views: String , private val virtual_sale_count: String
    ) {
        // Course mirrors many of Data's field names, but several types differ. For example,
        // category, desc, subject, cover ids, url and sale_goods_id are String here but Any in
        // Data, and live_playback_url and live_room_id are Any here but String in Data. Course
        // also has fields Data lacks: bought_count, can_section_buy, jie_count and prices. Values
        // cannot be copied between the two by name without checking each type.
        class Course(
                private val allow_download: String, private val attach: String, private val be_sort: String , private val best_recommend: String , private val big_ids: String , private val big_img: String ,
                private val broadcast_endtime: String, private val broadcast_time: String, private val bought_count: Int, private val can_section_buy: Int, private val cart_recmd_id: String , private val category: String ,
                private val class_evaluate_tag: String , private val class_id: String , private val class_two_money: String , private val cover_big_id: String, private val cover_id: String, private val cover_large_id: String,
                private val cover_small_id: String, private val ctime: String , private val del_video_sale_count: String, private val desc: String, private val difficulty_value: Any, private val discount: String ,
                private val duration: String , private val effective_time: String , private val expire_time: String, private val expire_type: String , private val filesize: String, private val fullcategorypath: String ,
                private val home_recommend: String , private val icon_type: String , private val id: String , private val img_keywords: String , private val is_activity: String , private val is_buy: Int ,
                private val is_commission: String , private val is_del: String , private val is_hide: String , private val is_offical: String , private val is_original: String , private val is_vip: String ,
                private val isfree: String , private val jie_count: Int , private val kctype: String , private val knowledges: String , private val listingtime: String , private val live_lecture_mode: Any,
                private val live_platform: String , private val live_playback_sdk_id: Any, private val live_playback_url: Any , private val live_room_id: Any , private val live_sdk_id: String , private val live_type: String,
                private val live_url: String  , private val middle_ids: String , private val object_type: String , private val order: String , private val original_recommend: String , private val page_views: String,
                private val pid: String , private val prices: Prices , private val re_sort: String , private val s_endtime: String , private val s_price: String , private val s_starttime: String ,
                private val sale_goods_id: String, private val seo_description: String , private val seo_keywords: String , private val seo_title: String , private val show_tag_name: String , private val show_time: String,
                private val small_ids: String , private val starlevel: String , private val subject: String, private val teach_material_file: String , private val teacher_id: String , private val teaching_ids: String,
                private val type: String , private val uctime: String , private val uid: String , private val url: String, private val utime: String , private val vcattype: String , private val video_cate_json: String,
                private val video_cate_tag: String , private val video_category: String,private val video_cccode: Any, private val video_collect_count: String , private val video_comment_count: String , private val video_id: String,
                private val video_id2: Any , private val video_intro: String , private val video_introduction: String , private val video_note_count: String , private val video_order_count: String , private val video_question_count: String,
                private val video_score: String , private val video_str_tag: String, private val video_tag_id: String , private val video_tag_ids: String , private val video_tag_names: String , private val video_title: String,
                private val video_title_short: String, private val video_txt: String, private val videofile_ids: String , private val virtual_page_views: String , private val virtual_sale_count: String
        ){
            // Equality is hand-written here rather than generated, because Course is a plain
            // class. Without this override, two Course objects parsed from identical payloads
            // would compare unequal, since the default equals is identity.
            override fun equals(other: Any?): Boolean {
                // The identity check comes first. Comparing an instance with itself skips the
                // field loop and falls through to return true.
                if (this !== other) {
                    // A null or non-Course argument fails this check and returns false. This
                    // includes a Data or Prices instance, even one that shares field names.
                    if (other !is Course) return false
                    // Every declared field of Course takes part in this comparison, including the
                    // Int fields (bought_count, can_section_buy, is_buy, jie_count) and the nested
                    // prices. A field added to the constructor is ignored by equality until it is
                    // also listed here. The chain stops at the first differing field.
                    if (this.allow_download != other.allow_download || this.attach != other.attach || this.be_sort != other.be_sort || this.best_recommend != other.best_recommend || this.big_ids != other.big_ids ||
                            this.big_img != other.big_img || this.bought_count != other.bought_count || this.broadcast_endtime != other.broadcast_endtime || this.broadcast_time != other.broadcast_time ||
                            this.can_section_buy != other.can_section_buy || this.cart_recmd_id != other.cart_recmd_id || this.category != other.category || this.class_evaluate_tag != other.class_evaluate_tag ||
                            this.class_id != other.class_id || this.class_two_money != other.class_two_money || this.cover_big_id != other.cover_big_id || this.cover_id != other.cover_id||
                            this.cover_large_id != other.cover_large_id || this.cover_small_id != other.cover_small_id || this.ctime != other.ctime || this.del_video_sale_count != other.del_video_sale_count ||
                            this.desc != other.desc || this.difficulty_value != other.difficulty_value || this.discount != other.discount || this.duration != other.duration || this.effective_time != other.effective_time ||
                            this.expire_time != other.expire_time || this.expire_type != other.expire_type || this.filesize != other.filesize || this.fullcategorypath != other.fullcategorypath||
                            this.home_recommend != other.home_recommend || this.icon_type != other.icon_type || this.id != other.id || this.img_keywords != other.img_keywords || this.is_activity != other.is_activity ||
                            this.is_buy != other.is_buy || this.is_commission != other.is_commission || this.is_del != other.is_del || this.is_hide != other.is_hide || this.is_offical != other.is_offical ||
                            this.is_original != other.is_original || this.is_vip != other.is_vip || this.isfree != other.isfree || this.jie_count != other.jie_count|| this.kctype != other.kctype ||
                            this.knowledges != other.knowledges || this.listingtime != other.listingtime || this.live_lecture_mode != other.live_lecture_mode || this.live_platform != other.live_platform ||
                            this.live_playback_sdk_id != other.live_playback_sdk_id || this.live_playback_url != other.live_playback_url || this.live_room_id != other.live_room_id || this.live_sdk_id != other.live_sdk_id ||
                            this.live_type != other.live_type|| this.live_url != other.live_url|| this.middle_ids != other.middle_ids|| this.object_type != other.object_type|| this.order != other.order||
                            this.original_recommend != other.original_recommend|| this.page_views != other.page_views|| this.pid != other.pid|| this.prices != other.prices|| this.re_sort != other.re_sort||
                            this.s_endtime != other.s_endtime|| this.s_price != other.s_price|| this.s_starttime != other.s_starttime|| this.sale_goods_id != other.sale_goods_id|| this.seo_description != other.seo_description||
                            this.seo_keywords != other.seo_keywords|| this.seo_title != other.seo_title|| this.show_tag_name != other.show_tag_name|| this.show_time != other.show_time|| this.small_ids != other.small_ids||
                            this.starlevel != other.starlevel|| this.subject != other.subject|| this.teach_material_file != other.teach_material_file|| this.teacher_id != other.teacher_id|| this.teaching_ids != other.teaching_ids||
                            this.type != other.type|| this.uctime != other.uctime|| this.uid != other.uid|| this.url != other.url|| this.utime != other.utime|| this.vcattype != other.vcattype||
                            this.video_cate_json != other.video_cate_json|| this.video_cate_tag != other.video_cate_tag|| this.video_category != other.video_category|| this.video_cccode != other.video_cccode||
                            this.video_collect_count != other.video_collect_count|| this.video_comment_count != other.video_comment_count|| this.video_id != other.video_id|| this.video_id2 != other.video_id2||
                            this.video_intro != other.video_intro|| this.video_introduction != other.video_introduction|| this.video_note_count != other.video_note_count|| this.video_order_count != other.video_order_count||
                            this.video_question_count != other.video_question_count|| this.video_score != other.video_score|| this.video_str_tag != other.video_str_tag|| this.video_tag_id != other.video_tag_id||
                            this.video_tag_ids != other.video_tag_ids|| this.video_tag_names != other.video_tag_names|| this.video_title != other.video_title|| this.video_title_short != other.video_title_short||
                            this.video_txt != other.video_txt|| this.videofile_ids != other.videofile_ids|| this.virtual_page_views != other.virtual_page_views|| this.virtual_sale_count != other.virtual_sale_count)
                                // One differing field is enough to make the whole objects unequal.
                                // No later field can change the result.
                                return false
                }
                // This is reached either through identity or after every field compared equal.
                return true
            }

        // As a data class, Prices gets equals, hashCode and toString generated from group_price,
        // s_price and yh_price. Its properties are private vars, so changing one after
        // construction changes the result of Course equality for any Course holding this instance.
        data class Prices(private var group_price: String, private var s_price: String, private var yh_price: String)
        }
    }
}
