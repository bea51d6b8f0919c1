/*
 * Nested data classes model a catalog response: flag and msg wrap an optional Data, which holds a
 * nullable list of Dir entries and one PriceDetail. Each Dir holds a nullable list of Jielist
 * entries, and each of those may carry a ChatroomInfo and a Study record. Code reading this
 * structure must handle a missing Data, a missing list at either level, and a missing chatroom or
 * study.
 */
package com.ixneren.dxkt.modules.coursedetail.bean

/**
 * 课程目录
 */
data class CourseCatalogBean(val data: Data?, val flag: Int, val msg: String) {

    /**
     * firstJieId, lastJieId and jieCount are stored separately from dir, so nothing here keeps
     * them consistent with the entries in it.
     */
    data class Data(
            val dir: List<Dir>?, val firstJieId: String, val jieCount: Int, val kctype: String, val lastJieId: String,
            val priceDetail: PriceDetail, val show_tag_name: String
    ) {

        data class Dir(
                val id: String, val jielist: List<Jielist>?, val order: String,
                val video_title: String
        ) {

            /**
             * is_finish and study are var and also constructor properties, so changing them in
             * place changes equals and hashCode too.
             */
            data class Jielist(
                    val allow_download: String, val broadcast_endtime: String, val broadcast_time: String,
                    val chatroom_info: ChatroomInfo?, val duration: String?, val expire: Boolean,
                    val expire_time: String, val filesize: Long, val id: String, val isBuy: Int, val isStudy: Int,
                    var is_finish: Int, val isfree: String, val live_platform: String,
                    val live_playback_sdk_id: Any, val live_playback_url: String?, val live_room_id: String,
                    val live_sdk_id: String, val live_url: String, val material_filepath: String, val order: String,
                    val shiti: Int, var study: Study?,
                    val teach_material_file: String?, val teacher_id: String, val teacher_name: String?,
                    val topic: Int, val userId: String, val video_id: String, val video_introduction: Any,
                    val video_title: String
            ) {

                data class ChatroomInfo(
                        val chatroom_id: String, val chatroom_name: String, val id: String,
                        val type: String, val vid: String
                )

                /**
                 * video_to is the only mutable and nullable field in Study.
                 */
                data class Study(
                        val id: String, val uid: String, val kid: String, val zid: String, val jid: String,
                        val studytime: String, val endtime: String, val app_platform: String, val video_from: String,
                        var video_to: String?
                )
            }
        }

        /**
         * remain_price is a Float, while the other prices are Strings that must be parsed before
         * any arithmetic.
         */
        data class PriceDetail(
                val above_all_price: String, val can_buy_section: Int, val endtime: String,
                val is_tlimit: String, val limit_discount: String, val p_price: String,
                val remain_price: Float, val starttime: String, val t_price: String, val v_price: String
        )
    }
}
