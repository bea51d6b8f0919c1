/*
 * Wraps a search response: a status flag, a message and nullable data holding untyped JsonObject
 * items and a total count.
 */
package com.ixneren.dxkt.modules.search.bean

import com.google.gson.JsonObject

data class SearchResultBean(
    val `data`: Data?,
    val message: String,
    val status: Boolean
) {
    data class Data(
        val `data`: List<JsonObject>?,
        val total_count: Int
    )
}
