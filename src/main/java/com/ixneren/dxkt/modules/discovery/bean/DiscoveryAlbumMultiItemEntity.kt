/*
 * Pairs any payload with a view-type code so that a multi-item list adapter can pick the layout
 * for each row through getItemType.
 */
package com.ixneren.dxkt.modules.discovery.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class DiscoveryAlbumMultiItemEntity(type: Int, data:Any) : MultiItemEntity {
    val type: Int
    val data:Any

    override fun getItemType(): Int {
        return type
    }

    companion object {
        const val NO_IMG = 1//无说明文档时展示item样式
        const val ONE_IMG = 2//展示一张说明文档样式
        const val THREE_IMG = 3//展示三张说明文档样式
        /**
         * Nothing checks that the type passed in is one of these codes.
         */
        const val HEAD = 4//头部样式
    }

    init {
        this.type = type
        this.data = data
    }
}
