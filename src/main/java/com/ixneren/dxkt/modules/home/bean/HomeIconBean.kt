/*
 * Immutable holder of eight non-null strings plus a nullable nested rule, with generated equality
 * and copy.
 */
package com.ixneren.dxkt.modules.home.bean

data class HomeIconBean(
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
    data class AppJumpRule(
            val desc: String,
            val type: String,
            val value: String,
            val value_format: String
    )
}
