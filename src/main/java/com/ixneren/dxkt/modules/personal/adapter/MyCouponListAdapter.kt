/*
 * Binds coupon rows in a RecyclerView, where each MyCouponMultipleItem picks one of three layouts
 * (unused, used, expired) by its item type. convert fills the fields all three share: the
 * minimum-spend label, title, expiry date and face value. setDiscount is called from every branch
 * to decide whether the face value reads as a discount or as an amount. Only the unused layout
 * gets the "去使用" tap, which starts CourseAllCategoryActivity through the passed context, and a
 * background chosen by coupon type.
 */
package com.ixneren.dxkt.modules.personal.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.modules.coursecategory.ui.CourseAllCategoryActivity
import com.ixneren.dxkt.modules.personal.domain.MyCouponItemBean
import com.ixneren.dxkt.modules.personal.domain.MyCouponMultipleItem
import com.valtarix.ixneren.R

/**
 * Description :优惠券列表适配器
 */

class MyCouponListAdapter(data: List<MyCouponMultipleItem<*>>, private val context: Context) :
        BaseMultiItemQuickAdapter<MyCouponMultipleItem<*>, BaseViewHolder>(data) {
    /**
     * Coupon type codes, compared against MyCouponItemBean.type both in convert, to pick a
     * background, and in setDiscount, to pick the unit.
     */
    companion object {
        private const val COUPON_TYPE_DISCOUNT = 0 //打折优惠券
        private const val COUPON_TYPE_DEDUCTION = 1//抵扣
        private const val COUPON_TYPE_FULL_CUT = 2//满减
    }


    /**
     * Each item's type selects the layout to inflate here, and the same constants drive the when
     * in convert, so a new type needs both a layout and a branch.
     */
    init {
        addItemType(MyCouponMultipleItem.Companion.COUPONS_LAYOUT_TYPE_UNUSE, R.layout.personal_recycle_item_coupon_available)
        addItemType(MyCouponMultipleItem.Companion.COUPONS_LAYOUT_TYPE_HAVE_USED, R.layout.personal_recycle_item_coupon_used)
        addItemType(MyCouponMultipleItem.Companion.COUPONS_LAYOUT_TYPE_EXPIRED, R.layout.personal_recycle_item_coupon_disabled)
    }

    override fun convert(helper: BaseViewHolder, item: MyCouponMultipleItem<*>) {

        // The payload is dereferenced with !! in every branch, so an item whose data is null
        // throws during binding.
        val data = item.data as MyCouponItemBean?
        when (helper.itemViewType) {
            // The minimum-spend label shows only when min_expense is non-empty and not "0"; for
            // example "100" gives 满100可用, while "" or "0" hides it.
            MyCouponMultipleItem.COUPONS_LAYOUT_TYPE_UNUSE -> {
                //                1、设置使用范围
                if (!TextUtils.isEmpty(data!!.min_expense) && data.min_expense != "0") {
                    helper.setVisible(R.id.tv_usable_range, true)
                    helper.setText(R.id.tv_usable_range, "满" + data.min_expense + "可用")
                } else {
                    // Passing false to setGone removes the label from layout rather than leaving
                    // blank space, and the visible branch re-shows it on recycled rows.
                    helper.setGone(R.id.tv_usable_range, false)
                }
                //                2、设置优惠券名称
                helper.setText(R.id.tv_coupon_name, data.title)
                //                3、设置优惠券使用有效期
                helper.setText(R.id.tv_expire_time, "有效期至" + MyTimeUtils.TimeStamp2date("yyyy-MM-dd", data.expire_time))
                //                4、设置优惠券面值或者折扣
                setDiscount(helper, data)
                //                5、点击"去使用".进入课程列表页面
                helper.getView<View>(R.id.tv_goto_use).setOnClickListener {
                    // Opens the full course category list with no extras, so the coupon itself is
                    // not passed on.
                    val intent = Intent(context, CourseAllCategoryActivity::class.java)
                    context.startActivity(intent)
                }
                //                6、控制优惠券显示样式
                val type = data.type
                val backgroundRes: Int
                if (type == COUPON_TYPE_FULL_CUT) {
                    backgroundRes=R.drawable.icon_coupon_full_cut_with_shadow9
                } else if (type == COUPON_TYPE_DEDUCTION) {
                    backgroundRes=R.drawable.icon_coupon_deduction_with_shadow9
                } else if (type == COUPON_TYPE_DISCOUNT) {
                    backgroundRes=R.drawable.icon_coupon_discount_with_shadow9
                } else {
                    // An unrecognised type returns before setBackgroundRes, so rl_coupon_info
                    // keeps the background from the layout or from the row last bound to this
                    // holder.
                    return
                }
                helper.setBackgroundRes(R.id.rl_coupon_info, backgroundRes)
            }
            // The raw discount set here is overwritten by setDiscount below, except when type is 0
            // and parsing fails, in which case the raw text stays.
            MyCouponMultipleItem.COUPONS_LAYOUT_TYPE_HAVE_USED -> {
//          1、设置优惠券面值或者折扣
                helper.setText(R.id.tv_face_price, data!!.discount)
//        2、设置使用范围
                if (!TextUtils.isEmpty(data.min_expense) && data.min_expense != "0") {
                    helper.setVisible(R.id.tv_usable_range, true)
                    helper.setText(R.id.tv_usable_range, "满" + data.min_expense + "可用")
                } else {
                    helper.setGone(R.id.tv_usable_range, false)
                }
//        3、设置优惠券信息
                helper.setText(R.id.tv_coupon_name, data.title)
//        4、设置优惠券使用有效期
                helper.setText(R.id.tv_expire_time, "有效期至" + MyTimeUtils.TimeStamp2date("yyyy-MM-dd", data.expire_time))
//        5、设置优惠券面值或者折扣
                setDiscount(helper, data)
            }
            // Binds the same way as the used layout; only the inflated layout differs.
            MyCouponMultipleItem.COUPONS_LAYOUT_TYPE_EXPIRED -> {
//          1、设置优惠券面值或者折扣
                helper.setText(R.id.tv_face_price, data!!.discount)
//        2、设置使用范围
                if (!TextUtils.isEmpty(data.min_expense) && data.min_expense != "0") {
                    helper.setVisible(R.id.tv_usable_range, true)
                    helper.setText(R.id.tv_usable_range, "满" + data.min_expense + "可用")
                } else {
                    helper.setGone(R.id.tv_usable_range, false)
                }
//        3、设置优惠券信息
                helper.setText(R.id.tv_coupon_name, data.title)
//        4、设置优惠券使用有效期
                helper.setText(R.id.tv_expire_time, "有效期至" + MyTimeUtils.TimeStamp2date("yyyy-MM-dd", data.expire_time))
//        5、设置优惠券面值或者折扣
                setDiscount(helper, data)
            }
        }
    }

    /**
     * For type 0, discount holds a fraction that is scaled by 10 and shown with the discount unit;
     * for example "0.75" becomes 7.5 and "0.5" becomes 5.0, shown as "5". Every other type shows
     * discount unchanged with the price unit.
     */
    private fun setDiscount(helper: BaseViewHolder, data: MyCouponItemBean) {
        if (data.type == COUPON_TYPE_DISCOUNT) {
//"折扣"
            helper.setGone(R.id.tv_price_unit, false)
            helper.setVisible(R.id.tv_discount_unit, true)
            // A null or non-numeric discount throws, is caught and is printed, which leaves
            // tv_face_price with whatever text it held before.
            try {
                val discount=data.discount!!.toDouble() * 10
                var discountFormat: String? = null
                discountFormat = if (discount.toString().endsWith(".0")) {
                    // Only reached when the text ends in ".0", which drops a whole-number tail
                    // such as "8.0" to "8".
                    discount.toString().replace(".0", "")
                } else {
                    discount.toString()
                }
                helper.setText(R.id.tv_face_price, discountFormat)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
//"抵扣"
            helper.setGone(R.id.tv_discount_unit, false)
            helper.setVisible(R.id.tv_price_unit, true)
            helper.setText(R.id.tv_face_price, data.discount)
        }
    }
}
