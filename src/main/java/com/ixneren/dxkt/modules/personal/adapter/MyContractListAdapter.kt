/*
 * Binds one contract per row, showing its name with a .pdf suffix and, depending on the
 * yifang_signed flag, either the signed badge or the prompt to sign.
 */
package com.ixneren.dxkt.modules.personal.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.modules.personal.domain.MyContractListBean
import com.valtarix.ixneren.R

class MyContractListAdapter (layoutResId: Int, data: List<MyContractListBean.DataList.DataItem>?):
    BaseQuickAdapter<MyContractListBean.DataList.DataItem, BaseViewHolder>(layoutResId, data){
    override fun convert(helper: BaseViewHolder, item: MyContractListBean.DataList.DataItem) {
        helper.setText(R.id.tv_contract_name, item.contract_name + ".pdf")
        // Only the value 1 counts as signed. Both views use setVisible, so the hidden view keeps
        // its space in the layout.
        if (item.yifang_signed == 1) {
            helper.setVisible(R.id.iv_signed, true)
            helper.setVisible(R.id.tv_to_sign_contract, false)
        } else {
            helper.setVisible(R.id.iv_signed, false)
            helper.setVisible(R.id.tv_to_sign_contract, true)
        }
    }
}
