/*
 * Renders the project classify tabs: each row shows the item's name, and the row whose position
 * matches currentTabPos gets the selected text color and background while the others get the
 * default ones.
 */
package com.ixneren.dxkt.modules.home.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.home.bean.ProjecClassifyBean
import com.valtarix.ixneren.R

/**
 * currentTabPos is mutable, but convert only reads it when a row is bound, so a new value shows
 * only after rows are rebound.
 */
class ProjectClassifyAdapter(var currentTabPos: Int, layoutResId: Int, data: MutableList<ProjecClassifyBean.Data>?):BaseQuickAdapter<ProjecClassifyBean.Data,BaseViewHolder>(layoutResId,data) {
    override fun convert(helper: BaseViewHolder, item: ProjecClassifyBean.Data?) {
        val classifyName = helper.getView<TextView>(R.id.tv_project_name)
         // A null item leaves the row untouched, so a recycled view keeps its previous name and
         // colors.
         if (item!=null){
             // highlight the currently selected tab
             if (helper.layoutPosition==currentTabPos){
                 classifyName.setTextColor(UIUtils.getColor(R.color.color_1CB877))
                 classifyName.setBackground(UIUtils.getDrawable(R.drawable.item_project_classify_selected_bg))
             } else {
                 classifyName.setTextColor(UIUtils.getColor(R.color.home_text_dark))
                 classifyName.setBackground(UIUtils.getDrawable(R.drawable.item_select_home_project_bg))
             }
             classifyName.setText(item.name)
         }
    }
}
