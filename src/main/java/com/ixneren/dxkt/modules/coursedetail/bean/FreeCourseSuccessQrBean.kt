/*
 * Response with status, message and nullable data: an image plus two descriptions.
 */
package com.ixneren.dxkt.modules.coursedetail.bean

data class FreeCourseSuccessQrBean(
    val data: Data?,
    val message: String,
    val status: Boolean
) {
    data class Data(
        val desc1: String,
        val desc2: String,
        val image: String
    )
}
