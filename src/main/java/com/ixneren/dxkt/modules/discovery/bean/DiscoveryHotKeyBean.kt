/*
 * Models a hot-key response as a status flag, a message and a nullable list of titled image
 * entries.
 */
package com.ixneren.dxkt.modules.discovery.bean

data class DiscoveryHotKeyBean(
    val data: List<Data>?,
    val message: String,
    val status: Boolean
) {
    data class Data(
        val app_jump_rule: AppJumpRule?,
        val image: String,
        val title: String
    ) {
        /**
         * Every field of a jump rule is a non-null string, though an entry's rule itself may be
         * null.
         */
        data class AppJumpRule(
            val desc: String,
            val type: String,
            val value: String,
            val value_format: String
        )
    }
}
