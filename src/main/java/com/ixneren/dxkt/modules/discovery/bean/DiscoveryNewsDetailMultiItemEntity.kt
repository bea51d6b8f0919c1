/*
 * Wraps any payload with one of four row-type codes for a multi-type list adapter, which reads the
 * code through getItemType.
 */
package com.ixneren.dxkt.modules.discovery.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class DiscoveryNewsDetailMultiItemEntity(val type: Int, val data: Any) :
    MultiItemEntity {

    companion object {
        const val HEAD = 1 //头部数据
        const val BODY = 2 //内容部分
        const val ABOUT = 3 //相关新闻
        const val COMMENT = 4
    }

    override fun getItemType(): Int {
        return type
    }


}
