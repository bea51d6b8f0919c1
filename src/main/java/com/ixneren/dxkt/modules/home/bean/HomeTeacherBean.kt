/*
 * Holds thirteen non-null String fields; as a data class, its equals, hashCode and copy cover
 * every one of them.
 */
package com.ixneren.dxkt.modules.home.bean

data class HomeTeacherBean(
    val clicks: String,
    val favorite_count: String,
    val head_id: String,
    val head_id2: String,
    val head_id3: String,
    val head_id4: String,
    val head_id5: String,
    val head_img4: String,
    val head_img5: String,
    val id: String,
    val inro: String,
    val name: String,
    val title: String
)
