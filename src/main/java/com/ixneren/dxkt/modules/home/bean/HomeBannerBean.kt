/*
 * Holds one home banner entry as plain immutable fields, with an optional nested rule describing
 * the in-app jump target.
 */
package com.ixneren.dxkt.modules.home.bean

data class HomeBannerBean(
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
     * The jump rule's type, value and value_format are kept as raw strings, with no parsing here.
     */
    data class AppJumpRule(
            val desc: String,
            val type: String,
            val value: String,
            val value_format: String
    )
}
