package com.ixneren.dxkt.modules.scan.bean

/**
 * Serves only as an outer scope for the nested types and holds no state, so instances carry no
 * data.
 */
class VideoPlayBean {

   /**
    * Numeric-looking fields such as id, order, ctime and utime are kept as String, so sorting or
    * comparing them is by text ("10" sorts before "9") unless they are parsed first. The category
    * field is typed Any, so callers must check its runtime type before use.
    */
   data class Data(
            val category: Any,
            val ctime: String,
            val id: String,
            val is_del: String,
            val is_hide: String,
            val lessons: List<Lesson>,
            val order: String,
            val seo_keywords: String,
            val uid: String,
            val utime: String
    ) {

        /**
         * Nesting here only scopes the name. A NextJie instance holds just id and order and no
         * Teacher.
         */
        data class NextJie(
                val id: String,
                val order: String
        ) {

            /**
             * Fields typed Any take whatever the decoder produces, and every other field is a
             * non-null String.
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
