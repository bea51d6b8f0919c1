/*
 * Wraps one list row for a multi-type adapter, pairing raw data with its item type and its chapter
 * and section positions.
 */
package com.ixneren.dxkt.modules.coursedetail.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 课程多类型item的实体类
 */

class BoughtCourseMultiItemEntity(
    //item类型
    val type: Int,
    //直播班id
    val zid: String,
    //录播班id
    val jid: String,
    //数据所在的章位置
    val chapterPos: Int,
    //数据所在的节位置
    val sectionPos: Int,
    //数据
    val data: Any
) : MultiItemEntity {


    /**
     * Item type values for chapter headers, live sections and video sections.
     */
    companion object {
        const val CHAPTER = 1
        const val LIVE_SECTION = 2
        const val VIDEO_SECTION = 3
    }

    override fun getItemType(): Int {
        return type
    }
}
