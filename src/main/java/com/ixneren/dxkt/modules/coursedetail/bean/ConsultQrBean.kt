/*
 * Response with status, message and nullable data: a tag, an image and two descriptions.
 */
package com.ixneren.dxkt.modules.coursedetail.bean

data class ConsultQrBean(
    val data: Data?,
    val message: String,
    val status: Boolean
) {
    data class Data(
        val tag_id: Int,
        val tag_name: String,
        val image: String,
        val desc1: String,
        val desc2: String
    )
}
