package com.ixneren.dxkt.modules.scan.bean

/**
 * Response wrapper for a scanned video-play lookup. Every property is private and no accessors are
 * declared, so nothing outside this class can read code, data or msg; values only get in through
 * the constructor or by reflection-based deserialization.
 */
class VideoPlayBean(
    private val code: String,
    private val data: Data,
    private val msg: String,
) {

    /**
     * Field names keep the snake_case keys of the payload, so a JSON mapper that binds by property
     * name needs no renaming. All parameters are non-null, so an absent or null key must be filled
     * in by the mapper or construction fails. Flags such as isfree arrive as strings, while is_buy
     * and is_study are Int.
     */
    data class Data(
        private val broadcast_endtime: String,
        private val broadcast_time: String,
        private val duration: String,
        private val id: String,
        private val is_buy: Int,
        private val is_study: Int,
        private val isfree: String,
        private val live_platform: String,
        private val live_playback_url: String,
        private val live_room_id: String,
        private val live_sdk_id: String,
        private val live_type: String,
        private val order: String,
        private val pid: String,
        private val teach_material_file: String,
        private val teacher_id: String,
        private val video_id: String,
        private val video_id2: String,
        private val video_title: String,
    ) {
        /**
         * Nested inside Data, but nothing in Data holds a FirstJie. Unlike Data its properties are
         * public, and it adds sale_num, teacher_names, teachers and z_order. live_playback_url and
         * live_room_id are Any, so they accept whatever JSON type the payload sends.
         */
        data class FirstJie(
            val broadcast_endtime: String,
            val broadcast_time: String,
            val duration: String,
            val id: String,
            val is_buy: Int,
            val is_study: Int,
            val isfree: String,
            val live_platform: String,
            val live_playback_url: Any,
            val live_room_id: Any,
            val live_sdk_id: String,
            val live_type: String,
            val order: String,
            val pid: String,
            val sale_num: Int,
            val teach_material_file: String,
            val teacher_id: String,
            val teacher_names: String,
            val teachers: List<Teacher>,
            val video_id: String,
            val video_id2: String,
            val video_title: String,
            val z_order: String
        ) {
            /**
             * Every property is private, so a Teacher's fields can only be seen through the
             * generated toString, equals or copy. The Any-typed fields take any JSON value, but
             * being non-null they still reject null.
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
