/*
 * Models a study-ranking response: a status flag and message, plus nullable data that pairs a list
 * of RankTop entries with a single User entry.
 */
package com.ixneren.dxkt.modules.personal.domain

data class StudyRankingBean(
    val `data`: Data?,
    val message: String,
    val status: Boolean,
) {
    data class Data(
        val rank_top: List<RankTop>,
        val user: User
    ) {
        data class RankTop(
            val headimg: String,
            val rank: Int,
            val study_count: Int,
            val uid: String,
            val uname: String
        )

        /**
         * Repeats RankTop's fields and adds rank_change and ranking.
         */
        data class User(
            val headimg: String,
            val rank: Int,
            val rank_change: Int,
            val ranking: Int,
            val study_count: Int,
            val uid: String,
            val uname: String
        )
    }
}
