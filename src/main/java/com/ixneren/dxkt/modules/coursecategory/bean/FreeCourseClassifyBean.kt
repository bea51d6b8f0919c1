/*
 * Models a status and message response whose data, which may be null, lists free-course categories
 * by id and name.
 */
package com.ixneren.dxkt.modules.coursecategory.bean

data class FreeCourseClassifyBean(
    val data: List<Data>?,
    val message: String,
    val status: Boolean
){
    data class Data(
        val cat_id: Int,
        val cat_name: String
    )
}
