/*
 * Holds one school's profile as immutable values, with nested enrollment and score-line lists that
 * may be null. Every count, rate and fee is kept as a string, not a number.
 */
package com.ixneren.dxkt.modules.home.bean

data class HomePersonalSchoolBean(
    val address: String,
    val area: String?,
    val customized_id: String,
    val enrollment: List<Enrollment>?,
    val line: String?,
    val nature: List<String>,
    val project: List<String>,
    val school: String,
    val school_logo: String,
    val scoreline: List<Scoreline>?,
    val studentcount: String,
    val studytime: String,
    val tuition: String,
    val year: String?
){
    /**
     * Each enrollment row carries its own year string, separate from the outer nullable year.
     */
    data class Enrollment(
        val admitnum: String,
        val applynum: String,
        val realnum: String,
        val rate: String,
        val year: String
    )

    data class Scoreline(
        val zonghe: String,
        val yingyu: String,
        val zongfen: String,
        val nianfeng: String
    )
}
