/*
 * Holds a response envelope with a status flag, a message and a nullable list of book entries.
 */
package com.ixneren.dxkt.modules.book.bean

/**
 *    图书
 */
data class BookBean(
        val data: List<Data>?,
        val message: String,
        val status: Boolean
) {
    /**
     * One book entry; is_tlimit is an Int, while prices, counts, times and ids are all kept as
     * strings.
     */
    data class Data(
            val endtime: String,
            val id: String,
            val is_tlimit: Int,
            val sold_count_with_virtual: String,
            val starttime: String,
            val t_price: String,
            val thumb: String,
            val v_price: String,
            val video_title: String
    )
}
