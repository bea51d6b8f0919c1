package com.ixneren.dxkt.modules.scan.bean

/**
 * Wrapper whose single data property holds the whole payload. Being a non-null val, it must be
 * supplied when the object is built.
 */
class VideoPlayBean (val data: Data) {
    /**
     * Nearly every field is a String, including counts, flags and times such as is_del, page_views
     * and ctime. Any arithmetic or comparison needs an explicit conversion, which must handle text
     * that does not parse. is_buy is the exception: it is already an Int.
     */
    class Data(val course: Course, val allow_download: String, val attach: String, val be_sort: String, val best_recommend: String, val big_ids: String, val big_img: String, val broadcast_endtime: String, val broadcast_time: String, val cart_recmd_id: String, val category: Any, val class_evaluate_tag: String, val class_id: String, val class_two_money: String, val cover_big_id: Any, val cover_id: Any, val cover_large_id: Any, val cover_small_id: Any, val ctime: String, val del_video_sale_count: String, val desc: Any, val difficulty_value: Any, val discount: String, val duration: String, val effective_time: String, val expire_time: String, val expire_type: String, val filesize: String, val fullcategorypath: String, val home_recommend: String, val icon_type: String, val id: String, val img_keywords: String, val is_activity: String, val is_buy: Int, val is_commission: String, val is_del: String, val is_hide: String, val is_offical: String, val is_original: String, val is_vip: String, val isfree: String, val kctype: String, val knowledges: String, val listingtime: String, val live_lecture_mode: Any, val live_platform: String, val live_playback_sdk_id: Any, val live_playback_url: String, val live_room_id: String, val live_sdk_id: String, val live_type: String, val live_url: String, val middle_ids: String, val object_type: String, val order: String, val original_recommend: String, val page_views: String, val pid: String, val re_sort: String, val s_endtime: String, val s_price: String, val s_starttime: String, val sale_goods_id: Any, val seo_description: String, val seo_keywords: String, val seo_title: String, val show_tag_name: String, val show_time: String, val small_ids: String, val starlevel: String, val subject: Any, val teach_material_file: String, val teacher_id: String, val teaching_ids: String, val type: String, val uctime: String, val uid: String, val url: Any, val utime: String, val vcattype: String, val video_cate_json: Any, val video_cate_tag: String, val video_category: String, val video_cccode: Any, val video_collect_count: String, val video_comment_count: String, val video_id: String, val video_id2: String, val video_intro: String, val video_introduction: String, val video_note_count: String, val video_order_count: String, val video_question_count: String, val video_score: String, val video_str_tag: String, val video_tag_id: String, val video_tag_ids: String, val video_tag_names: String, val video_title: String, val video_title_short: Any, val video_txt: Any, val videofile_ids: String, val virtual_page_views: String, val virtual_sale_count: String) {
        // Nested classes here are static in Kotlin terms (not inner), so instances hold no
        // reference to an enclosing Data or Course and can be built on their own.
        class Unit1(val video_info: Video_info)
        class Video_info(val teacher: Teacher)
        // This Course type carries fields that Data does not have, such as bought_count,
        // can_section_buy, jie_count and prices. Several fields that Data types as Any are typed
        // as String here, for example category, desc and url. Code that reads both levels must
        // treat them as separate shapes.
        class Course(val allow_download: String, val attach: String, val be_sort: String, val best_recommend: String, val big_ids: String, val big_img: String, val bought_count: Int, val broadcast_endtime: String, val broadcast_time: String, val can_section_buy: Int, val cart_recmd_id: String, val category: String, val class_evaluate_tag: String, val class_id: String, val class_two_money: String, val cover_big_id: String, val cover_id: String, val cover_large_id: String, val cover_small_id: String, val ctime: String, val del_video_sale_count: String, val desc: String, val difficulty_value: Any, val discount: String, val duration: String, val effective_time: String, val expire_time: String, val expire_type: String, val filesize: String, val fullcategorypath: String, val home_recommend: String, val icon_type: String, val id: String, val img_keywords: String, val is_activity: String, val is_buy: Int, val is_commission: String, val is_del: String, val is_hide: String, val is_offical: String, val is_original: String, val is_vip: String, val isfree: String, val jie_count: Int, val kctype: String, val knowledges: String, val listingtime: String, val live_lecture_mode: Any, val live_platform: String, val live_playback_sdk_id: Any, val live_playback_url: Any, val live_room_id: Any, val live_sdk_id: String, val live_type: String, val live_url: String, val middle_ids: String, val object_type: String, val order: String, val original_recommend: String, val page_views: String, val pid: String, val prices: Prices, val re_sort: String, val s_endtime: String, val s_price: String, val s_starttime: String, val sale_goods_id: String, val seo_description: String, val seo_keywords: String, val seo_title: String, val show_tag_name: String, val show_time: String, val small_ids: String, val starlevel: String, val subject: String, val teach_material_file: String, val teacher_id: String, val teaching_ids: String, val type: String, val uctime: String, val uid: String, val url: String, val utime: String, val vcattype: String, val video_cate_json: String, val video_cate_tag: String, val video_category: String, val video_cccode: Any, val video_collect_count: String, val video_comment_count: String, val video_id: String, val video_id2: Any, val video_intro: String, val video_introduction: String, val video_note_count: String, val video_order_count: String, val video_question_count: String, val video_score: String, val video_str_tag: String, val video_tag_id: String, val video_tag_ids: String, val video_tag_names: String, val video_title: String, val video_title_short: String, val video_txt: String, val videofile_ids: String, val virtual_page_views: String, val virtual_sale_count: String) {



