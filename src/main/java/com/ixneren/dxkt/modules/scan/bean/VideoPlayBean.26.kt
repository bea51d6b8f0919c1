package com.ixneren.dxkt.modules.scan.bean

//显示下节课内容的地方数据模型
class VideoPlayBean {

    /**
     * Fields map one-to-one to the keys of the server payload, so renaming a property breaks
     * deserialization unless the parser is told the old key. All fields are non-null, so a missing
     * or null key can leave a null inside a non-null property when filled by reflection.
     */
    class Data(
        val broadcast_endtime: String,
        val broadcast_time: String,
        val duration: String,
        val id: String,
        val is_buy: Int,
        val is_study: Int,
        val isfree: String,
        val live_platform: String,
        val live_playback_url: String,
        val live_room_id: String,
        val live_sdk_id: String,
        val live_type: String,
        val order: String,
        val pid: String,
        val teach_material_file: String,
        val teacher_id: String,
        val video_id: String,
        val video_id2: String,
        val video_title: String
    ) {

        /**
         * Unlike Data, this is a data class, so equals and copy compare all fields, including the
         * teachers list. Several fields that are String in Data are typed Any here, so callers
         * must check the runtime type before using them.
         */
        data class NextJie(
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
        ) {
            /**
             * Only a few of these fields are likely shown. The Any-typed fields hold whatever type
             * the parser produced, so their runtime type can differ from one response to the next.
             */
            class Teacher(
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
