/*
 * Data holder whose only mutable field is is_sign, so changing it after construction also changes
 * equals and hashCode results.
 */
package com.ixneren.dxkt.modules.home.bean

data class HomePersonalActivityBean(
        val address: String,
        val cat_id: Int,
        val contacts: String,
        val end_time: String,
        val id: String,
        var is_sign: Int,
        val start_time: String,
        val telephone: String,
        val title: String
)
