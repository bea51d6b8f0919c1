/*
 * Binds subject chips whose look follows each item's isChecked flag. Checked items get white text
 * on the checked background. Other items get color_66 text on the normal background.
 */
package com.ixneren.dxkt.modules.tiku.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.tiku.bean.SubjectBean.DataBean
import com.valtarix.ixneren.R

class SpecialSubordinateSubjectAdapter(layoutResId:Int,data:MutableList<DataBean>?):
        BaseQuickAdapter<DataBean, BaseViewHolder>(layoutResId,data){
    override fun convert(helper: BaseViewHolder, item: DataBean?) {
        var tv_subject_name = helper?.getView<TextView>(R.id.tv_subject_name)
        item?.let {
            val res =
                    if (it.isChecked!!){
                        tv_subject_name?.setTextColor(UIUtils.getColor(R.color.white))
                        R.drawable.special_exercise_subordinate_subject_checked_bg
                    } else{
                        tv_subject_name?.setTextColor(UIUtils.getColor(R.color.color_66))
                        R.drawable.special_exercise_subordinate_subject_normal_bg
                    }
            tv_subject_name?.background = UIUtils.getDrawable(res)
            tv_subject_name?.text = it.title
        }
    }
}
