package com.ixneren.dxkt.modules.scan.bean

/**
 * Response wrapper holding a payload, a message and a status code. Every property is a private val
 * with no accessor or method, so Kotlin code outside the class cannot read any of them. The values
 * can only be set through the constructor or reached by reflection, so renaming a parameter
 * changes the property name that reflection sees.
 */
class VideoPlayBean(private val data: Data, private val message: String, private val status: Int) {

    /**
     * Payload for one scanned video entry. Only chapter_tree is declared nullable, so it is the
     * one nested object that can be absent. category is typed Any, which accepts any non-null
     * value, so callers must check its runtime type before using it. Most numeric-looking fields,
     * such as id, order, ctime and is_del, are kept as String, and any arithmetic or comparison on
     * them needs an explicit conversion.
     */
    class Data(
        private val course: Course,
        private val category: Any,
        private val chapter_tree: ChapterTree?,
        private val id: String,
        private val ctime: String,
        private val uid: String,
        private val utime: String,
        private val order: String,
        private val is_del: String,
        private val is_hide: String,
        private val seo_keywords: String
    ) {

        /**
         * Course record with every property private and passed in through the constructor. Only
         * bought_count, jie_count, is_buy and can_section_buy are declared Int. The similar
         * counters, like page_views and video_order_count, stay String, so the two groups cannot
         * be compared directly. Fields typed Any, such as video_cccode, difficulty_value and the
         * live_* room and playback values, carry no shape guarantee. prices is a non-null Prices
         * object.
         */
        class Course(
            private val id: String,
            private val category: String,
            private val order: String,
            private val is_del: String,
            private val is_hide: String,
            private val url: String,
            private val be_sort: String,
            private val video_id: String,
            private val allow_download: String,
            private val show_time: String,
            private val video_collect_count: String,
            private val video_order_count: String,
            private val virtual_sale_count: String,
            private val mp3_page_views: String,
            private val attach: String,
            private val teach_material_file: String,
            private val big_ids: String,
            private val middle_ids: String,
            private val small_ids: String,
            private val videofile_ids: String,
            private val test_ids: String,
            private val video_cccode: Any,
            private val video_id2: Any,
            private val videofile_id: String,
            private val expire_type: String,
            private val expire_time: String,
            private val effective_time: String,
            private val broadcast_endtime: String,
            private val broadcast_time: String,
            private val duration: String,
            private val page_views: String,
            private val virtual_page_views: String,
            private val video_category: String,
            private val video_tag_ids: String,
            private val video_tag_names: String,
            private val video_str_tag: String,
            private val video_tag_id: String,
            private val fullcategorypath: String,
            private val bought_count: Int,
            private val jie_count: Int,
            private val knowledges: String,
            private val kctype: String,
            private val video_cate_json: String,
            private val video_cate_tag: String,
            private val difficulty_value: Any,
            private val video_title: String,
            private val video_title_short: String,
            private val teacher_id: String,
            private val video_score: String,
            private val video_comment_count: String,
            private val video_note_count: String,
            private val seo_title: String,
            private val seo_description: String,
            private val seo_keywords: String,
            private val desc: String,
            private val video_introduction: String,
            private val live_sdk_id: String,
            private val live_type: String,
            private val live_url: String,
            private val live_platform: String,
            private val live_room_id: Any,
            private val live_lecture_mode: Any,
            private val live_playback_url: Any,
            private val live_playback_sdk_id: Any,
            private val s_starttime: String,
            private val s_endtime: String,
            private val s_price: String,
            private val prices: Prices,
            private val video_intro: String,
            private val video_txt: String,
            private val isfree: String,
            private val cover_big_id: String,
            private val cover_id: String,
            private val cover_large_id: String,
            private val cover_small_id: String,
            private val img_keywords: String,
            private val uid: String,
            private val re_sort: String,
            private val utime: String,
            private val class_id: String,
            private val class_two_money: String,
            private val ctime: String,
            private val unit_time: String,
            private val listingtime: String,
            private val pid: String,
            private val big_img: String,
            private val allow_send: String,
            private val discount: String,
            private val is_activity: String,
            private val active_status: String,
            private val active_url: String,
            private val is_offical: String,
            private val is_buy: Int,
            private val is_commission: String,
            private val teaching_ids: String,
            private val chapter_ids: String,
            private val starlevel: String,
            private val best_recommend: String,
            private val home_recommend: String,
            private val original_recommend: String,
            private val video_question_count: String,
            private val vcattype: String,
            private val type: String,
            private val filesize: String,
            private val subject: String,
            private val object_type: String,
            private val is_vip: String,
            private val icon_type: String,
            private val class_evaluate_tag: String,
            private val sale_goods_id: String,
            private val can_section_buy: Int,
            private val effect_video_ids: String,
            private val uctime: String,
            private val show_tag_name: String,
            private val del_video_sale_count: String,
            private val pic_jwd_config: String,
            private val cart_recmd_id: String,
            private val is_original: String
        )

        /**
         * Chapter node whose children list is non-null. An entry with no children is an empty list
         * rather than null. Because order is a String, sorting by it compares text, so "10" sorts
         * before "9".
         */
        class ChapterTree(
            private val id: String,
            private val order: String,
            private val children: List<Child>
        ) {

            // One child entry of a chapter. It always holds exactly one non-null Teacher.
            class Child(
                private val id: String,
                private val order: String,
                private val teacher: Teacher
            ) {

                /**
                 * Declared as a data class, unlike the classes around it. Kotlin therefore
                 * generates equals, hashCode, copy and toString from every constructor property,
                 * including private ones. Two Teacher values are equal only when all fields match.
                 * Printing or logging one writes out every field, including phone, email,
                 * weixin_openid and the bank_* values. Adding or reordering constructor parameters
                 * changes the generated componentN functions and the copy signature.
                 */
                data class Teacher(
                    private val adminid: String,
                    private val audition_image: String,
                    private val audition_title: String,
                    private val audition_url: String,
                    private val bank_account_name: Any,
                    private val bank_account_number: Any,
                    private val bank_name: Any,
                    private val belong_place: String,
                    private val bg_color: String,
                    private val can_answer_question: String,
                    private val category: String,
                    private val clicks: String,
                    private val corrections_num: String,
                    private val corrections_type: String,
                    private val ctime: String,
                    private val edu_background: Any,
                    private val email: String,
                    private val favorite_count: String,
                    private val feature: Any,
                    private val head_id: String,
                    private val head_id2: String,
                    private val head_id3: String,
                    private val head_id4: String,
                    private val head_id5: String,
                    private val head_img4: String,
                    private val head_img5: String,
                    private val id: String,
                    private val inro: String,
                    private val is_del: String,
                    private val is_hide: String,
                    private val name: String,
                    private val order: String,
                    private val phone: String,
                    private val photos: String,
                    private val qrcode_id: String,
                    private val seo_abstract: String,
                    private val seo_desc: String,
                    private val seo_keywords: String,
                    private val state: String,
                    private val subjects: String,
                    private val tags: String,
                    private val teacher_tag_ids: String,
                    private val teacher_tag_names: String,
                    private val teaching_time: Any,
                    private val teaching_type: Any,
                    private val title: String,
                    private val uid: String,
                    private val utime: String,
                    private val video_url: String,
                    private val weixin_openid: String,
                    private val wenda: String,
                    private val work_place: Any
                )
            }
        }
    }
}
