package com.ixneren.dxkt.modules.scan.bean

/**
 * All parameters have non-null types, so a direct constructor call cannot pass null. data is a var
 * but private, so only code inside this class can replace it.
 */
class VideoPlayBean(
    private val code: Int,
    private val msg: String,
    private var data: Data
)
{

    /**
     * Holds the same fields as LastJie except sale_num, teacher_names, teachers and z_order. Every
     * property is private with no accessor, so nothing outside this class can read them. The
     * property names are kept in snake_case, so renaming one changes the name that any name-based
     * mapping sees.
     */
    class Data(
        private val broadcast_endtime: String,
        private val broadcast_time: String,
        private val duration: String,
        private val id: String,
        private val is_buy: Int,// 是否购买
        private val is_study: Int,
        private val isfree: String,// 是否免费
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
        private val video_title: String
    )
    {
        /**
         * Unlike Data, this is a data class, so equals, hashCode and copy cover all of its fields,
         * including the teachers list. live_playback_url, live_room_id and video_id2 are typed Any
         * here but String in Data, so this class accepts a value of any type for them.
         */
        data class LastJie(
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
            val video_id2: Any,
            val video_title: String,
            val z_order: String
        )
        {
            /**
             * Nested rather than inner, so a Teacher holds no reference to an enclosing LastJie.
             * Its fields are private with no accessors. Fields typed Any accept a value of any
             * shape.
             */
            class Teacher(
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
