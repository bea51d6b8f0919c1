/*
 * Holds a special-topic list response: a state code, a message and a nullable list of entries,
 * each with counts, a correct rate and ids.
 */
package com.ixneren.dxkt.modules.tiku.domain

/**
 * 专项列表
 */
data class SpecialListBean(
        val state: Int,
        val msg: String,
        val data: List<SpecialData>?
) {
    data class SpecialData(
            var child: Int,
            var correct_rate: Int,
            var point: String,
            var point_id: String,
            var question_count: Int,
            var record_count: Int,
            var isDoing: Int
    )
}
