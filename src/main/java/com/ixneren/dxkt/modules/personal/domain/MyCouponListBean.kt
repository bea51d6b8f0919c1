/*
 * Models a coupon list response whose optional Data holds a total count and a nullable coupon
 * list.
 */
package com.ixneren.dxkt.modules.personal.domain

/**
 * 优惠券  list
 */

class MyCouponListBean(
        var message: String?,
        var isStatus: Boolean,
        var data: MyCouponListBean.Data?
) {
    /**
     * Being inner, each Data instance needs an enclosing MyCouponListBean to be created.
     */
    inner class Data(
            var total_count: Int,
            var data: List<MyCouponItemBean>?
    )
}
