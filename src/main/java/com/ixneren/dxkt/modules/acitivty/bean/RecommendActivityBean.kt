/*
 * Holds a response made of an integer status and a nullable list of activity records; as data
 * classes, both types get equality, hashCode, copy and toString from their constructor properties.
 */
package com.ixneren.dxkt.modules.acitivty.bean

/**
 * data may be null, so callers must check it before iterating, while status is never null.
 */
data class RecommendActivityBean(
    val data: List<Data>?,
    val status: Int
) {
    /**
     * All 45 properties are non-null, including the Any ones, which accept any value type.
     * start_time, end_time and add_time stay unparsed strings.
     */
    data class Data(
        val activityId: Int,
        val activityState: String,
        val add_time: String,
        val address: String,
        val apply_date: Any,
        val area_id: Int,
        val batch: Any,
        val cat_id: Int,
        val collection: Any,
        val college_id: Int,
        val collegesCname: String,
        val collegesName: String,
        val config: Any,
        val contacts: String,
        val content: String,
        val count: Any,
        val createtime: Int,
        val end_time: String,
        val id: Int,
        val images: String,
        val interview_address: Any,
        val interview_date: Any,
        val interview_type: Any,
        val introduction: String,
        val is_delete: Int,
        val is_hot: Int,
        val is_tjtop: Int,
        val is_top: Int,
        val keyword: String,
        val list_publish: Any,
        val logo: String,
        val orderby: Int,
        val pid: Int,
        val pname: String,
        val project_id: Int,
        val short_title: String,
        val source_type: Any,
        val start_time: String,
        val syn_state: Int,
        val telephone: String,
        val thumb: String,
        val title: String,
        val tjorderby: Any,
        val user_id: Int,
        val video: String
    )
}
