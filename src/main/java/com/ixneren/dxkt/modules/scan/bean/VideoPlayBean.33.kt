package com.ixneren.dxkt.modules.scan.bean

/**
 * Outer holder class with no members of its own. It only namespaces the nested data class, so code
 * elsewhere refers to it as VideoPlayBean.Zhang.
 */
class VideoPlayBean {
    /**
     * Every property is a private constructor val, so the class exposes no getters. The values can
     * only be read through equals, hashCode, toString, the componentN functions or copy. All are
     * String or Any, including counts, prices and times, so no numeric parsing happens here.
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
){
        // The Kotlin override modifier is what makes this an override. The Java annotation only
        // marks it again.
        @Override
        override fun equals(other: Any?): Boolean {
            // Comparing an object with itself returns true before any property is read. This is
            // the fast path for reference identity.
            if (this === other) return true
            // Null and objects of any other type fail here. The smart cast makes other's private
            // properties readable below, since private members are visible inside the same class.
            if (other !is Zhang) return false
            if (allow_download != other.allow_download) return false
            if (attach != other.attach) return false
            if (be_sort != other.be_sort) return false
            if (best_recommend != other.best_recommend) return false
            if (big_ids != other.big_ids) return false
            if (broadcast_endtime != other.broadcast_endtime) return false
            if (broadcast_time != other.broadcast_time) return false
            if (cart_recmd_id != other.cart_recmd_id) return false
            // Properties typed Any are compared with the equals of whatever runtime object they
            // hold. If one side holds a Double and the other a String with the same text, they are
            // unequal. The same applies to the other Any-typed properties below.
            if (category != other.category) return false
            if (class_evaluate_tag != other.class_evaluate_tag) return false
            if (class_id != other.class_id) return false
            if (class_two_money != other.class_two_money) return false
            if (cover_big_id != other.cover_big_id) return false
            if (cover_id != other.cover_id) return false
            if (cover_large_id != other.cover_large_id) return false
            if (cover_small_id != other.cover_small_id) return false
            if (ctime != other.ctime) return false
            if (del_video_sale_count != other.del_video_sale_count) return false
            if (desc != other.desc) return false
            if (difficulty_value != other.difficulty_value) return false
            if (discount != other.discount) return false
            if (duration != other.duration) return false
            if (effective_time != other.effective_time) return false
            if (endtime != other.endtime) return false
            if (expire_time != other.expire_time) return false
            if (expire_type != other.expire_type) return false
            if (filesize != other.filesize) return false
            if (fullcategorypath != other.fullcategorypath) return false
            if (home_recommend != other.home_recommend) return false
            if (icon_type != other.icon_type) return false
            if (id != other.id) return false
            if (img_keywords != other.img_keywords) return false
            if (is_activity != other.is_activity) return false
            if (is_commission != other.is_commission) return false
            if (is_del != other.is_del) return false
            if (is_hide != other.is_hide) return false
            if (is_offical != other.is_offical) return false
            if (is_original != other.is_original) return false
            if (is_tlimit != other.is_tlimit) return false
            if (is_vip != other.is_vip) return false
            if (isfree != other.isfree) return false
            if (kctype != other.kctype) return false
            if (knowledges != other.knowledges) return false
            if (limit_discount != other.limit_discount) return false
            if (listingtime != other.listingtime) return false
            if (live_lecture_mode != other.live_lecture_mode) return false
            if (live_platform != other.live_platform) return false
            if (live_playback_sdk_id != other.live_playback_sdk_id) return false
            if (live_playback_url != other.live_playback_url) return false
            if (live_room_id != other.live_room_id) return false
            if (live_sdk_id != other.live_sdk_id) return false
            if (live_type != other.live_type) return false
            if (live_url != other.live_url) return false
            if (middle_ids != other.middle_ids) return false
            if (object_type != other.object_type) return false
            if (order != other.order) return false
            if (original_recommend != other.original_recommend) return false
            if (page_views != other.page_views) return false
            if (pid != other.pid) return false
            if (re_sort != other.re_sort) return false
            if (s_endtime != other.s_endtime) return false
            if (s_price != other.s_price) return false
            if (s_starttime != other.s_starttime) return false
            if (sale_goods_id != other.sale_goods_id) return false
            if (seo_description != other.seo_description) return false
            if (seo_keywords != other.seo_keywords) return false
            if (seo_title != other.seo_title) return false
            if (show_tag_name != other.show_tag_name) return false
            if (show_time != other.show_time) return false
            if (small_ids != other.small_ids) return false
            if (starlevel != other.starlevel) return false
            if (starttime != other.starttime) return false
            if (subject != other.subject) return false
            if (t_price != other.t_price) return false
            if (teach_material_file != other.teach_material_file) return false
            if (teacher_id != other.teacher_id) return false
            if (teaching_ids != other.teaching_ids) return false
            if (type != other.type) return false
            if (uctime != other.uctime) return false
            if (uid != other.uid) return false
            if (url != other.url) return false
            if (utime != other.utime) return false
            if (v_price != other.v_price) return false
            if (vcattype != other.vcattype) return false
            if (video_cate_json != other.video_cate_json) return false
            if (video_cate_tag != other.video_cate_tag) return false
            if (video_category != other.video_category) return false
            if (video_cccode != other.video_cccode) return false
            if (video_collect_count != other.video_collect_count) return false
            if (video_comment_count != other.video_comment_count) return false
            if (video_id != other.video_id) return false
            if (video_id2 != other.video_id2) return false
            if (video_intro != other.video_intro) return false
            if (video_introduction != other.video_introduction) return false
            if (video_note_count != other.video_note_count) return false
            if (video_order_count != other.video_order_count) return false
            if (video_question_count != other.video_question_count) return false
            if (video_score != other.video_score) return false
            if (video_str_tag != other.video_str_tag) return false
            if (video_tag_id != other.video_tag_id) return false
            if (video_tag_ids != other.video_tag_ids) return false
            if (video_tag_names != other.video_tag_names) return false
            if (video_title != other.video_title) return false
            if (video_title_short != other.video_title_short) return false
            if (video_txt != other.video_txt) return false
            if (videofile_ids != other.videofile_ids) return false
            if (virtual_page_views != other.virtual_page_views) return false
            // This is the last property in the constructor. Reaching the return below means no
            // property differed.
            if (virtual_sale_count != other.virtual_sale_count) return false

            // Reached only when every property matched. For example, two objects whose fields all
            // match except video_title ("A" versus "B") stop at the video_title check and are
            // unequal. Two objects identical in every field reach this line, and the generated
            // hashCode gives them the same hash.
            return true
        }

       
    }
}
