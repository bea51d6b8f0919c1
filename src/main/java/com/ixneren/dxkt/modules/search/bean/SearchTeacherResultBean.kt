/*
 * Carries one teacher entry from a search result, with every field, counts included, held as a
 * String.
 */
package com.ixneren.dxkt.modules.search.bean

data class SearchTeacherResultBean(
        val clicks: String,
        val favorite_count: String,
        val head_id4: String,
        val head_id5: String,
        val head_img4: String,
        val head_img5: String,
        val id: String,
        val name: String,
        val title: String
)
