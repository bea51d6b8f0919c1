/*
 * Flattens one third-level entry together with its parent codes, the second-level name and both
 * indexes, so it can be used without the tree. As a data class, its equality compares all seven
 * fields.
 */
package com.ixneren.dxkt.modules.coursecategory.bean

import java.io.Serializable

data class CourseAllCategoryThirdCategoryBean(
    // 各级菜单id
    var thirdCode: Int,
    // 各级菜单名称
    var thirdName: String?,
    var firstCode: Int,
    var secondCode: Int,
    // 各级菜单名称
    var secondName: String?,
    // 二级菜单index
    var secondIndex: Int,
    // 三级菜单index
    var thirdIndex: Int
) : Serializable
