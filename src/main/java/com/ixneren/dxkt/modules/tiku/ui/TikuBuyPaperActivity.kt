package com.ixneren.dxkt.modules.tiku.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import com.alipay.sdk.app.PayTask
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.renraro.alipay.sdk.pay.PayResult
import com.ixneren.dxkt.common.utils.PayUtils
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.modules.tiku.domain.TikuCreateOrderBean
import com.ixneren.dxkt.modules.tiku.event.EventBuyPaperSuccess
import com.valtarix.ixneren.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.net.URLEncoder

/**
 * 购买试卷: shows the price of a paid exam paper and buys it. "立即购买" creates the paper order
 * (tikuCreateOrder, signed like the other question-bank requests), then pays it with Alipay; when
 * Alipay reports success (9000) the bought paper's id is posted as [EventBuyPaperSuccess], so the
 * paper list turns its button into "开始做题", and the screen closes.
 */
class TikuBuyPaperActivity : BaseActivity() {

    private var paperId: String? = null
    private var price: String? = null
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tiku_activity_buy_paper)
        initTitleCenterToolbar(getString(R.string.tiku_buy_paper_title))
        paperId = intent.getStringExtra(EXTRA_PAPER_ID)
        price = intent.getStringExtra(EXTRA_PRICE)
        findViewById<TextView>(R.id.tv_paper_price).text = "¥" + (price ?: "0")
        findViewById<TextView>(R.id.tv_total_price).text = "¥" + (price ?: "0")
        findViewById<TextView>(R.id.tv_submit).setOnClickListener { createOrder() }
    }

    /** Asks the server for an order of this paper; its id is what Alipay is asked to pay. */
    private fun createOrder() {
        if (TextUtils.isEmpty(paperId)) {
            ToastUtil.showShort("试卷信息有误")
            return
        }
        loadingDialog.setTitleText("正在创建订单...")
        loadingDialog.show()
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        params["paper_id"] = paperId!!
        params["price"] = price ?: ""
        params["source"] = "app"
        val hash = EncryptUtils.generateSign(params, time, "YOUR_VIP_SALT")
        params["hash"] = hash
        params["time"] = time
        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .tikuCreateOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean: TikuCreateOrderBean? ->
                    loadingDismiss()
                    val orderId = bean?.data?.`$id`
                    if (bean != null && bean.status && !TextUtils.isEmpty(orderId)) {
                        payWithAlipay(orderId!!)
                    } else {
                        ToastUtil.showShort(if (TextUtils.isEmpty(bean?.message)) "创建订单失败" else bean!!.message)
                    }
                }, {
                    loadingDismiss()
                    ToastUtil.showShort("创建订单失败，请检查网络")
                }))
    }

    private fun payWithAlipay(orderId: String) {
        val orderInfo = PayUtils.getOrderInfo("示例网试卷", "示例网题库试卷", price, orderId)
        val sign = URLEncoder.encode(PayUtils.sign(orderInfo), "UTF-8")
        val payInfo = "$orderInfo&sign=\"$sign\"&sign_type=\"RSA\""
        // PayTask.pay blocks until Alipay answers, so it runs off the main thread
        disposables.add(Observable.fromCallable { PayTask(this@TikuBuyPaperActivity).pay(payInfo, true) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    val status = PayResult(result).resultStatus
                    when {
                        TextUtils.equals(status, "9000") -> {
                            ToastUtil.showShort("购买成功")
                            RxBus.getDefault().post(EventBuyPaperSuccess(paperId))
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                        TextUtils.equals(status, "8000") -> ToastUtil.showShort("支付结果确认中")
                        else -> ToastUtil.showShort("支付失败")
                    }
                }, {
                    ToastUtil.showShort("支付失败")
                }))
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_PAPER_ID = "paper_id"
        private const val EXTRA_PRICE = "price"

        /** Opens the purchase of paper [paperId] at [price] (yuan, as the paper list shows it). */
        @JvmStatic
        fun start(activity: Activity, paperId: String?, price: String?) {
            val intent = Intent(activity, TikuBuyPaperActivity::class.java)
            intent.putExtra(EXTRA_PAPER_ID, paperId)
            intent.putExtra(EXTRA_PRICE, price)
            activity.startActivity(intent)
        }
    }
}
