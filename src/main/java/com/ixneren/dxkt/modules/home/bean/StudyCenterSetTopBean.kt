/*
 * Response model holding a status flag, massage text and a non-null success code.
 */
package com.ixneren.dxkt.modules.home.bean

data class StudyCenterSetTopBean(
        var data: DataBean,
        val massage: String,
        val status: Boolean
) {
    data class DataBean(
            val success: Int
    )
}
