/*
 * Pairs an untyped payload with a type value, returned by getItemType, plus mutable selected and
 * id state.
 */
package com.ixneren.dxkt.modules.personal.domain

import com.chad.library.adapter.base.entity.MultiItemEntity

class MyCollectNewsMultiItemEntity(val type: Int, val data : Any) : MultiItemEntity {

    var selected = false
    var id: String? = null

    override fun getItemType(): Int
        = type

    companion object {
        const val NO_IMG = 1
        const val ONE_IMG = 2
        const val THREE_IMG = 3
    }
}
