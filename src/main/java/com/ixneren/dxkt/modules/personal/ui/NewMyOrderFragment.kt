/*
 * Shows one tab of the user's order list, filtered by a page type read from the fragment
 * arguments, and carries out the actions behind each order's buttons. onViewCreated subscribes to
 * refresh events, wires the swipe-refresh layout and the recycler adapter, then loads the list.
 * Every later reload goes through getOrderList, which either replaces the adapter's data or shows
 * the empty view. Cancel, confirm-receive and remind actions send signed API requests while the
 * host activity's loading dialog is shown. A successful cancel or confirm posts a
 * ChangeOrderRefreshEvent, as does returning from the evaluation or payment screens, so every
 * subscribed tab reloads. The casts used require the host activity to be a NewMyOrderActivity that
 * is also a BaseActivity.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.Constants
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.modules.coursecategory.ui.CourseAllCategoryActivity
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity
import com.ixneren.dxkt.modules.mycourse.ui.ConfirmOrderActivity
import com.ixneren.dxkt.modules.personal.adapter.NewMyOrderAdapter
import com.ixneren.dxkt.modules.personal.domain.OrderInfoBean
import com.ixneren.dxkt.modules.personal.event.ChangeOrderRefreshEvent
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import kotlinx.android.synthetic.main.fragment_my_order_new.*

class NewMyOrderFragment : BaseFragment(), NewMyOrderAdapter.OnOrderActionListener {

    // Intent extra keys: ORDER_INFO carries the order parcel to ConfirmOrderActivity, and
    // COURSE_ID carries the id handed to CourseEvaluateActivity.
    companion object {
        val CHILD_INFO = "child_info"
        //传递订单信息类
        val ORDER_INFO = "order_info"
        //评论需要传递的id
        val COURSE_ID = "course_id"
    }

    // Sent as the "type" request parameter; it stays NewMyOrderActivity.ALL when the arguments
    // hold no PAGE_TYPE.
    private var pageType: String = NewMyOrderActivity.ALL
    // The adapter is built over this list, and getOrderList clears it before each successful load
    // passes new data to the adapter.
    private val orderDataList = mutableListOf<OrderInfoBean.OrderInfoData.OrderData>()
    private var orderAdapter: NewMyOrderAdapter? = null
    // Kept so onDestroyView can dispose it. The cancel, confirm and remind requests below are not
    // stored and are not disposed there.
    private var refreshSubscribe: Disposable? = null
    private var orderListSubscribe: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Read here so that pageType is already set when onViewCreated triggers the first
        // getOrderList.
        pageType = arguments?.getString(NewMyOrderActivity.PAGE_TYPE) ?: NewMyOrderActivity.ALL
        return inflater.inflate(R.layout.fragment_my_order_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRxBus()
        initView()
        getOrderList()
    }

    private fun initRxBus() {
        // Any ChangeOrderRefreshEvent on the bus reloads this list, including the ones this
        // fragment posts itself after cancel or confirm, so a successful action refreshes every
        // open order tab that subscribed. Disposed in onDestroyView.
        refreshSubscribe = RxBus.getDefault().toObservable(ChangeOrderRefreshEvent::class.java).doOnNext({ refresh() }).subscribe()
    }

    private fun initView() {
        srl_order.setColorSchemeResources(R.color.theme, bokecc.livesdk.R.color.black)
        srl_order.setOnRefreshListener {
            // A pull-to-refresh waits one second before reloading; the spinner is turned off in
            // the success handler of getOrderList.
            rv_order.postDelayed({ getOrderList() }, 1000)
        }
        rv_order.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // The listener is passed both to the constructor and through the setter on the next line,
        // and both times it is this fragment.
        orderAdapter = NewMyOrderAdapter(activity as NewMyOrderActivity, this, R.layout.item_my_order_layout, orderDataList)
        orderAdapter?.setOnOrderActionListener(this)
        rv_order.adapter = orderAdapter
        tv_go_shop.setOnClickListener {
            val goToShop = Intent(activity, CourseAllCategoryActivity::class.java)
            activity?.startActivity(goToShop) }
    }

    /**
     * 得到订单列表数据,按不同条件来
     */
    fun getOrderList() {
            // The signature is computed while the map holds only "type"; "hash" and "time" are
            // added afterwards, and time is passed to the signer separately. The same order is
            // used in every request below.
            val param = HashMap<String, String>()
            val time = System.currentTimeMillis().toString()
            param["type"] = pageType
            param["hash"] = EncryptUtils.generateSign(param, time, Constants.VIP_SALT)
            param["time"] = time
            orderListSubscribe = RetrofitSingleton.getInstance().sApiService.getMyOrderList(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError({
                        // The dialog is dismissed only if it is showing, because list loads start
                        // without showing it. The loads from onViewCreated and from a refresh
                        // never call show().
                        if ((activity as BaseActivity).loadingDialog.isShowing)
                            (activity as BaseActivity).loadingDialog.dismiss()
                        setEmptyState()
                        ToastUtils.showShort(activity as Activity, "订单列表获取失败", NewPersonalCenterFragment.personalCenterToastStyle)
                    })
                    .subscribe({
                        if ((activity as BaseActivity).loadingDialog.isShowing)
                            (activity as BaseActivity).loadingDialog.dismiss()
                        // Stops the pull-to-refresh spinner started in initView, whatever the
                        // response status.
                        if (srl_order.isRefreshing) {
                            srl_order.isRefreshing = false
                        }
                        // On status false the empty view replaces the list and a failure toast
                        // appears. On status true the list is shown first, then hidden again if
                        // the data is null.
                        if (it.status) {
                            srl_order.visibility = View.VISIBLE
                            rl_empty.visibility = View.GONE
                            // Only a null list counts as empty. A non-null empty list still goes
                            // to the adapter, so rl_empty stays hidden in that case.
                            if (it.data?.data == null){
                                setEmptyState()
                            }else{
                                orderDataList.clear()
                                orderAdapter?.setNewData(it.data.data)
                            }
                        } else {
                            setEmptyState()
                            ToastUtils.showShort(activity as Activity, "订单列表获取失败", NewPersonalCenterFragment.personalCenterToastStyle)
                        }
                    }, {})
    }

    private fun setEmptyState() {
        srl_order.visibility = View.GONE
        rl_empty.visibility = View.VISIBLE
    }

    private fun refresh() {
        getOrderList()
    }

    /**
     * 取消订单
     */
    private fun cancelOrder(orderId: String) {
        (activity as BaseActivity).loadingDialog.show()
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        params["id"] = orderId
        params["hash"] = EncryptUtils.generateSign(params, time, Constants.VIP_SALT)
        params["time"] = time
        RetrofitSingleton.getInstance().sApiService.cancelOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError({
                    if ((activity as BaseActivity).loadingDialog.isShowing)
                        (activity as BaseActivity).loadingDialog.dismiss()
                    ToastUtils.showShort(activity as Activity, "取消订单失败", NewPersonalCenterFragment.personalCenterToastStyle)
                })
                .subscribe({
                    if ((activity as BaseActivity).loadingDialog.isShowing)
                        (activity as BaseActivity).loadingDialog.dismiss()
                    // Reads the response's boolean "status" field. A success posts the refresh
                    // event instead of calling refresh directly, so other open order tabs reload
                    // too.
                    if (it["status"].asBoolean) {
                        ToastUtils.showShort(activity as Activity, "取消订单成功", NewPersonalCenterFragment.personalCenterToastStyle)
                        RxBus.getDefault().post(ChangeOrderRefreshEvent())
                    } else {
                        ToastUtils.showShort(activity as Activity, "取消订单失败", NewPersonalCenterFragment.personalCenterToastStyle)
                    }
                }, {})
    }

    private fun confirmReceive(orderInfo: OrderInfoBean.OrderInfoData.OrderData) {
        (activity as BaseActivity).loadingDialog.show()
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        params["id"] = orderInfo.id
        params["hash"] = EncryptUtils.generateSign(params, time, Constants.VIP_SALT)
        params["time"] = time
        RetrofitSingleton.getInstance().sApiService.confirmReceive(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError({
                    if ((activity as BaseActivity).loadingDialog.isShowing)
                        (activity as BaseActivity).loadingDialog.dismiss()
                    ToastUtils.showShort(activity as Activity, "确认收货失败", NewPersonalCenterFragment.personalCenterToastStyle)
                })
                .subscribe({
                    if ((activity as BaseActivity).loadingDialog.isShowing)
                        (activity as BaseActivity).loadingDialog.dismiss()
                    // Same flow as cancelOrder: on success, every subscribed tab reloads through
                    // the bus.
                    if (it["status"].asBoolean) {
                        ToastUtils.showShort(activity as Activity, "确认收货成功", NewPersonalCenterFragment.personalCenterToastStyle)
                        RxBus.getDefault().post(ChangeOrderRefreshEvent())
                    } else {
                        ToastUtils.showShort(activity as Activity, "确认收货失败", NewPersonalCenterFragment.personalCenterToastStyle)
                    }
                }, {})
    }

    private fun remindSend(orderInfo: OrderInfoBean.OrderInfoData.OrderData) {
        (activity as BaseActivity).loadingDialog.show()
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        params["id"] = orderInfo.id
        params["hash"] = EncryptUtils.generateSign(params, time, Constants.VIP_SALT)
        params["time"] = time
        RetrofitSingleton.getInstance().sApiService.remindSend(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError({
                    if ((activity as BaseActivity).loadingDialog.isShowing)
                        (activity as BaseActivity).loadingDialog.dismiss()
                    ToastUtils.showShort(activity as Activity, "提醒发货失败", NewPersonalCenterFragment.personalCenterToastStyle)
                })
                .subscribe({
                    if ((activity as BaseActivity).loadingDialog.isShowing)
                        (activity as BaseActivity).loadingDialog.dismiss()
                    // Both branches show the server's "message" text, and no refresh event is
                    // posted, so the list stays as it is.
                    if (it["status"].asBoolean) {
                        ToastUtils.showShort(activity as Activity, it["message"].asString, NewPersonalCenterFragment.personalCenterToastStyle)
                    } else {
                        ToastUtils.showShort(activity as Activity, it["message"].asString, NewPersonalCenterFragment.personalCenterToastStyle)
                    }
                }, {})
    }

    private fun goToCourseDetails(order: OrderInfoBean.OrderInfoData.OrderData) {
        // Does nothing unless videodata is non-null and non-empty, and only the first entry
        // decides the target. With an album, vid is the album id and type is 2. Otherwise type is
        // 1, and vid is course_id when is_section is above 0, or video_id when is_section is null
        // or 0.
        order.videodata?.takeIf { it.isNotEmpty() }?.let {
            val goDetail = Intent(activity, CourseVideoCourseDetailActivity::class.java)
            if (order.videodata[0].album != null) {
                goDetail.putExtra("vid", order.videodata[0].album!!.id)
                goDetail.putExtra("type", 2)
            } else {
                if ((order.videodata[0].is_section ?: 0) > 0) {
                    goDetail.putExtra("vid", order.videodata[0].course_id)
                } else {
                    goDetail.putExtra("vid", order.videodata[0].video_id)
                }
                goDetail.putExtra("type", 1)
            }
            // Request code 116 is checked in onActivityResult, where result 115 closes the host
            // activity.
            startActivityForResult(goDetail,116)
        }
    }

    /**
     * 订单状态栏两个按钮点击事件
     */
    override fun leftButtonOnClick(v: View, position: Int) {
        val orderData = orderAdapter?.getItem(position)
        orderData?.let {
            // Chooses the action by comparing the button's label with string resources, so the
            // adapter must set exactly these texts. A label that matches none of them does
            // nothing.
            when ((v as TextView).text) {
                UIUtils.getString(R.string.cancel_order) -> cancelOrder(orderData.id)
                UIUtils.getString(R.string.check_express) -> ExpressInfoDialog(activity as NewMyOrderActivity, orderData.id).show()
            }
        }
    }

    override fun rightButtonOnClick(v: View, position: Int) {
        val orderData = orderAdapter?.getItem(position)
        orderData?.let {
            when ((v as TextView).text) {
                UIUtils.getString(R.string.go_evaluate) -> {
                    // This return leaves rightButtonOnClick entirely. Only a null videodata is
                    // caught here; the first entry is then read.
                    if (orderData.videodata == null) {
                        return
                    }
                    val evaluate = Intent(activity, CourseEvaluateActivity::class.java)
                    // An album id is preferred over the video id as the course id for evaluation.
                    if (orderData.videodata[0].album != null) {
                        evaluate.putExtra(COURSE_ID, orderData.videodata[0].album!!.id)
                    } else {
                        evaluate.putExtra(COURSE_ID, orderData.videodata[0].video_id)
                    }
                    startActivityForResult(evaluate, 122)
                }
                UIUtils.getString(R.string.immediately_pay) -> {
                    val immediatelyPay = Intent(UIUtils.getContext(), ConfirmOrderActivity::class.java)
                    // The order object is cast to Parcelable so that it can travel as the
                    // ORDER_INFO extra.
                    immediatelyPay.putExtra(ORDER_INFO, orderData as Parcelable)
                    startActivityForResult(immediatelyPay, 138)
                }
                // Both this label and the one on the next line open the same course detail screen.
                UIUtils.getString(R.string.ask_friend) -> goToCourseDetails(orderData)
                UIUtils.getString(R.string.again_buy) -> goToCourseDetails(orderData)
                UIUtils.getString(R.string.confirm_receive) -> confirmReceive(orderData)
                UIUtils.getString(R.string.remind_send) -> remindSend(orderData)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the latest list request is disposed, because each reload overwrites
        // orderListSubscribe.
        refreshSubscribe?.dispose()
        orderListSubscribe?.dispose()
    }

    // Left empty; loading starts from onViewCreated instead.
    override fun lazyLoad() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from the course detail screen opened by goToCourseDetails with result code 115
        // closes the whole order activity.
        if (requestCode == 116 && resultCode == 115) {
            activity?.finish()
        }
        // Returning from the evaluation screen (122) or the payment screen (138) with any result
        // code posts a refresh event, which reloads every subscribed order tab.
        if (requestCode == 122) {
            RxBus.getDefault().post(ChangeOrderRefreshEvent())
        }
        if (requestCode == 138) {
            RxBus.getDefault().post(ChangeOrderRefreshEvent())
        }
    }
}
