/*
 * Tags any payload with one of six section codes so a multi-item adapter can pick a layout, and
 * getItemType returns that code unchanged.
 */
package com.ixneren.dxkt.modules.teacher.domain

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * data is untyped, so readers must cast it to match type.
 */
class TeacherDetailMultiItemEntity constructor(val type: Int, val data: Any) : MultiItemEntity {
    companion object {
        const val FREE_VIDEOS = 0
        const val TEACH_VIDEOS = 1
        const val RELATED_PACKAGES = 2
        const val RELATED_BOOKS = 3
        const val RECOMMEND_TEACHER = 4
        const val STUDENT_COMMENT = 5
    }


    override fun getItemType(): Int {
        return type
    }
}
