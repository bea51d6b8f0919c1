/*
 * Binds each profession's title into a cell whose width is half the space left after margins,
 * centred horizontally in its RelativeLayout parent. convert reads parentWidth on every bind, so
 * the width is recomputed from the current display each time.
 */
package com.ixneren.dxkt.modules.steps.adapter

import android.content.Context
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.steps.bean.ProfessionalBean
import com.valtarix.ixneren.R

/**
 * desc :  选择专业
 */
class ProfessionalAdapter(layoutResId: Int, data: MutableList<ProfessionalBean.Data>?) :
    BaseQuickAdapter<ProfessionalBean.Data, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: ProfessionalBean.Data?) {
        val tvSubject = helper.getView<TextView>(R.id.tv_professional)
        val measuredWidth = parentWidth
        item?.run {
            // Example: on a 1080 px display where dip2px(20) is 60 and dip2px(40) is 120,
            // parentWidth is 1020 and each cell is (1020 - 120) / 2 = 450 px wide and 120 px tall.
            val mChildWidth = (measuredWidth - UIUtils.dip2px(40)) / 2
            val lp = RelativeLayout.LayoutParams(mChildWidth, UIUtils.dip2px(40))
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
            tvSubject.layoutParams = lp
            tvSubject.text = title
        }
    }

    private val parentWidth: Int
        get() {
            // If the window service is unavailable, the display width falls back to 0 before the
            // 20 dp margin is subtracted.
            val wm =
                UIUtils.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            val width = wm?.defaultDisplay?.width ?: 0
            return (width - UIUtils.dip2px(20))
        }

}
