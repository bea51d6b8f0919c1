package com.ixneren.dxkt.modules.scan.bean

/**
 * Nested holder types only; the outer class has no members and is never instantiated for data
 * itself.
 */
class VideoPlayBean {
    class LessonPackage(
        private val cover_video: String,
        private val duration: String,
        private val id: String,
        private val status: String)
    /**
     * Data class, so equality and hashCode cover all four fields, including element-wise
     * comparison of lesson_package.
     */
    data class LessonInfo(
        private val category_id: String,
        private val lesson_id: String,
        private val lesson_name: String,
        private val lesson_package: List<LessonPackage>
    )

    /**
     * Every property is private with no accessors, so values set here cannot be read from outside
     * the class.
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
        private val utime: String
    ) {
        /**
         * Nested but not inner, so it holds no reference to an enclosing Data instance.
         */
        class LastJie(
            private val id: String,
            private val order: String
        ){
            /**
             * Fields typed Any accept values of any kind, but none of them may be null because
             * every type is non-nullable.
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

        /**
         * is_buy and is_study are Int while every other field here is a String or Any.
         */
        class NextJie(
            private val broadcast_endtime: String,
            private val broadcast_time: String,
            private val duration: String,
            private val id: String,
            private val is_buy: Int,
            private val is_study: Int,
            private val isfree: String,
            private val live_platform: String,
            private val live_playback_url: Any,
            private val live_room_id: Any,
            private val live_sdk_id: String,
            private val live_type: String,
            private val order: String
        )
    }
}
