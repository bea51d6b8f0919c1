/*
 * Lists the child payment records of one parent order and shows whether each one is paid. The
 * parent OrderData is fixed per adapter, and each row supplies one ChildOrderInfo. Tapping the
 * unpaid label opens ConfirmOrderActivity with both objects, started from the fragment so the
 * fragment receives the result.
 */
package com.ixneren.dxkt.modules.personal.adapter

import android.content.Intent
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.mycourse.ui.ConfirmOrderActivity
import com.ixneren.dxkt.modules.personal.domain.OrderInfoBean
import com.ixneren.dxkt.modules.personal.ui.NewMyOrderActivity
import com.ixneren.dxkt.modules.personal.ui.NewMyOrderFragment
import com.valtarix.ixneren.R

class ChildOrderAdapter(private val activity: NewMyOrderActivity, private val fragment: NewMyOrderFragment, private val orderInfo: OrderInfoBean.OrderInfoData.OrderData, layoutResId: Int, data: List<OrderInfoBean.OrderInfoData.OrderData.ChildOrderInfo>?):
        BaseQuickAdapter<OrderInfoBean.OrderInfoData.OrderData.ChildOrderInfo, BaseViewHolder>(layoutResId,data){
    override fun convert(helper: BaseViewHolder, item: OrderInfoBean.OrderInfoData.OrderData.ChildOrderInfo?) {
        val tvOkPay = helper.getView<TextView>(R.id.tv_child_order_ok_pay)
        val tvNoPay = helper.getView<TextView>(R.id.tv_child_order_no_pay)
        // Nothing is bound for a null item.
        if (item!=null){
            helper.setText(R.id.tv_child_order_id,"订单号：${item.recharge_id}")
            helper.setText(R.id.tv_child_order_price,"需支付：￥${item.money}")
            // Only status "1" counts as paid. Any other value shows the unpaid label instead, and
            // one of the two labels is always hidden.
            if (item.status == "1"){
            tvOkPay.visibility = View.VISIBLE
            tvNoPay.visibility = View.GONE
        }else{
            tvOkPay.visibility = View.GONE
            tvNoPay.visibility = View.VISIBLE
        }

        // The listener is attached on every bind, but the label is only visible, and so tappable,
        // when the status is not "1".
        tvNoPay.setOnClickListener {
            val intent = Intent(UIUtils.getContext(),ConfirmOrderActivity::class.java)
            intent.putExtra(NewMyOrderFragment.ORDER_INFO,orderInfo)
            intent.putExtra(NewMyOrderFragment.CHILD_INFO,item)
            // The launch uses the fragment instead of the activity, so request code 138 returns to
            // NewMyOrderFragment.
            fragment.startActivityForResult(intent, 138)
        }
    }

    }
}
