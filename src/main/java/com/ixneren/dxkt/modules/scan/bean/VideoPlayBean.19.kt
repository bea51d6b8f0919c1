package com.ixneren.dxkt.modules.scan.bean

/**
 * Every property is a private val, so code outside this class cannot read result, data or msg. The
 * generated equals, hashCode, toString and copy still use all three. Every constructor parameter
 * is required and has no default.
 */
data class VideoPlayBean(
        private val result: String,
        private val data: Data,
        private val msg: String) {
    /**
     * Only floor, budget_class_hour, ceil, user_count, view_rate and sort are nullable, so those
     * are the only fields that can hold null in Kotlin. Many values that read as numbers or flags,
     * such as id, is_free and min_price, are typed String. Any arithmetic or comparison on them
     * needs an explicit conversion, which fails for non-numeric text. category is Any, so it can
     * hold a value of any shape. Callers must check its runtime type before using it.
     */
    data class Data(
            private val first_jie: FirstJie,
            private val is_up: Int,
            private val education_tags: List<EducationTags>,
            private val floor: Int?,
            private val grade_id: String,
            private val budget_class_hour: Int?,
            private val free_time: String,
            private val highest_score: String,
            private val img: String,
            private val order: String,
            private val qr_url: String,
            private val sub_titles: List<SubTitles>,
            private val ceil: String?,
            private val money_intro: String,
            private val gift_intro: String,
            private val id: String,
            private val is_hide: String,
            private val video_intro: String,
            private val lowest_score: String,
            private val is_activity_available: Int,
            private val title: String,
            private val can_free: String,
            private val explain_for_scale_data: String,
            private val paper_grade: String,
            private val share_desc: String,
            private val sub_title: String,
            private val proxy_id: String,
            private val is_free: String, private val version_order: String,
            private val inro: String,
            private val total_time: String,
            private val paper_type: String,
            private val share_img: String,
            private val updated_time: String,
            private val seo_title: String,
            private val is_del: String,
            private val other_jies: OtherJies,
            private val version_system_id: String,
            private val user_count: Int?,
            private val paper_year: String,
            private val view_rate: Int?,
            private val discount_id: String,
            private val coupon_ids: String,
            private val view_rate_color: String,
            private val min_price: String,
            private val explain_speed: String,
            private val class_price: String,
            private val can_view: String,
            private val sort: Double?,
            private val series_type: String,
            private val paper_region: String,
            private val course_id: String,
            private val is_pay_for_scale: String,
            private val explain_for_scale: String,
            private val category: Any,
            private val ctime: String,
            private val grade: String,
            private val service_id: String,
            private val utime: String,
            private val head_id: String,
            private val is_hidden_certificate: String,
            private val qrcode: Qrcode, private val uid: String,
            private val seo_keywords: String) {
        // is_study, is_buy and sale_num are non-null Int here, while the other flags are String.
        // live_room_id and live_playback_url are Any, so their runtime type varies and must be
        // checked before use.
        data class FirstJie(
                private val pid: String,
                private val live_sdk_id: String,
                private val is_study: Int,
                private val live_type: String,
                private val live_platform: String,
                private val is_buy: Int,
                private val live_room_id: Any,
                private val live_playback_url: Any,
                private val duration: String,
                private val broadcast_endtime: String,
                private val order: String,
                private val isfree: String,
                private val broadcast_time: String,
                private val sale_num: Int,
                private val id: String

        )

        // This class has no properties and is not a data class, so two instances are equal only
        // when they are the same object. That identity comparison carries into the equals result
        // of Data.
        class EducationTags
        // Like EducationTags, each element has no fields and compares by identity.
        class SubTitles
        // This class has no fields and compares by identity. Data.equals therefore differs
        // whenever the qrcode instances differ.
        class Qrcode
        // Teacher is the only property.
        data class OtherJies(private val teacher: Teacher) {
            /**
             * The bank fields, edu_background, feature, teaching_time, teaching_type and
             * work_place are Any, so each can hold a value of any shape. All other fields are
             * String, including counts such as clicks and favorite_count. Being private, none of
             * them can be read outside this class.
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
