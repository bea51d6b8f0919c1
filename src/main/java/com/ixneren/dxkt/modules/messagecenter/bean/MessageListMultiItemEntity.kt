/*
 * Pairs an untyped payload with a type code that a multi-item list adapter reads via getItemType.
 */
package com.ixneren.dxkt.modules.messagecenter.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class MessageListMultiItemEntity(val type:Int,val data:Any):MultiItemEntity {
    override fun getItemType(): Int
        = type

    /**
     * Codes for the type field, though the constructor accepts any integer.
     */
    companion object{
        const val NORMAL = 1
        const val NOTE = 2
    }
}
