/*
 * Pairs an untyped payload with a row-type code so a multi-type list adapter can choose a layout,
 * and getItemType returns the constructor's type unchanged.
 */
package com.ixneren.dxkt.modules.discovery.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class DiscoveryNewsMultiItemEntity(val type: Int, val data: Any) :
    MultiItemEntity {
    companion object {
        const val NO_IMG = 1
        const val ONE_IMG = 2
        const val THREE_IMG = 3
        const val ALBUM = 4 //直播专辑
        const val HOT_ALBUM = 5 //首页
    }

    override fun getItemType(): Int {
        return type
    }

}
