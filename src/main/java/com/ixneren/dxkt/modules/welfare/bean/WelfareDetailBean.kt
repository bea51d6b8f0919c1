/*
 * Models a nested reply in which a status and message wrap optional Data, whose welfares group
 * Content entries under a type string.
 */
package com.ixneren.dxkt.modules.welfare.bean

import com.google.gson.JsonObject

data class WelfareDetailBean(
        val `data`: Data?,
        val message: String,
        val status: Boolean
) {
    /**
     * ctime, utime and login_days stay strings, and welfares may be null rather than only empty.
     */
    data class Data(
            val ctime: String,
            val id: String,
            val login_days: String,
            val title: String,
            val utime: String,
            val welfares: List<Welfare>?
    ) {
        data class Welfare(
                val content: List<Content>,
                val type: String
        ) {
            data class Content(
                    val count: Int,
                    val detail: JsonObject,
                    val id: String,
                    val price: Float,
                    val title: String
            )
        }
    }
}
