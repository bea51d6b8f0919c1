/*
 * Models a catalog response: a status flag and message, plus an optional Data node. Data lists
 * optional children entries, and each entry may carry Teacher details.
 */
package com.ixneren.dxkt.modules.coursedetail.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Unlike its nested types, this wrapper is not Parcelable, so only Data or its parts can be put
 * into an Android Bundle or Intent.
 */
data class XbkCatalogBean(
    val data: Data?,
    val message: String,
    val status: Boolean
) {
    /**
     * Both children and video_num are nullable, so callers must handle a missing list or count.
     */
    @Parcelize
    data class Data(
        val cc_userid: String,
        val children: List<Children>?,
        val cover_big_id: String,
        val id: String,
        val image: String,
        val title: String,
        val video_num: Int?
    ) : Parcelable {
        /**
         * video_to is the only var, so a playback position can be updated in place. Because
         * Children is a data class, that change also alters its equals and hashCode.
         */
        @Parcelize
        data class Children(
            val assistant_token: String,
            val assistant_url: String,
            val coach_type: String,
            val end_time: String,
            val hours: String,
            val id: String,
            val is_comment: Boolean,
            val is_finish: Int,
            val live_type: String,
            val order_id: String,
            val parent_id: String,
            val replay_id: String?,
            val replay_time: String?,
            val room_id: String,
            val start_time: String?,
            val state: String,
            val teacher: Teacher?,
            val teacher_id: String,
            val teacher_url: String,
            val title: String,
            val type: String,
            val uid: String,
            var video_to: Int // 播放到的位置
        ): Parcelable{
            /**
             * Teacher must stay Parcelable, because Parcelize writes every constructor property of
             * Children, including teacher.
             */
            @Parcelize
            data class Teacher(
                val head_id4: String,
                val head_img4: String,
                val head_img5: String,
                val id: String,
                val name: String,
                val title: String
            ): Parcelable
        }
    }
}
