/*
 * Pairs a course note with a layout type for a multi-layout adapter, where IMAGE and NO_IMAGE are
 * the two types defined.
 */
package com.ixneren.dxkt.modules.personal.domain

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ixneren.dxkt.modules.coursecenter.domain.CourseNoteBean

/**
 * 我的笔记多布局
 */

class MyNoteMultiItem(private val type: Int, val dataBean: CourseNoteBean.DataBean.NotesBean) : MultiItemEntity {
    override fun getItemType() = type


    companion object {
        const val IMAGE = 1 // 有图片
        const val NO_IMAGE = 2// 无图片
    }

}
