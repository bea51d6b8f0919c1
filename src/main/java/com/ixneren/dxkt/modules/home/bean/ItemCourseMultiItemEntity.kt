/*
 * Pairs any payload with a type code that a multi-type list adapter reads through getItemType;
 * ACTIVITY and COURSE are the defined codes.
 */
package com.ixneren.dxkt.modules.home.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * type is not checked against those constants, and data is untyped, so readers must cast it by
 * type.
 */
class ItemCourseMultiItemEntity (type :Int,data:Any): MultiItemEntity {
    val type = type
    val data = data
    companion object {
        const val ACTIVITY=1 // Activity 类型
        const val COURSE = 2 // course 类型
    }

    override fun getItemType(): Int {
        return type
    }
}
