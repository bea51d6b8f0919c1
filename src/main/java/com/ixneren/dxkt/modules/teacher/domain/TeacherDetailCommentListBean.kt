/*
 * Wraps a comment-list response: a status flag, an optional message and optional data with a
 * count, a teacher id and comment items.
 */
package com.ixneren.dxkt.modules.teacher.domain

data class TeacherDetailCommentListBean(
        val status: Boolean,
        val message: String?,
        val data: DataBean?
) {

    data class DataBean(
            val count: Int,
            var teacher_id: Int,
            val data: List<ItemCommentBean>?
    ) {
        data class ItemCommentBean(
                val id: Int,
                val score: Int,
                val content: String,
                val kid: String,
                var ctime: Long,
                val uname: String,
                val type: String,
                val headimg: String,
                val title: String
        )
    }
}
