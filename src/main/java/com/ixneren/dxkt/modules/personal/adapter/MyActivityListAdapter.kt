/*
 * Binds the user's activity entries into card rows with title, date, time span, location and
 * contact. The margins are rebuilt on every bind from the row's position. The date and times are
 * read from start_time and end_time strings in "yyyy-MM-dd HH:mm:ss" format.
 */
package com.ixneren.dxkt.modules.personal.adapter

import android.support.v7.widget.RecyclerView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.personal.domain.MyActivityListBean
import com.valtarix.ixneren.R

class MyActivityListAdapter(layoutResId:Int, data:MutableList<MyActivityListBean.Data.Data_2>?) : BaseQuickAdapter<MyActivityListBean.Data.Data_2, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: MyActivityListBean.Data.Data_2?) {
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val tvMonth = helper.getView<TextView>(R.id.tv_month)
        val tvDay = helper.getView<TextView>(R.id.tv_day)
        val tvTime = helper.getView<TextView>(R.id.tv_time)
        val tvLocation = helper.getView<TextView>(R.id.tv_location)
        val tvAuthor = helper.getView<TextView>(R.id.tv_author)

        if (item !=null){
            //设置宽高
            val params = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT)
            // Only the last row gets a 10dp bottom margin. The other rows rely on the next row's
            // 10dp top margin for spacing.
            if (helper.layoutPosition == data.size-1){
                params.setMargins(UIUtils.dip2px(12), UIUtils.dip2px(10), UIUtils.dip2px(12), UIUtils.dip2px(10))
            }else{
                params.setMargins(UIUtils.dip2px(12), UIUtils.dip2px(10), UIUtils.dip2px(12), 0)
            }
            helper.itemView.layoutParams = params
            tvTitle.text = item.title
            // Month and day both come from start_time, parsed to a timestamp and reformatted with
            // "MM" and "dd".
            tvMonth.text = MyTimeUtils.TimeStamp2date("MM",MyTimeUtils.date2TimeStamp(item.start_time,"yyyy-MM-dd HH:mm:ss"))
            tvDay.text = MyTimeUtils.TimeStamp2date("dd",MyTimeUtils.date2TimeStamp(item.start_time,"yyyy-MM-dd HH:mm:ss"))
            // The span shows only hours and minutes, so a start at 09:00 and an end at 11:30
            // display "09:00-11:30" even if the end falls on another day.
            tvTime.text = MyTimeUtils.TimeStamp2date("HH:mm",MyTimeUtils.date2TimeStamp(item.start_time,"yyyy-MM-dd HH:mm:ss")) +
                    "-" +
                    MyTimeUtils.TimeStamp2date("HH:mm",MyTimeUtils.date2TimeStamp(item.end_time,"yyyy-MM-dd HH:mm:ss"))

            tvLocation.text = item.address

            tvAuthor.text = item.contacts
        }
    }
}
