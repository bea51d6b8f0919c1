/*
 * Groups status, message and a non-null data object carrying one integer success field.
 */
package com.ixneren.dxkt.modules.book.bean

data class GetCouponBean(
    val `data`: Data,
    val message: String,
    val status: Boolean
) {
    data class Data(
        val success: Int
    )
}
