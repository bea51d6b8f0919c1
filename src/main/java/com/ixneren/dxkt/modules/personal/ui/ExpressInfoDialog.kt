/*
 * Shows a bottom-anchored dialog that fetches shipment tracking for one order and lists its trace
 * entries. onCreate styles the window, then initView binds the RecyclerView to an adapter over
 * tracesList, and only then does getExpressInfo send the request. That order matters because the
 * response handler writes into those views and that adapter. The request runs on an IO thread and
 * its result is handled on the main thread, where the host activity's loading dialog is closed and
 * the number, carrier and traces are shown.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.app.Dialog
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.ViewGroup
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.personal.adapter.ExpressInfoAdapter
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R
import kotlinx.android.synthetic.main.dialog_express_info_layout.*

class ExpressInfoDialog(val activity: NewMyOrderActivity, val orderId: String) : Dialog(activity) {
    // Holds the State value from the last successful response; it stays null until one arrives.
    var state: Int? = null
    private var expressInfoAdapter: ExpressInfoAdapter? = null
    // Starts empty; the adapter is built over this list and later receives replacement data
    // through setNewData.
    private var tracesList: MutableList<Traces> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_express_info_layout)
        val window = window
        window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        var mWindowAttributes = window.attributes
        mWindowAttributes!!.gravity = Gravity.BOTTOM//底部
        mWindowAttributes!!.width = ViewGroup.LayoutParams.MATCH_PARENT//全屏显示
        mWindowAttributes!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A transparent background and zero padding let the layout span the full width with no
        // inset.
        window.decorView.setBackgroundColor(UIUtils.getColor(R.color.transparent))
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes = mWindowAttributes
        initView()
        getExpressInfo()
    }

    private fun initView() {
        rv_express_info.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        expressInfoAdapter = ExpressInfoAdapter(this, R.layout.item_express_info_layout, tracesList)
        rv_express_info.adapter = expressInfoAdapter
    }

    /**
     * 获取快递信息
     */
    private fun getExpressInfo() {
        // The signature is computed over a map holding only id, before hash and time are added.
        // The same timestamp is then sent as time, so the signed value and the sent value match.
        val map = HashMap<String, String>()
        val timestamp = System.currentTimeMillis().toString()
        map["id"] = orderId
        val generateSign = EncryptUtils.generateSign(map, timestamp, "VIP_SALT_PLACEHOLDER")
        map["hash"] = generateSign
        map["time"] = timestamp
        RetrofitSingleton.getInstance().getsApiService()
                .getExpressInfo(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError {
                    // The isShowing check means dismiss only runs when the activity's loading
                    // dialog is actually up; the success path does the same.
                    if (activity.loadingDialog.isShowing) {
                        activity.loadingDialog.dismiss()
                    }
                    ToastUtils.showShort(activity, "获取物流信息失败", NewPersonalCenterFragment.personalCenterToastStyle)
                    // On failure the dialog closes itself, so it is not left open with empty
                    // fields.
                    dismiss()
                }
                .subscribe({ expressInfo ->
                    if (activity.loadingDialog.isShowing) {
                        activity.loadingDialog.dismiss()
                    }
                    // A status of true with null data is handled like a failed lookup, and only a
                    // toast is shown.
                    if (expressInfo.status && expressInfo.data != null) {
                        tv_express_number.text = "运单号：${expressInfo.data.LogisticCode}"
                        tv_express_company.text = "承运单位：${expressInfo.data.Shipper}"
                        state = expressInfo.data.State
                        if (expressInfo.data.Traces != null && expressInfoAdapter != null) {
                            // Traces are reversed before display; for example, a list [A, B, C] is
                            // shown as C, B, A.
                            expressInfoAdapter!!.setNewData(expressInfo.data.Traces.reversed())
                        }
                    } else {
                        ToastUtils.showShort(activity, "暂无轨迹信息", NewPersonalCenterFragment.personalCenterToastStyle)
                    }
                }, {
                    // already handled in doOnError
                })
    }

    // Top-level response shape; data may be null even when the request itself succeeds.
    data class ExpressInfo(
            val status: Boolean,
            val message: String,
            val data: ExpressInfoData?
    )

    data class ExpressInfoData(
            val LogisticCode: String,
            val ShipperCode: String,
            val Traces: List<Traces>?,
            val State: Int,
            val OrderCode: String,
            val EBusinessID: String,
            val Reason: String,
            val Success: Boolean,
            val Shipper: String,
            val ShipperState: String
    )

    // One tracking step, giving the place it was accepted and the time.
    data class Traces(
            val AcceptStation: String,
            val AcceptTime: String
    )
}
