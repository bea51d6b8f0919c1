/*
 * Holds one teacher's immutable fields, all as non-null strings.
 */
package com.ixneren.dxkt.modules.home.bean

data class HomePersonalTeacherBean(
    val head_img5: String,
    val id: String,
    val name: String,
    val title: String
)
