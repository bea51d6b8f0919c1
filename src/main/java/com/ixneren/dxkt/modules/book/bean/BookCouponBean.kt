/*
 * Groups status, message and a nullable list of string-valued entries, where only min_expense may
 * be null.
 */
package com.ixneren.dxkt.modules.book.bean

data class BookCouponBean(
    val `data`: List<Data>?,
    val message: String,
    val status: Boolean
) {
    data class Data(
        val discount: String,
        val id: String,
        val min_expense: String?,
        val type: String
    )
}
