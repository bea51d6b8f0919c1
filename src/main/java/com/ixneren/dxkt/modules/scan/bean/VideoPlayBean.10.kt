package com.ixneren.dxkt.modules.scan.bean

/**
 * This holder has no state of its own. Its nested classes are not inner classes, so they can be
 * built as VideoPlayBean.Data and so on without an outer instance.
 */
class VideoPlayBean {


    /**
     * This is a plain class, not a data class, so two instances with the same field values are
     * still unequal and there is no copy(). Every parameter is non-null. Numeric-looking values
     * such as duration, id and order are Strings, so callers must parse them before comparing or
     * doing arithmetic. is_buy and is_study are Ints here, while isfree, is_del and is_hide stay
     * Strings.
     */
    class Data(
        val broadcast_endtime: String,
        val broadcast_time: String,
        val category: Any,
        val ctime: String,
        val duration: String,
        val id: String,
        val is_buy: Int,
        val is_del: String,
        val is_hide: String,
        val is_study: Int,
        val isfree: String,
        val live_platform: String,
        val live_playback_url: String,
        val live_room_id: String,
        val live_sdk_id: String,
        val live_type: String,
        val order: String,
        val pid: String,
        val seo_keywords: String,
        val teach_material_file: String,
        val teacher_id: String,
        val uid: String,
        val utime: String,
        val video_id: String,
        val video_id2: String,
        val video_title: String,

    ) {


        /**
         * This class mirrors most fields of Data, but duration, live_playback_url, live_room_id
         * and video_id2 are typed Any. Callers must check the runtime type before using them. It
         * has no is_buy or is_study fields.
         */
        class ChapterTree(
            val broadcast_endtime: String,
            val broadcast_time: String,
            val duration: Any,
            val id: String,
            val isfree: String,
            val live_platform: String,
            val live_playback_url: Any,
            val live_room_id: Any,
            val live_sdk_id: String,
            val live_type: String,
            val order: String,
            val pid: String,
            val teach_material_file: String,
            val teacher_id: String,
            val video_id: String,
            val video_id2: Any,
            val video_title: String
        ) {

            /**
             * As a data class, equality, hashCode and copy() cover all of its constructor fields,
             * including the teachers list. Purchase and study state are kept per child through
             * is_buy and is_study.
             */
            data class Child(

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
                val video_title: String
            ){
                /**
                 * Equality compares every field, including the Any-typed ones. Two teachers are
                 * equal only when all of these fields match, not when their ids alone match.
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


}
