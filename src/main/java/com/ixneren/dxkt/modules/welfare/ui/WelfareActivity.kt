/*
 * Lists welfare items in a RecyclerView and reloads them from the server whenever they may have
 * changed. The adapter is built over mWelfareList, and each successful response refills it through
 * replaceData. A reload happens at startup, when the adapter fires its getWelfareSucc callback,
 * and on every LoginStateEvent posted to RxBus. The RxBus subscription is disposed in onDestroy.
 */
package com.ixneren.dxkt.modules.welfare.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.RelativeLayout

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent
import com.ixneren.dxkt.modules.welfare.adapter.WelfareListAdapter
import com.ixneren.dxkt.modules.welfare.bean.WelfareListBean
import com.jaeger.library.StatusBarUtil
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_welfare.*

class WelfareActivity : BaseActivity() {

    private var mWelfareListAdapter: WelfareListAdapter? = null
    private val mWelfareList = ArrayList<WelfareListBean.Data>()
    // This is kept so the RxBus subscription can be disposed in onDestroy.
    private var subscribeRx: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welfare)
        StatusBarUtil.setTranslucentForImageView(this, 0, rl_toolbar)
        initRxBus()
        initView()
        initData()

    }
    /**
     * rxbus
     */
    private fun initRxBus() {
        // Each login-state event starts a new thread that waits one second and then requests the
        // list; the request itself subscribes on the io scheduler and delivers its result on the
        // main thread.
        subscribeRx = RxBus.getDefault()
                .toObservable(LoginStateEvent::class.java)
                .doOnNext { loginEvent ->
                    object : Thread(Runnable {
                        Thread.sleep(1000)
                        getWelfareListData()
                    }) {}.start()
                }
                .subscribe()
    }
    private fun initView() {
        setTopBackgroundHeight()
        mWelfareListAdapter= WelfareListAdapter(this@WelfareActivity, R.layout.item_welfare_layout, mWelfareList)
        rv_welfare.layoutManager=LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        rv_welfare.adapter=mWelfareListAdapter
        mWelfareListAdapter?.setOnGetWelfareSuccListener(object : WelfareListAdapter.OnGetWelfareSuccListener{
            override fun getWelfareSucc() {
                getWelfareListData()
            }

        })
        iv_back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }

        })
    }
    private fun initData() {
        getWelfareListData()
    }
    //get data
    internal fun getWelfareListData() {
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        // The sign is computed while params is still empty, with the timestamp passed separately;
        // only afterwards are hash and time put into the map that is sent.
        params["hash"] = EncryptUtils.generateSign(params, time, "YOUR_SIGN_KEY")
        params["time"] = time
        RetrofitSingleton.getInstance().getsApiService().getWelfareListData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<WelfareListBean> {
                    override fun accept(welfareBean: WelfareListBean) {
                        // A false status or null data leaves the current list unchanged.
                        if (welfareBean.status && welfareBean.data != null) {
                            mWelfareListAdapter?.replaceData(welfareBean.data)
                        }
                    }
                }, Consumer<Throwable> {
                    it.printStackTrace()
                })

    }
    private  fun setTopBackgroundHeight(){
        // The top background is 0.58667 of the width from UIUtils.getPhoneWid; a width of 1080 px
        // gives 633.6, which is truncated to 633.
        val viewHeight= (UIUtils.getPhoneWid()*0.58667).toInt()
        val layoutParam = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, viewHeight)
        iv_top_bg.layoutParams=layoutParam
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When a started activity returns 115, this screen passes the same code to its own caller
        // and closes, so the code travels up the stack.
        if(resultCode==115){
            this.setResult(115)
            finish()
        }
    }

    override fun onDestroy() {
        // Disposing stops later login events from starting reload threads once the activity is
        // gone.
        if (null != subscribeRx) {
            subscribeRx!!.dispose()
        }
        super.onDestroy()
    }
}
