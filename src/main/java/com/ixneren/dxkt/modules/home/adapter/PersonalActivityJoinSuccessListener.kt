/*
 * Reacts to a successful join from the dialog on the linked card: it shows a toast, marks the
 * activity as joined and swaps the join button for the joined label.
 */
package com.ixneren.dxkt.modules.home.adapter

import android.view.View

import com.ixneren.dxkt.modules.home.ui.JoinActivityDialog
import com.ixneren.dxkt.utils.ToastUtils

class PersonalActivityJoinSuccessListener(private  val listener: PersonalActivityClickListener) : JoinActivityDialog.OnJoinActivitySuccess {

    override fun joinActivitySuccess(phone: String) {
        ToastUtils.showShort(listener.adapter.activity, "预约成功", ToastUtils.activityCenterToastStyle)
        // Setting is_sign to 1 makes later taps on the same card take the already-joined branch in
        // PersonalActivityClickListener.
        listener.activityData.is_sign = 1
        listener.tvJoinOk.visibility = View.VISIBLE
        listener.tvJoin.visibility = View.GONE
    }

}
