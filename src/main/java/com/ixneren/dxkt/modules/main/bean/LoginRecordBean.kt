/*
 * Immutable holder pairing a status flag and message with nullable nested Data.
 */
package com.ixneren.dxkt.modules.main.bean

data class LoginRecordBean(
    val `data`: Data?,
    val message: String,
    val status: Boolean
) {
    data class Data(
        val app_login_days: Int,
        val is_allowed_receive_welfare: Int
    )
}
