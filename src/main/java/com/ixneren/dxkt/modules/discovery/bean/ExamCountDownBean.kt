/*
 * Holds exam countdown data: a status flag, a message and a nullable list of navigation entries,
 * each with a countdown time and nullable dated items.
 */
package com.ixneren.dxkt.modules.discovery.bean

data class ExamCountDownBean(
    val data: List<Data>?,
    val message: String,
    val status: Boolean
) {
    data class Data(
        val countdown_time: String,
        val data: List<Data_2>?,
        val nav_name: String
    ) {
        data class Data_2(
            val date: String,
            val is_active: Int,
            val title: String
        ) {
            override fun toString(): String {
                // Replaces the generated data-class text and labels the item Data rather than
                // Data_2.
                return "Data(date=$date, is_active=$is_active, title=$title)"
            }
        }
    }
}
