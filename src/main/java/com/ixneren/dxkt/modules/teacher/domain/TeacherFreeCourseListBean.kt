/*
 * Wraps a teacher detail response: a status flag, an optional message and an optional list of
 * teacher records with counts and image fields.
 */
package com.ixneren.dxkt.modules.teacher.domain

import java.util.ArrayList

data class TeacherFreeCourseListBean(//老师主播详情 数据
        val status: Boolean,
        val message: String?,
        val data: ArrayList<DataBean>?
) {
    data class DataBean(
            val id: Int,
            val title: String?,
            val name: String?,
            val favorite_count: Int, //主播收藏人数
            val clicks: Int, //主播播放人数
            val teach_videos_count: Int, //主播课程视频数
            val baidu_qiao_url: String?,
            val head_img4: String?,
            val head_img5: String?,
            val inro: String?,
            val free_videos: List<TeacherFreeCourseBean>
    )
}
