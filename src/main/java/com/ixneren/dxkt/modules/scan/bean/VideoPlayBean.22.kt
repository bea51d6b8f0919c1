package com.ixneren.dxkt.modules.scan.bean

/**
 * Every property is private and no accessors are declared, so Kotlin code outside this class
 * cannot read them. `data` is the only nullable field; `msg` must be non-null whenever an instance
 * is built.
 */
class VideoPlayBean(
        private val data: Data?,
        private val errLevel: Int,
        private val msg: String,
        private val status: Int
    ) {
    /**
     * Nested, not inner, so a Data never holds a reference to its VideoPlayBean. It has no
     * FirstJie or LastJie property; those classes are only scoped under Data by name.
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
         * FirstJie has no Teacher property either; Teacher is nested here only for naming.
         */
        class FirstJie(
            private val id: String,
            private val order: String
        ) {
            /**
             * As a data class, its generated equals, hashCode, toString and copy cover every
             * constructor property, private ones included. Properties typed Any accept a value of
             * any type, so callers must check the type before using one.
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
         * `is_buy` and `is_study` are Int while `isfree` is a String, so these flags cannot be
         * compared directly without converting one side.
         */
        class LastJie(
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