            // current is a Double while orig_price is an Int, so a fractional value can only be
            // held in current.
            class Prices(val current: Double, val orig_price: Int)

            // This is a separate type from Data.Video_info even though it has the same name and
            // the same single field. A value of one cannot be passed where the other is expected.
            class Video_info(val teacher: Teacher)

            // post is the only nullable property in these classes. Every other field must be
            // present and non-null whenever an instance is built.
            class Teacher(val face: String, val summery: String, val uid: Int, val username: String,val post:String?)

            // All VipInfo prices are Strings while is_vip and id are Ints, so the numeric and
            // textual fields need different handling when compared or shown.
            class VipInfo(val headpic: String, val id: Int, val is_vip: Int, val l_price: String, val position: String, val s_price: String, val vip_price: String, val vipgrouptime: String, val vipgroupname: String)

            // The hash folds every constructor property in declaration order as result = 31 *
            // result + h. Reordering, adding or removing a line changes every value it produces,
            // so keep this list in step with the constructor. For example, if allow_download were
            // "a" (97) and attach were "b" (98), the first two steps would give 31 * 97 + 98 =
            // 3105.
            override fun hashCode(): Int {
                /**
                 * The Elvis fallback to 0 only matters for values that can be null. All the
                 * properties here are declared non-null, so in practice each step uses the
                 * property's own hashCode.
                 */
                var result = allow_download?.hashCode() ?: 0
                result = 31 * result + (attach?.hashCode() ?: 0)
                result = 31 * result + (be_sort?.hashCode() ?: 0)
                result = 31 * result + (best_recommend?.hashCode() ?: 0)
                result = 31 * result + (big_ids?.hashCode() ?: 0)
                result = 31 * result + (big_img?.hashCode() ?: 0)
                /**
                 * Int properties are added as their raw value instead of a hashCode call, which
                 * gives the same result because Int.hashCode() returns the value itself.
                 */
                result = 31 * result + bought_count
                result = 31 * result + (broadcast_endtime?.hashCode() ?: 0)
                result = 31 * result + (broadcast_time?.hashCode() ?: 0)
                result = 31 * result + can_section_buy
                result = 31 * result + (cart_recmd_id?.hashCode() ?: 0)
                result = 31 * result + (category?.hashCode() ?: 0)
                result = 31 * result + (class_evaluate_tag?.hashCode() ?: 0)
                result = 31 * result + (class_id?.hashCode() ?: 0)
                result = 31 * result + (class_two_money?.hashCode() ?: 0)
                result = 31 * result + (cover_big_id?.hashCode() ?: 0)
                result = 31 * result + (cover_id?.hashCode() ?: 0)
                result = 31 * result + (cover_large_id?.hashCode() ?: 0)
                result = 31 * result + (cover_small_id?.hashCode() ?: 0)
                result = 31 * result + (ctime?.hashCode() ?: 0)
                result = 31 * result + (del_video_sale_count?.hashCode() ?: 0)
                result = 31 * result + (desc?.hashCode() ?: 0)
                /**
                 * Properties typed Any contribute whatever hashCode their runtime object defines.
                 * The result therefore depends on how that object was built, not only on the text
                 * it came from.
                 */
                result = 31 * result + (difficulty_value?.hashCode() ?: 0)
                result = 31 * result + (discount?.hashCode() ?: 0)
                result = 31 * result + (duration?.hashCode() ?: 0)
                result = 31 * result + (effective_time?.hashCode() ?: 0)
                result = 31 * result + (expire_time?.hashCode() ?: 0)
                result = 31 * result + (expire_type?.hashCode() ?: 0)
                result = 31 * result + (filesize?.hashCode() ?: 0)
                result = 31 * result + (fullcategorypath?.hashCode() ?: 0)
                result = 31 * result + (home_recommend?.hashCode() ?: 0)
                result = 31 * result + (icon_type?.hashCode() ?: 0)
                result = 31 * result + (id?.hashCode() ?: 0)
                result = 31 * result + (img_keywords?.hashCode() ?: 0)
                result = 31 * result + (is_activity?.hashCode() ?: 0)
                result = 31 * result + is_buy
                result = 31 * result + (is_commission?.hashCode() ?: 0)
                result = 31 * result + (is_del?.hashCode() ?: 0)
                result = 31 * result + (is_hide?.hashCode() ?: 0)
                result = 31 * result + (is_offical?.hashCode() ?: 0)
                result = 31 * result + (is_original?.hashCode() ?: 0)
                result = 31 * result + (is_vip?.hashCode() ?: 0)
                result = 31 * result + (isfree?.hashCode() ?: 0)
                result = 31 * result + jie_count
                result = 31 * result + (kctype?.hashCode() ?: 0)
                result = 31 * result + (knowledges?.hashCode() ?: 0)
                result = 31 * result + (listingtime?.hashCode() ?: 0)
                result = 31 * result + (live_lecture_mode?.hashCode() ?: 0)
                result = 31 * result + (live_platform?.hashCode() ?: 0)
                result = 31 * result + (live_playback_sdk_id?.hashCode() ?: 0)
                result = 31 * result + (live_playback_url?.hashCode() ?: 0)
                result = 31 * result + (live_room_id?.hashCode() ?: 0)
                result = 31 * result + (live_sdk_id?.hashCode() ?: 0)
                result = 31 * result + (live_type?.hashCode() ?: 0)
                result = 31 * result + (live_url?.hashCode() ?: 0)
                result = 31 * result + (middle_ids?.hashCode() ?: 0)
                result = 31 * result + (object_type?.hashCode() ?: 0)
                result = 31 * result + (order?.hashCode() ?: 0)
                result = 31 * result + (original_recommend?.hashCode() ?: 0)
                result = 31 * result + (page_views?.hashCode() ?: 0)
                result = 31 * result + (pid?.hashCode() ?: 0)
                /**
                 * Prices is a plain class that does not override hashCode, so this step uses the
                 * identity hash of the Prices instance. Two Course objects holding equal numbers
                 * in separate Prices objects will usually hash differently.
                 */
                result = 31 * result + (prices?.hashCode() ?: 0)
                result = 31 * result + (re_sort?.hashCode() ?: 0)
                result = 31 * result + (s_endtime?.hashCode() ?: 0)
                result = 31 * result + (s_price?.hashCode() ?: 0)
                result = 31 * result + (s_starttime?.hashCode() ?: 0)
                result = 31 * result + (sale_goods_id?.hashCode() ?: 0)
                result = 31 * result + (seo_description?.hashCode() ?: 0)
                result = 31 * result + (seo_keywords?.hashCode() ?: 0)
                result = 31 * result + (seo_title?.hashCode() ?: 0)
                result = 31 * result + (show_tag_name?.hashCode() ?: 0)
                result = 31 * result + (show_time?.hashCode() ?: 0)
                result = 31 * result + (small_ids?.hashCode() ?: 0)
                result = 31 * result + (starlevel?.hashCode() ?: 0)
                result = 31 * result + (subject?.hashCode() ?: 0)
                result = 31 * result + (teach_material_file?.hashCode() ?: 0)
                result = 31 * result + (teacher_id?.hashCode() ?: 0)
                result = 31 * result + (teaching_ids?.hashCode() ?: 0)
                result = 31 * result + (type?.hashCode() ?: 0)
                result = 31 * result + (uctime?.hashCode() ?: 0)
                result = 31 * result + (uid?.hashCode() ?: 0)
                result = 31 * result + (url?.hashCode() ?: 0)
                result = 31 * result + (utime?.hashCode() ?: 0)
                result = 31 * result + (vcattype?.hashCode() ?: 0)
                result = 31 * result + (video_cate_json?.hashCode() ?: 0)
                result = 31 * result + (video_cate_tag?.hashCode() ?: 0)
                result = 31 * result + (video_category?.hashCode() ?: 0)
                result = 31 * result + (video_cccode?.hashCode() ?: 0)
                result = 31 * result + (video_collect_count?.hashCode() ?: 0)
                result = 31 * result + (video_comment_count?.hashCode() ?: 0)
                result = 31 * result + (video_id?.hashCode() ?: 0)
                result = 31 * result + (video_id2?.hashCode() ?: 0)
                result = 31 * result + (video_intro?.hashCode() ?: 0)
                result = 31 * result + (video_introduction?.hashCode() ?: 0)
                result = 31 * result + (video_note_count?.hashCode() ?: 0)
                result = 31 * result + (video_order_count?.hashCode() ?: 0)
                result = 31 * result + (video_question_count?.hashCode() ?: 0)
                result = 31 * result + (video_score?.hashCode() ?: 0)
                result = 31 * result + (video_str_tag?.hashCode() ?: 0)
                result = 31 * result + (video_tag_id?.hashCode() ?: 0)
                result = 31 * result + (video_tag_ids?.hashCode() ?: 0)
                result = 31 * result + (video_tag_names?.hashCode() ?: 0)
                result = 31 * result + (video_title?.hashCode() ?: 0)
                result = 31 * result + (video_title_short?.hashCode() ?: 0)
                result = 31 * result + (video_txt?.hashCode() ?: 0)
                result = 31 * result + (videofile_ids?.hashCode() ?: 0)
                result = 31 * result + (virtual_page_views?.hashCode() ?: 0)
                result = 31 * result + (virtual_sale_count?.hashCode() ?: 0)
                /**
                 * The arithmetic runs on Int and wraps silently on overflow, so large or negative
                 * results are expected and are not an error.
                 */
                return result
            }
        }

    }
}
