/*
 * Binds exam countdown entries as a vertical timeline, where each row has a point with connector
 * lines above and below it. The line above the first row and the line below the last row are
 * hidden, so the timeline starts and ends at a point. Rows whose is_active is positive get the
 * selected point and white text, and the other rows get the normal point and 60-white text.
 */
package com.ixneren.dxkt.modules.discovery.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.discovery.bean.ExamCountDownBean
import com.valtarix.ixneren.R

/**
 * @描述 考试倒计时activity列表adapter
 *
 */
class ExamCountDownActivityAdapter(layoutResId: Int, data: List<ExamCountDownBean.Data.Data_2>?) : BaseQuickAdapter<ExamCountDownBean.Data.Data_2, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: ExamCountDownBean.Data.Data_2?) {
        val ivPoint = helper.getView<ImageView>(R.id.iv_point)
        val topLine = helper.getView<View>(R.id.top_line)
        val bottomLine = helper.getView<View>(R.id.bottom_line)
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val tvDate = helper.getView<TextView>(R.id.tv_date)
        if (item != null) {
            // Position 0 has nothing above it to connect to. Both branches set visibility because
            // holders are reused across positions.
            if (helper.layoutPosition == 0) {
                topLine.visibility = View.GONE
            } else {
                topLine.visibility = View.VISIBLE
            }
            // This compares against the adapter's current data size, so with 5 items only position
            // 4 hides its bottom line.
            if (helper.layoutPosition == data.size - 1) {
                bottomLine.visibility = View.GONE
            } else {
                bottomLine.visibility = View.VISIBLE
            }
            tvTitle.text = item.title
            tvDate.text = item.date
            // Any positive is_active counts as active, while zero or a negative value is drawn as
            // normal.
            if (item.is_active > 0) {
                ivPoint.setImageResource(R.mipmap.exam_count_down_point_selected)
                tvTitle.setTextColor(UIUtils.getColor(bokecc.livesdk.R.color.white))
                tvDate.setTextColor(UIUtils.getColor(bokecc.livesdk.R.color.white))
            } else {
                ivPoint.setImageResource(R.mipmap.exam_count_down_point_normal)
                tvTitle.setTextColor(UIUtils.getColor(R.color.color_60_white))
                tvDate.setTextColor(UIUtils.getColor(R.color.color_60_white))
            }
        }
    }
}
