package com.ixneren.dxkt.modules.personal.domain

/**
 * 优惠券bean
 */

class MyCouponItemBean(
        var discount: String?,
        var id: Int,
        var type: Int,
        var type_name: String?,
        var expire_time: Long,
        var title: String?,
        var min_expense: String?
)
