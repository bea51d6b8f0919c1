package com.ixneren.dxkt.modules.scan.bean

/**
 * Every property in this tree is non-null and has no default, so each one must be supplied when
 * building an instance. The generated equals and copy cover all fields, nested beans included.
 */
data class VideoPlayBean(
    val data: Data
) {
    /**
     * ctime and utime are Strings, so any time arithmetic needs parsing first.
     */
    data class Data(
        val category: Any,
        val ctime: String,
        val first_jie: FirstJie,
        val id: String,
        val is_del: String,
        val is_hide: String,
        val order: String,
        val seo_keywords: String,
        val teacher: FirstJie.Teacher,
        val uid: String,
        val utime: String
    ) {
        /**
         * Ids, order, state and video_time are all held as String, so sorting or comparing them as
         * text goes wrong: "10" sorts before "9". Convert to a number first.
         */
        data class FirstJie(
            val course_id: String,
            val course_lession_id: String,
            val ctime: String,
            val first_lesson_id: String,
            val id: String,
            val is_del: String,
            val is_hide: String,
            val order: String,
            val state: String,
            val title: String,
            val type: String,
            val url: String,
            val video_time: String
        ) {
            /**
             * Teacher is nested in FirstJie, yet Data holds it as FirstJie.Teacher, so moving or
             * renaming this class also changes Data's teacher type. Properties typed Any carry no
             * fixed shape, so reading them needs a runtime type check before use.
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
