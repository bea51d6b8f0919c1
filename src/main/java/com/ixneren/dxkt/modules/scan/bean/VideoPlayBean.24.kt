package com.ixneren.dxkt.modules.scan.bean

/**
 * Types are nested only as namespaces. Data, LastJie and Teacher hold no reference to an enclosing
 * instance, so each can be built on its own.
 */
class VideoPlayBean {
    /**
     * The constructor fields are private with no getters, so other code cannot read them. Only
     * members declared inside this class can.
     */
    class Data(
        private val category: Any,
        private val ctime: String,
        private val id: String,
        private val is_del: String,
        private val is_hide: String,
        private val order: String,
        private val seo_keywords: String,
        private val uid: String,
        private val utime: String) {

        class LastJie(
            private val id: String,
            private val order: String
        ) {

            /**
             * Every field is a non-null String or Any, so a null or missing value can only get in
             * through reflection, which skips Kotlin's null checks, and it then fails at first
             * use. Fields typed Any take whatever shape arrives, so callers must check the type
             * before casting.
             */
            data class Teacher(
                val adminid: String,
                val audition_image: String,
                val audition_title: String,
                val audition_url: String,
                val bank_account_name: Any,
                val bank_account_number: Any,
                val bank_name: Any,
                val belong_place: String,
                val bg_color: String,
                val can_answer_question: String,
                val category: String,
                val clicks: String,
                val corrections_num: String,
                val corrections_type: String,
                val ctime: String,
                val edu_background: Any,
                val email: String,
                val favorite_count: String,
                val feature: Any,
                val head_id: String,
                val head_id2: String,
                val head_id3: String,
                val head_id4: String,
                val head_id5: String,
                val head_img4: String,
                val head_img5: String,
                val id: String,
                val inro: String,
                val is_del: String,
                val is_hide: String,
                val name: String,
                val order: String,
                val phone: String,
                val photos: String,
                val qrcode_id: String,
                val seo_abstract: String,
                val seo_desc: String,
                val seo_keywords: String,
                val state: String,
                val subjects: String,
                val tags: String,
                val teacher_tag_ids: String,
                val teacher_tag_names: String,
                val teaching_time: Any,
                val teaching_type: Any,
                val title: String,
                val uid: String,
                val utime: String,
                val video_url: String,
                val weixin_openid: String,
                val wenda: String,
                val work_place: Any
            )
        }
    }
}
