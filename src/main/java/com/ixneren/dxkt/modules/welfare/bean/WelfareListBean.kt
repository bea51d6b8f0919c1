/*
 * Nested data classes shape a response in which a status and message wrap optional entries, each
 * grouping typed welfares made of priced content items.
 */
package com.ixneren.dxkt.modules.welfare.bean

import com.google.gson.JsonObject

data class WelfareListBean(
    val data: List<Data>?,
    val message: String,
    val status: Boolean
) {
    data class Data(
        val ctime: String,
        val id: String,
        var is_received: Int,
        val login_days: String,
        val title: String,
        val utime: String,
        val welfares: List<Welfare>
    ) {
        data class Welfare(
            val content: List<Content>,
            val type: String
        ) {
            data class Content(
                val count: Int,
                val detail: JsonObject,
                val id: String,
                val price: String,
                val title: String,
                var type: String
            )
        }
    }
}
