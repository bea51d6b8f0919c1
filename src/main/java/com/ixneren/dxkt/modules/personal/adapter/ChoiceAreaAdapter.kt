/*
 * Shows province, city or district names in one list for the area picker. The element type is not
 * fixed, and each item is cast according to the shared ChoiceAreaDialog.areaType. That value must
 * match what the list holds when rows are bound.
 */
package com.ixneren.dxkt.modules.personal.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.modules.personal.domain.AreaListBean
import com.ixneren.dxkt.modules.personal.ui.ChoiceAreaDialog
import com.valtarix.ixneren.R

class ChoiceAreaAdapter(layoutResId: Int, data: List<Any>?):
        BaseQuickAdapter<Any, BaseViewHolder>(layoutResId,data){
    override fun convert(helper: BaseViewHolder, item: Any) {
        var text:String? = ""
        // AREA_TYPES index 0 means Provinces, index 1 Cities and index 2 Areas. A mismatch between
        // areaType and the items throws ClassCastException.
        when(ChoiceAreaDialog.areaType){
            ChoiceAreaDialog.AREA_TYPES[0]->{
                text = (item as AreaListBean.Provinces).title
            }
            ChoiceAreaDialog.AREA_TYPES[1]->{
                text = (item as AreaListBean.Provinces.Cities).title
            }
            ChoiceAreaDialog.AREA_TYPES[2]->{
                text = (item as AreaListBean.Provinces.Cities.Areas).title
            }
            else -> return
        }
        helper.setText(R.id.tv_area_name,text)
    }
}
