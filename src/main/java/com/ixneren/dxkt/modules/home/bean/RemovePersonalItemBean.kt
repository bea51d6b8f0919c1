/*
 * Response model holding a status flag, a message and optional data.
 */
package com.ixneren.dxkt.modules.home.bean

data class RemovePersonalItemBean(
        val data: Data?,
        val message: String,
        val status: Boolean
) {
    data class Data(
            val success: Int?
    )
}
