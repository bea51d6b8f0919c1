/*
 * Holds a response of titled groups of papers, where each entry pairs a paper reference and nested
 * id with its submit state, time used and result totals.
 */
package com.ixneren.dxkt.modules.tiku.domain

import java.util.ArrayList

class MyPapersInOneClassifyBean(var isStatus: Boolean, var message: String, var data: ArrayList<DataBean>) {

    data class DataBean(var papers: ArrayList<PapersBean>, var title: String)
    data class PapersBean(var submit_state: Int, var paper: PaperBean, var examine_result: ResultBean, var use_time: String)

    data class PaperBean(var paper: String, var _id: IdBean)

    /**
     * Backticks let the property keep the literal name $id, which Kotlin does not accept as a
     * plain identifier.
     */
    data class IdBean(var `$id`: String)

    data class ResultBean(
            var total_miss_count: Int,
            var total_question_count: Int,
            var total_score: Float
    )

}
