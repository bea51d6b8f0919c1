package com.ixneren.dxkt.modules.discovery.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * The payload is typed as Any, so consumers must cast it back themselves.
 */
class DiscoveryAboutNewsMultiItemEntity(val type:Int,val data:Any):MultiItemEntity{
    /**
     * Each constant is a view type that is passed in as type.
     */
    companion object {
        const val NO_IMG = 1//无图片
        const val ONE_IMG = 2//一张图片
        const val THREE_IMG = 3//三张图片
    }
    override fun getItemType(): Int {
          return type
    }

}
