/*
 * Holds two banner strings and an optional jump rule, typed as HomeBannerBean.AppJumpRule rather
 * than the nested class.
 */
package com.ixneren.dxkt.modules.home.bean

data class HomePersonalAdBean(
    val app_jump_rule: HomeBannerBean.AppJumpRule?,
    val banner: String,
    val mobile_banner: String
) {
    data class AppJumpRule(
        val desc: String,
        val type: String,
        val value: String,
        val value_format: String
    )
}
