package com.ixneren.dxkt.modules.scan.bean

/**
 * Holds only nested types and no state of its own; the data lives in Data and the classes nested
 * under it.
 */
class VideoPlayBean {

    /**
     * Plain class without data-class equals or copy, so two instances with the same field values
     * compare unequal. Every field is non-null, and category is typed Any so any value shape fits.
     */
    class Data(
        val category: Any,
        val ctime: String,
        val id: String,
        val is_del: String,
        val is_hide: String,
        val order: String,
        val seo_keywords: String,
        val uid: String,
        val utime: String
    ) {

        /**
         * Only id and order are kept, both as strings, so any sorting by order compares text
         * unless it is parsed first.
         */
        class NextJie(
            val id: String,
            val order: String
        ) {

            // Teacher details attached to the section
            data class Teacher (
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
