/*
 * Models a paged result as nested immutable data classes: the outer bean pairs an integer status
 * with an optional Data, Data holds an optional list of Data_2 records plus two totals, and each
 * record is a flat set of fields. Reading a record takes two null checks, first on the outer data
 * and then on the list.
 */
package com.ixneren.dxkt.modules.personal.domain

/**
 * The data class equality, hashing and copy cover only these two constructor properties, so two
 * beans with equal status and equal nested Data compare equal.
 */
data class MyActivityListBean(
    val `data`: Data?,val status: Int) {
    /**
     * total is a String while totalPage is an Int, so total must be parsed before any arithmetic.
     * A null list and an empty list are different values here.
     */
    data class Data(
        val `data`: List<Data_2>?,
        val total: String,
        val totalPage: Int
    ) {
        /**
         * The outer Data's list holds these records. Fields typed Any accept whatever the payload holds, so callers must check the
         * type before use.
         */
        data class Data_2(
            val add_time: String,
            val address: String,
            val apply_date: Any,
            val area_id: String,
            val batch: Any,
            val cat_id: String,
            val collection: Any,
            val college_id: String,
            val collegesCname: String,
            val collegesName: String,
            val contacts: String,
            val content: String,
            val count: Any,
            val createtime: String,
            val end_time: String,
            val id: String,
            val images: String,
            val interview_address: Any,
            val interview_date: Any,
            val interview_type: Any,
            val introduction: String,
            val is_delete: String,
            val is_hot: String,
            val is_tjtop: String,
            val is_top: String,
            val keyword: String,
            val list_publish: Any,
            val logo: String,
            val orderby: String,
            val pname: String,
            val project_id: String,
            val short_title: String,
            val source_type: Any,
            val start_time: String,
            val syn_state: String,
            val telephone: String,
            val thumb: String,
            val title: String,
            val tjorderby: Any,
            val user_id: String,
            val video: String
        )
    }
}
