/*
 * Binds saved delivery addresses into list rows and lets each row be reopened for editing. convert
 * fills the consignee, a masked phone number, the joined address text and the default badge from
 * one AddressData. The edit icon sends every field of that address to EditAddressActivity through
 * the owning MyAddressActivity, so the result comes back to that activity.
 */
package com.ixneren.dxkt.modules.personal.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.modules.personal.domain.MyAddressListBean
import com.ixneren.dxkt.modules.personal.ui.EditAddressActivity
import com.ixneren.dxkt.modules.personal.ui.MyAddressActivity
import com.valtarix.ixneren.R

class AddressInfoAdapter(private val activity: MyAddressActivity, layoutResId: Int, data: MutableList<MyAddressListBean.AddressListData.AddressData>?)
    : BaseQuickAdapter<MyAddressListBean.AddressListData.AddressData, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: MyAddressListBean.AddressListData.AddressData) {
        helper.setText(R.id.tv_consignee,item.consignee)
        // A null or empty mobile shows an empty string, so a recycled row never keeps the previous
        // row's number.
        if (!TextUtils.isEmpty(item.mobile)){
            // At least 7 characters are needed because the replaced range ends at index 6. Shorter
            // numbers are shown unmasked.
            if (item.mobile.length>=7){
                // Indices 3 through 6 become four stars, so "13812345678" is shown as
                // "138****5678".
                helper.setText(R.id.tv_mobile,item.mobile.replaceRange(3..6,"****"))
            }else{
                helper.setText(R.id.tv_mobile,item.mobile)
            }
        }else{
            helper.setText(R.id.tv_mobile,"")
        }
        // Municipalities and "县" entries omit the city part
        helper.setText(R.id.tv_address,item.province+(if (MyAddressActivity.municipality.contains(item.city) || item.city == "县") "" else item.city)+item.area+item.address)
        // Both branches set visibility, because a reused row view may still be showing the badge
        // from another address.
        if (item.is_default =="1"){
            helper.getView<TextView>(R.id.tv_default_address).visibility = View.VISIBLE
        }else{
            helper.getView<TextView>(R.id.tv_default_address).visibility = View.GONE
        }

        helper.getView<ImageView>(R.id.iv_edit_address).setOnClickListener {
            val intent = Intent(activity,EditAddressActivity::class.java)
            // IS_NEW false opens the editor in edit mode, with the existing id, region ids and
            // text fields prefilled from this row.
            intent.putExtra(MyAddressActivity.IS_NEW,false)
            intent.putExtra(MyAddressActivity.ADDRESS_ID,item.address_id)
            intent.putExtra(MyAddressActivity.IS_DEFAULT,item.is_default)
            intent.putExtra(MyAddressActivity.PROVINCE,item.province)
            intent.putExtra(MyAddressActivity.CITY,item.city)
            intent.putExtra(MyAddressActivity.AREA,item.area)
            intent.putExtra(MyAddressActivity.ADDRESS,item.address)
            intent.putExtra(MyAddressActivity.CONSIGNEE,item.consignee)
            intent.putExtra(MyAddressActivity.MOBILE,item.mobile)
            intent.putExtra(MyAddressActivity.PROVINCE_ID,item.province_id)
            intent.putExtra(MyAddressActivity.CITY_ID,item.city_id)
            intent.putExtra(MyAddressActivity.AREA_ID,item.area_id)
            // The request goes through the activity rather than the adapter, so the result is
            // delivered to MyAddressActivity with request code 121.
            activity.startActivityForResult(intent, 121)
        }
    }


}
