/*
 * Holds one home banner entry as immutable strings; the nested AppJumpRule groups a desc, type,
 * value and value_format, each a required non-null String.
 */
package com.ixneren.dxkt.modules.home.bean

data class HomeToolBean(
    val app_jump_rule: AppJumpRule,
    val banner: String,
    val bannercdesc: String,
    val bannercid: String,
    val bannerctype: String,
    val bannerintro: String,
    val bannertitle: String,
    val bannerurl: String,
    val mobile_banner: String){

    data class AppJumpRule(
            val desc: String,
            val type: String,
            val value: String,
            val value_format: String
    )
}
