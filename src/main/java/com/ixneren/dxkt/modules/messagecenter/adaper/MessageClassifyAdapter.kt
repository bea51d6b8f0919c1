/*
 * Binds one message-category row from a MessageClassifyBean.Data: title, content, a month-and-day
 * date, an unread badge and a Glide-loaded icon, with the divider hidden on the final row.
 */
package com.ixneren.dxkt.modules.messagecenter.adaper

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.modules.messagecenter.bean.MessageClassifyBean
import com.valtarix.ixneren.R

class MessageClassifyAdapter(layoutResId: Int, data: MutableList<MessageClassifyBean.Data>?) : BaseQuickAdapter<MessageClassifyBean.Data, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: MessageClassifyBean.Data?) {
        val icon = helper.getView<ImageView>(R.id.icon)
        val tvMsgName = helper.getView<TextView>(R.id.tv_msg_name)
        val tvTime = helper.getView<TextView>(R.id.tv_time)
        val tvUnreadCount = helper.getView<TextView>(R.id.tv_unread_count)
        val tvContent = helper.getView<TextView>(R.id.tv_content)
        val line = helper.getView<View>(R.id.line)
       // With a null item nothing is set, so the recycled row keeps what it last showed.
       if(item!=null){
           tvMsgName.text=item.title
           // Only type 4 with item_type 1 is rendered as HTML, with a fixed black-coloured suffix
           // appended after two spaces; every other row shows the plain content.
           tvContent.text= if(item.type==4&& item.item_type==1){  Html.fromHtml(item.content + "  <font color='#000000'>点我直达>></font>")}else{
               item.content
           }

           tvTime.text = MyTimeUtils.TimeStamp2date("MM月dd日", item.ctime.toLong())
           // unread_count is text parsed as an integer. Zero hides the badge; any other value
           // shows the raw text.
           if (item.unread_count.toInt() == 0) {
               tvUnreadCount.visibility = View.GONE
           } else {
               tvUnreadCount.visibility = View.VISIBLE
               tvUnreadCount.text = item.unread_count
           }
           Glide.with(mContext).load(item.image).into(icon)
           // The divider is hidden only for the row whose layout position equals the last index of
           // data.
           if(helper.layoutPosition==data.size-1){
               line.visibility=View.GONE
           }else{
               line.visibility=View.VISIBLE
           }

       }

    }
}
