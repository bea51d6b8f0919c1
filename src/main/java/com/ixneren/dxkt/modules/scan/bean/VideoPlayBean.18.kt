package com.ixneren.dxkt.modules.scan.bean

/**
 * VideoPlayBean has no members of its own and serves only to group Data.
 */
class VideoPlayBean {

    /**
     * Ids, times and counts are all held as String, so comparing or sorting them compares text,
     * not numbers. Being a data class, equality covers only the nine constructor fields.
     */
    data class Data(
            val category: Any,
            val ctime: String,
            val id: String,
            val is_del: String,
            val is_hide: String,
            val order: String,
            val seo_keywords: String,
            val uid: String,
            val utime: String){
        /**
         * OtherJies has no members and serves only to group Teacher. It is not an inner class, so
         * a Teacher keeps no reference to any Data instance.
         */
        class OtherJies {
            /**
             * Every field is non-null and has no default, so each value must be supplied to build
             * a Teacher. Fields typed Any take a value of any type, and callers must check its
             * type before use.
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
                    val work_place: Any)
        }
    }

}
