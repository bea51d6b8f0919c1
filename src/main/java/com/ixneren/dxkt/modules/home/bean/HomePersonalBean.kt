/*
 * Models a status-and-message response whose nullable data carries lists of ids and custom
 * sections; consumers must null-check data and both lists.
 */
package com.ixneren.dxkt.modules.home.bean

import com.google.gson.JsonArray

data class HomePersonalBean(
    val `data`: Data?,
    val message: String,
    val status: Boolean
) {
    data class Data(
        val custom_ids: List<String>?,
        val exist_customized_content: String,
        val custom_data: List<CustomData>?
    ) {
        /**
         * items stays a raw Gson JsonArray, so its element shape depends on custom_type and is
         * unchecked here.
         */
        data class CustomData(
            val custom_type: Int,
            val items: JsonArray?
        )
    }
}
