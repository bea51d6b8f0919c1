/*
 * Pairs any payload with a layout type so that a multi-type list adapter can choose a row layout
 * through getItemType.
 */
package com.ixneren.dxkt.modules.discovery.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class DiscoveryNewsTagMultiItemEntity (val type: Int, val data: Any): MultiItemEntity {
    companion object {
        // 无图
        const val NO_IMG = 1
        // 一张图
        const val ONE_IMG = 2
        // 三张图
        const val THREE_IMG = 3

        const val HEAD = 4
    }

    override fun getItemType(): Int {
        // Returns the constructor's type unchanged, and nothing checks that it matches one of the
        // companion constants.
        return type
    }

}
