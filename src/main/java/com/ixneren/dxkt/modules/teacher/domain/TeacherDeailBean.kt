/*
 * Models a teacher-detail response as a status flag, a nullable message and a nullable DataBean,
 * so callers must null-check data before reading it. DataBean carries profile text, image fields,
 * counters, and lists of videos, albums, books and recommended teachers.
 */
package com.ixneren.dxkt.modules.teacher.domain

data class TeacherDeailBean(
        val status: Boolean,
        val message: String?,
        val data:DataBean?
){
        /**
         * free_videos, teach_videos and related_books all use TeacherFreeCourseBean elements, and
         * related_albums uses TeacherPackageBean; only recommend_teachers is a read-only List.
         */
        data class DataBean(
                val id: Int,
                val title: String?,
                val name: String?,
                val favorite_count: Int,
                val clicks: Int,
                val teach_videos_count: Int,
                val baidu_qiao_url: String?,
                val head_img4: String?,
                val head_img5: String?,
                val inro:String?,
                val free_videos: MutableList<TeacherFreeCourseBean>,
                val teach_videos: MutableList<TeacherFreeCourseBean>,
                val related_albums: MutableList<TeacherPackageBean>,
                val related_books: MutableList<TeacherFreeCourseBean>,
                val recommend_teachers: List<TeacherItemTeacherBean>
        )
}
