/*
 * Wraps a hot-search response whose list of titles may be null.
 */
package com.ixneren.dxkt.modules.home.bean

data class HotSearchBean(
    val data: List<Data>?,
    val message: String,
    val status: Boolean
){

    data class Data(
        val title: String
    )
}
