/*
 * Binds exam countdown categories, showing each nav_name with a divider line that is hidden under
 * the last row.
 */
package com.ixneren.dxkt.modules.discovery.adapter

import android.view.View
import android.widget.TextView
import cn.hzw.doodle.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.modules.discovery.bean.ExamCountDownBean

class ExamCountDownClassifyAdapter(layoutResId:Int, data:MutableList<ExamCountDownBean.Data>?):BaseQuickAdapter<ExamCountDownBean.Data, BaseViewHolder>(layoutResId,data){
    override fun convert(helper: BaseViewHolder, item: ExamCountDownBean.Data?) {
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val line = helper.getView<View>(R.id.line)
        if (item!=null){
            // With 4 categories, position 3 hides its line and positions 0 to 2 show it. Both
            // states are set because holders are reused.
            line.visibility = if (helper.layoutPosition==data.size-1) View.GONE else View.VISIBLE
            tvTitle.text = item.nav_name
        }
    }
}
