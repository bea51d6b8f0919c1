/*
 * Holds a response envelope with a status flag, a message and a nullable list of banner entries,
 * where each entry may carry a jump rule.
 */
package com.ixneren.dxkt.modules.book.bean

/**
 *    广告栏
 */
data class BookAdBean(
        val data: List<Data>?,
        val message: String,
        val status: Boolean
) {
    /**
     * One banner entry; every text field is a non-null string, and only the jump rule may be null.
     */
    data class Data(
            val app_jump_rule: AppJumpRule?,
            val banner: String,
            val bannercdesc: String,
            val bannercid: String,
            val bannerctype: String,
            val bannerintro: String,
            val bannertitle: String,
            val bannerurl: String,
            val mobile_banner: String
    ) {
        /**
         * Groups an integer type with a value string, its format string and a description.
         */
        data class AppJumpRule(
                val desc: String,
                val type: Int,
                val value: String,
                val value_format: String
        )
    }
}
