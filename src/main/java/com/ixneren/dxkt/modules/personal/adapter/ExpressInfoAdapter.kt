/*
 * Lists the tracking steps of a shipment from ExpressInfoDialog. The first row is highlighted and
 * every later row is greyed.
 */
package com.ixneren.dxkt.modules.personal.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.personal.ui.ExpressInfoDialog
import com.valtarix.ixneren.R

class ExpressInfoAdapter(private val expressInfoDialog: ExpressInfoDialog, layoutResId: Int, data: MutableList<ExpressInfoDialog.Traces>?):
        BaseQuickAdapter<ExpressInfoDialog.Traces, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: ExpressInfoDialog.Traces) {
        val acceptStation = helper.getView<TextView>(R.id.tv_accept_station)
        val icon = helper.getView<ImageView>(R.id.iv_trace_icon)
        acceptStation.text = item.AcceptStation
        // layoutPosition 0 is the first row on screen. Its icon depends on the dialog's current
        // state, read on every bind.
        if (helper.layoutPosition == 0){
            when (expressInfoDialog.state){
                // State 3 shows the end icon, and every other state shows the green in-progress
                // icon.
                3 -> icon.setImageResource(R.mipmap.express_trace_process_end)
                else ->icon.setImageResource(R.mipmap.express_trace_process_green)
            }
            acceptStation.setTextColor(UIUtils.getColor(R.color.color_101010))
        } else {
            icon.setImageResource(R.mipmap.express_trace_process_gray)
            acceptStation.setTextColor(UIUtils.getColor(R.color.color_99))
        }
        helper.setText(R.id.tv_accept_time,item.AcceptTime)
    }

}
