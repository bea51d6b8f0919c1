/*
 * Pairs any coupon payload with a fixed layout type, so a multi-layout list adapter picks the row
 * view from getItemType.
 */
package com.ixneren.dxkt.modules.personal.domain

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 我的优惠券  多布局实体类
 */

class MyCouponMultipleItem<T>(private val type: Int, var data: T?) : MultiItemEntity {
    override fun getItemType() = type


    companion object {
        val COUPONS_LAYOUT_TYPE_UNUSE = 0//未使用
        val COUPONS_LAYOUT_TYPE_HAVE_USED = 1//已使用
        val COUPONS_LAYOUT_TYPE_EXPIRED = 2//已过期
    }
}
