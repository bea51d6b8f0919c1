/*
 * Models a user study-info response whose data may be null; inside it, the identity fields and
 * ctime are non-null, while headimg, study_time and the count, accuracy and rank fields may be
 * null.
 */
package com.ixneren.dxkt.modules.personal.domain

data class UserStudyInfoBean(
    val `data`: Data?,
    val message: String,
    val status: Boolean,
) {
    data class Data(
        val uid: String,
        val uname: String,
        val phone: String,
        val headimg: String?,
        val study_time: String?,
        val ctime: String,
        val total_study_question_count: Int?,
        val questions_accuracy: String?,
        val rank: Int?,
        val study_count_rank: Int?
    )
}
