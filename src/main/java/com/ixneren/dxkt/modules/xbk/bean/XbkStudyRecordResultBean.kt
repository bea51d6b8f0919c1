/*
 * Holds a response's status, message and nullable coach record identifiers.
 */
package com.ixneren.dxkt.modules.xbk.bean

data class XbkStudyRecordResultBean(
    val `data`: Data?,
    val message: String,
    val status: Boolean
) {
    data class Data(
        val coach_id: String,
        val coach_study_id: Int
    )
}
