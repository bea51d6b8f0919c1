package com.ixneren.dxkt.modules.vipwritten.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row of the VIP entrance-test list: itemType 0 is the header, 1 a paper not yet taken,
 * 2 a paper already taken (data is the paper), 3 the footer.
 */
class VipWrittenEntranceTestMultipleItem<T>(private val type: Int, var data: T?) : MultiItemEntity {
    override fun getItemType() = type
}
