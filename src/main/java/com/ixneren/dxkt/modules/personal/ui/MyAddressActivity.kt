/*
 * Shows the user's shipping addresses in a list and reloads them whenever a screen launched from
 * here returns. onCreate builds the list and the create-address button, shows the loading dialog,
 * then calls getAddressList. That method signs a request, fetches it on the IO thread and applies
 * the result on the main thread. The adapter reads the same addressDataList instance the activity
 * holds; a good response replaces the adapter's data, while an error, a false status or null data
 * switch the screen to the empty view.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.personal.adapter.AddressInfoAdapter
import com.ixneren.dxkt.modules.personal.domain.MyAddressListBean
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_my_address.*

class MyAddressActivity : BaseActivity() {
    private var addressDataList: MutableList<MyAddressListBean.AddressListData.AddressData> = mutableListOf()
    // Built when the activity is constructed, over the same list instance stored in
    // addressDataList.
    private val addressInfoAdapter: AddressInfoAdapter = AddressInfoAdapter(this, R.layout.item_address_info, addressDataList)
    // Stays 1, since nothing in this class assigns it.
    private var page = 1

    // Keys for Intent extras; IS_NEW is set to true on the intent that opens EditAddressActivity
    // for a new address.
    companion object {
        val MOBILE = "mobile"
        val ADDRESS = "address"
        val IS_DEFAULT = "is_default"
        val CONSIGNEE = "consignee"
        val PROVINCE = "province"
        val CITY = "city"
        val AREA = "area"
        val PROVINCE_ID = "province_id"
        val CITY_ID = "city_id"
        val AREA_ID = "area_id"
        val ADDRESS_ID = "address_id"
        val IS_NEW = "is_new"
        val municipality = arrayOf("北京市", "天津市", "上海市", "重庆市")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_address)
        initTitleCenterToolbar(UIUtils.getString(R.string.personal_center_my_address_page_title))
        initView()
        loadingDialog.show()
        getAddressList()
    }

    private fun initView() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_address_list.layoutManager = layoutManager
        rv_address_list.adapter = addressInfoAdapter
        ll_create_address.setOnClickListener {
            val intent = Intent(this, EditAddressActivity::class.java)
            intent.putExtra(IS_NEW,true)
            // Request code 121 is not checked on return, because onActivityResult reloads for
            // every result.
            startActivityForResult(intent, 121)
        }
    }

    private fun getAddressList() {
        val param = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        // A page size of 10000 with pageNum 1 asks for the whole list in a single page.
        param["pagesize"] = "10000"
        param["pageNum"] = page.toString()
        // The signature is built from the two paging entries and the timestamp, before hash and
        // time themselves are put into the map.
        val hash: String = EncryptUtils.generateSign(param, time, "YOUR_VIP_SALT")
        param["hash"] = hash
        param["time"] = time
        RetrofitSingleton.getInstance().getsApiService().getMyReceivingAddressList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // The dialog is shown only in onCreate, so on later refreshes it is already
                    // hidden and is not dismissed again.
                    if (loadingDialog.isShowing) {
                        loadingDialog.dismiss()
                    }
                    ToastUtils.showShort(this@MyAddressActivity, "地址列表获取失败", NewPersonalCenterFragment.personalCenterToastStyle)
                    setEmptyState()
                }.subscribe({
                    if (loadingDialog.isShowing) {
                        loadingDialog.dismiss()
                    }
                    if (it != null && it.status) {
                        // A successful status with no data list is shown as an empty address book.
                        if (it?.data?.data == null) {
                            setEmptyState()
                            return@subscribe
                        }
                        // Brings the list back if an earlier failure or empty result left the
                        // empty view showing.
                        if (rl_empty_status.visibility == View.VISIBLE) {
                            rv_address_list.visibility = View.VISIBLE
                            rl_empty_status.visibility = View.GONE
                        }

                        // Replaces the adapter's contents rather than appending, so a refresh
                        // never duplicates rows.
                        addressInfoAdapter.setNewData(it?.data?.data)

                    } else {
                        ToastUtils.showShort(this@MyAddressActivity, "地址列表获取失败", NewPersonalCenterFragment.personalCenterToastStyle)
                        setEmptyState()
                    }
                }, {})
    }

    private fun setEmptyState() {
        rv_address_list.visibility = View.GONE
        rl_empty_status.visibility = View.VISIBLE
    }

    fun refresh() {
        getAddressList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads whatever the requestCode or resultCode, so cancelling the edit screen also
        // triggers a fetch.
        refresh()
    }
}
