/*
 * Creates or edits one shipping address and keeps it in step with the server. onCreate reads the
 * mode flags from the launching intent and, in edit mode, the stored field values. initView then
 * fills the form and wires its listeners, while getAreaList loads the province tree that the area
 * picker dialog needs. The area label is rebuilt from the province, city and area fields each time
 * that dialog closes. saveAddress validates the form and posts a signed map; removeAddress asks
 * for confirmation first; both close the screen on success.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.personal.domain.AreaListBean
import com.ixneren.dxkt.modules.personal.view.AppleCheckBoxView
import com.ixneren.dxkt.utils.ToastUtils
import com.google.gson.JsonObject
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_edit_address.*

class EditAddressActivity : BaseActivity() {
    // True when launched to create an address; then addressId becomes "0" and no stored values are
    // read from the intent.
    private var isNew = false
    // Read from the from_order_page extra; when true, a successful save hands the saved address
    // back to the caller through setResult.
    private var isFromOrderPage: Boolean = false
    // Region names used only to build the tv_area label; they stay empty for a new address until a
    // region is picked.
    var province :String = ""
    var city :String = ""
    var area :String = ""
    // In create mode these lateinit fields are unset until saveAddress copies the form into them,
    // so nothing may read them before that.
    private lateinit var address :String
    private lateinit var consignee :String
    private lateinit var mobile : String
    // "1" marks the default address and "2" a normal one; it is sent unchanged as is_default.
    private lateinit var isDefault : String
    private lateinit var addressId : String
    // Region ids sent to the server. saveAddress refuses to save while any of them is empty, which
    // is always so for a new address until a region is chosen.
    var provinceId : String = ""
    var cityId : String = ""
    var areaId : String = ""
    // Province tree from getAreaList. While it is empty the area row refetches instead of opening
    // the picker.
    private val areaList = arrayListOf<AreaListBean.Provinces>()
    // Anchored at both ends, so the whole input must be a three-character prefix from the listed
    // alternatives followed by exactly eight digits, 11 characters in all, with no spaces or
    // country code.
    private val phoneNumberRegex ="^((13[0-9])|(14[5-9])|(15[0-3,5-9])|(16[2,5-7])|(17[0-8])|(18[0-9])|(19[0-3,5-9]))\\d{8}$"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_address)
         isNew = intent.getBooleanExtra(MyAddressActivity.IS_NEW,false)
        isFromOrderPage = intent.getBooleanExtra("from_order_page", false)
        if (isNew){
            initTitleCenterAndMenuToolbar(name = UIUtils.getString(R.string.new_address),
                    rightName = UIUtils.getString(R.string.save_address),
                    rightClickListernear = object :View.OnClickListener{
                override fun onClick(v: View?) {
                    saveAddress()
                }
            })
            // Sent as the id field by saveAddress; edit mode sends the stored address id instead.
            addressId = "0"
        } else {
            initTitleCenterAndMenuToolbar(name= UIUtils.getString(R.string.edit_address),
                    rightName = UIUtils.getString(R.string.save_address),
                    rightClickListernear = object :View.OnClickListener{
                        override fun onClick(v: View?) {
                            saveAddress()
                        }
                    })
            // Edit mode copies every field of the stored address from the extras, and initView
            // relies on all of them being set.
            addressId = intent.getStringExtra(MyAddressActivity.ADDRESS_ID)
            isDefault = intent.getStringExtra(MyAddressActivity.IS_DEFAULT)
             province = intent.getStringExtra(MyAddressActivity.PROVINCE)
             city = intent.getStringExtra(MyAddressActivity.CITY)
             area = intent.getStringExtra(MyAddressActivity.AREA)
             address = intent.getStringExtra(MyAddressActivity.ADDRESS)
             consignee = intent.getStringExtra(MyAddressActivity.CONSIGNEE)
             mobile = intent.getStringExtra(MyAddressActivity.MOBILE)
             provinceId = intent.getStringExtra(MyAddressActivity.PROVINCE_ID)
             cityId = intent.getStringExtra(MyAddressActivity.CITY_ID)
             areaId = intent.getStringExtra(MyAddressActivity.AREA_ID)

        }
        // initView must come after the extras are read, since in edit mode it fills the form from
        // them; the area fetch starts at once so the picker data is usually ready by the time it
        // is needed.
        initView()
        getAreaList()

    }

    private fun initView(){
        if (isNew)tv_remove_address.visibility = View.GONE
        else{
            tv_remove_address.visibility = View.VISIBLE
            et_consignee.setText(consignee)
            // Puts the cursor after the prefilled name.
            et_consignee.setSelection(consignee.length)
            et_mobile.setText(mobile)
            // Municipalities and "县" entries leave the city part out of the shown area
            tv_area.text = "$province${if (city in MyAddressActivity.municipality || city == "县") "" else city}$area"
            et_address.setText(address)
            // Only "1" checks the box; any other value leaves it unchecked.
            cb_default_address.setChecked(isDefault == "1")
        }
        cb_default_address.setOnCheckedChangeListener(object :AppleCheckBoxView.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: AppleCheckBoxView, isChecked: Boolean) {
                // Keeps isDefault in step with the toggle, though saveAddress reads the checkbox
                // again before sending.
                isDefault =    if (isChecked)"1" else "2"
            }
        })
        rl_area.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Without area data the picker cannot open, so a tap starts another fetch and asks
                // the user to try again.
                if (areaList.isNotEmpty()){
                val choiceAreaDialog = ChoiceAreaDialog(this@EditAddressActivity,areaList)
                choiceAreaDialog.setOnDismissListener(object :DialogInterface.OnDismissListener{
                    override fun onDismiss(dialog: DialogInterface?) {
                        // Runs on every dismiss, cancel included, so the label always reflects the
                        // current fields; for a municipality city, province P and area A show as
                        // "PA".
                        tv_area.text = "$province${if (city in MyAddressActivity.municipality || city == "县" ) "" else city}$area"
                    }
                })
                choiceAreaDialog.show()}else{
                    getAreaList()
                    ToastUtils.showShort(this@EditAddressActivity,"正在获取地区数据，请稍后重试", style = NewPersonalCenterFragment.personalCenterToastStyle)

                }
            }
        })
        tv_remove_address.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                removeAddress()
            }
        })
    }

    fun getAreaList() {
        // Dismissed in both the success and the error callbacks.
        loadingDialog.show()
        val map = hashMapOf<String,String>()
        val time : String = System.currentTimeMillis().toString()
        // The sign covers only the empty map and the timestamp; hash and time are added
        // afterwards, so they are not part of what is signed.
        val sign : String = EncryptUtils.generateSign(map,time,"VIP_SALT_PLACEHOLDER")
        map["hash"] = sign
        map["time"] = time
        RetrofitSingleton.getInstance().getsApiService().getAreaList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(object : Consumer<Throwable>{
                    override fun accept(t: Throwable) {
                        loadingDialog.dismiss()
                        ToastUtils.showShort(this@EditAddressActivity,"地址列表获取失败", style = NewPersonalCenterFragment.personalCenterToastStyle)
                    }
                })
                .subscribe(object :Consumer<AreaListBean>{
                    override fun accept(t: AreaListBean) {
                        loadingDialog.dismiss()
                        // A false status keeps any list loaded earlier and only shows a toast.
                        if (t.status){
                            // Clearing first makes a retry replace the list instead of appending
                            // duplicates.
                            areaList.clear()
                            areaList.addAll(t.data)
                        }else ToastUtils.showShort(this@EditAddressActivity,"地址列表获取失败", style = NewPersonalCenterFragment.personalCenterToastStyle)
                    }
                }, Consumer<Throwable> { })


    }

    private fun saveAddress(){
       // Form values overwrite the fields here, so the request always sends what is on screen.
       consignee = et_consignee.text.toString()
       mobile = et_mobile.text.toString()
       address = et_address.text.toString()
        isDefault = if (cb_default_address.isChecked)"1" else "2"
        // The checks run in order and only the first failure is shown; an empty name together with
        // a bad number reports just the name. An empty string means every check passed.
        val errorInfo = when{
            consignee.isEmpty() -> "请填写收货人姓名"
            !mobile.matches(phoneNumberRegex.toRegex()) -> "请填写正确格式的手机号"
            provinceId.isEmpty() || cityId.isEmpty() || areaId.isEmpty() -> "请选择所在地区"
            // Addresses shorter than five characters are rejected here.
            address.length < 5 ->"详细地址长度需要在5-120个字符之间"
            else -> ""
        }
        if (errorInfo.isNotEmpty())ToastUtils.showShort(this@EditAddressActivity,errorInfo, style = NewPersonalCenterFragment.personalCenterToastStyle)
        else{
            loadingDialog.show()
            val map = hashMapOf<String,String>()
            val time : String = System.currentTimeMillis().toString()
            map["consignee"] = consignee
            map["mobile"] = mobile
            map["province"] = provinceId
            map["city"] = cityId
            map["area"] = areaId
            map["address"] = address
            // Always sent empty, since the form has no zip code field.
            map["zipcode"] = ""
            map["is_default"] = isDefault
            map["id"] = addressId
            // Signed over all nine fields and the timestamp before hash and time join the map, the
            // same order that getAreaList uses.
            val sign : String = EncryptUtils.generateSign(map,time,"VIP_SALT_PLACEHOLDER")
            map["hash"] = sign
            map["time"] = time
            RetrofitSingleton.getInstance().getsApiService().editAddress(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(object : Consumer<Throwable>{
                        override fun accept(t: Throwable) {
                            loadingDialog.dismiss()
                            ToastUtils.showShort(this@EditAddressActivity,"保存失败", style = NewPersonalCenterFragment.personalCenterToastStyle)
                        }
                    })
                    .subscribe(object :Consumer<JsonObject>{
                        override fun accept(t: JsonObject) {
                            Log.e("EditAddressActicity",t.toString())
                            loadingDialog.dismiss()
                            // The status flag alone decides between success and failure; a failure
                            // leaves the form open for another try.
                            if(t.get("status").asBoolean){
                                ToastUtils.showShort(this@EditAddressActivity,"保存成功", style = NewPersonalCenterFragment.personalCenterToastStyle)
                                if (isFromOrderPage) {
                                    val jsonObj = t.getAsJsonObject("data")
                                    // Reuses the launching intent, so its original extras travel
                                    // back together with the new ones.
                                    val intent = intent
                                    intent.putExtra("shouhuoren",jsonObj.get("consignee").asString)
                                    intent.putExtra("mobile",jsonObj.get("mobile").asString)
                                    // The three region names are joined with no separator.
                                    intent.putExtra("suozaidiqu",jsonObj.get("province").asString + jsonObj.get("city").asString + jsonObj.get("area").asString)
                                    intent.putExtra("address",jsonObj.get("address").asString)
                                    intent.putExtra("isDefault",jsonObj.get("is_default").asString)
                                    intent.putExtra("address_id",jsonObj.get("address_id").asString)
                                    setResult(Activity.RESULT_OK, intent)
                                }
                                    // Closes after any successful save, whether or not a result
                                    // was set.
                                    finish()
                            }else{
                                ToastUtils.showShort(this@EditAddressActivity,"保存失败", style = NewPersonalCenterFragment.personalCenterToastStyle)
                            }
                        }
                    }, Consumer<Throwable> { })


        }
    }

    private fun removeAddress(){
       // The delete request is sent only from the dialog's confirm callback.
       val dialog = RemoveAddressDialog(this)
        dialog.setOnConfirmListener(object :RemoveAddressDialog.OnConfirmListener{
            override fun confirm() {
                dialog.dismiss()
                loadingDialog.show()
                val map = hashMapOf<String,String>()
                val time : String = System.currentTimeMillis().toString()
                // Only the address id is signed and sent; in create mode this would be "0", but
                // the remove button is hidden then.
                map["id"] = addressId
                val sign : String = EncryptUtils.generateSign(map,time,"VIP_SALT_PLACEHOLDER")
                map["hash"] = sign
                map["time"] = time
                RetrofitSingleton.getInstance().getsApiService().removeAddress(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(object : Consumer<Throwable>{
                            override fun accept(t: Throwable) {
                                loadingDialog.dismiss()
                                ToastUtils.showShort(this@EditAddressActivity,"删除失败", style = NewPersonalCenterFragment.personalCenterToastStyle)
                            }
                        })
                        .subscribe(object :Consumer<JsonObject>{
                            override fun accept(t: JsonObject) {
                                loadingDialog.dismiss()
                                // Success here is judged by the boolean in data, not by a status
                                // field as in saveAddress.
                                if (t.get("data").asBoolean){
                                    ToastUtils.showShort(this@EditAddressActivity,"删除成功", style = NewPersonalCenterFragment.personalCenterToastStyle)
                                    finish()
                                } else ToastUtils.showShort(this@EditAddressActivity,"删除失败", style = NewPersonalCenterFragment.personalCenterToastStyle)
                            }
                        }, Consumer<Throwable> { })

            }

            // Cancelling only closes the dialog and leaves the address unchanged.
            override fun cancle() {
                dialog.dismiss()
            }
        })
        dialog.show()
    }
}
