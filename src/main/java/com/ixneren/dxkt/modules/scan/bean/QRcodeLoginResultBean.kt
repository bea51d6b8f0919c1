/*
 * Response model for the QR login request, with message, status flag and code data.
 */
package com.ixneren.dxkt.modules.scan.bean

data class QRcodeLoginResultBean(
    val data: Data,
    val message: String,
    val status: Boolean
) {
    data class Data(
        val code: String,
        val uid: String
    )
}
