/*
 * Groups a status flag, a message and a nullable list of id-title entries.
 */
package com.ixneren.dxkt.modules.book.bean

data class BookClassifyBean(
    val `data`: List<Data>?,
    val message: String,
    val status: Boolean
) {
    data class Data(
        val id: Int,
        val title: String
    )
}
