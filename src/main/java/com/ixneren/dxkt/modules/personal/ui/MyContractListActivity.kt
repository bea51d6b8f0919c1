/*
 * Shows the signed-in user's contracts, loaded from the API in pages, and opens each one either to
 * view or to sign. onCreate builds the list and calls checkPhone, which fills phone. requestData
 * runs only when phone is non-empty. Each response goes to setData, which changes the list the
 * adapter shares, advances page and updates currentCount and totalCount. onLoadMoreRequested
 * compares those two counts to decide between fetching again and ending load-more. A tap sends a
 * signed contract to PDFActivity and an unsigned one to ImageAdapterWebview through its sign_link.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.coursecenter.ui.PDFActivity
import com.ixneren.dxkt.modules.home.ui.ImageAdapterWebview
import com.ixneren.dxkt.modules.personal.adapter.MyContractListAdapter
import com.ixneren.dxkt.modules.personal.domain.MyContractListBean
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

class MyContractListActivity : BaseActivity(), BaseQuickAdapter.RequestLoadMoreListener {

    private var currentCount: Int = 0
    private var totalCount: Int = 0
    private var page = 1
    /**
     * Backing list shared with the adapter and the click listener; setData changes it in place, so
     * positions from clicks index straight into it.
     */
    private var list = arrayListOf<MyContractListBean.DataList.DataItem>()
    private var currentPageList = arrayListOf<MyContractListBean.DataList.DataItem>()
    private var phone: String = ""
    /**
     * Lazy, so the adapter is built on first use in initView and wraps this same list instance.
     */
    private val listAdapter: MyContractListAdapter by lazy {
        MyContractListAdapter(R.layout.personal_recycle_item_my_contract, list)
    }
    private val onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
            println(list[position].sign_link)
            // 查看合同
            if (list[position].yifang_signed == 1) {//  是否已签 1 是 0否
                if (list[position].download_url != null) {
                    var intent = Intent(context, PDFActivity::class.java)
                    intent.putExtra("material_file_url", list[position].download_url)
                    // The viewer title is the contract name plus the extension, e.g. "A" becomes
                    // "A.pdf".
                    intent.putExtra("attach_name", list[position].contract_name + ".pdf")// 标题
                    startActivity(intent)
                } else {
                    ToastUtils.showShort(this@MyContractListActivity, "合同下载地址为空", NewPersonalCenterFragment.personalCenterToastStyle)
                }
            } else {
                if (list[position].sign_link != null) {
                    var intent = Intent(context, ImageAdapterWebview::class.java)
                    intent.putExtra("url", list[position].sign_link)
                    intent.putExtra("isAddIndex", "no")
                    startActivity(intent)
                } else {
                    ToastUtils.showShort(this@MyContractListActivity, "合同签署地址为空", NewPersonalCenterFragment.personalCenterToastStyle)
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_my_contract_list)
        initTitleCenterToolbar(UIUtils.getString(R.string.personal_my_contract))
        initView()
        // Without a phone no request is made, so only the empty view shows.
        if (checkPhone()) {
            requestData()
        }
    }

    private fun initView() {
        findViewById<SwipeRefreshLayout>(R.id.srl_refresh_layout).setColorSchemeResources(R.color.theme, R.color.black)
        findViewById<SwipeRefreshLayout>(R.id.srl_refresh_layout).setOnRefreshListener {
            page = 1
            if (!TextUtils.isEmpty(phone)) {
                requestData()
            } else {
                findViewById<SwipeRefreshLayout>(R.id.srl_refresh_layout).isRefreshing = false
            }
        }
        findViewById<RecyclerView>(R.id.rv_recycler_view).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_recycler_view).adapter = listAdapter
        listAdapter.onItemClickListener = onItemClickListener
        listAdapter.setOnLoadMoreListener(this, findViewById<RecyclerView>(R.id.rv_recycler_view))
        listAdapter.emptyView = LayoutInflater.from(this).inflate(R.layout.personal_recycle_empty_view_my_contract, null)
    }

    private fun requestData() {
        var map = HashMap<String, String>()
        var nowTime = System.currentTimeMillis().toString()
        map.put("pagesize", "10")
        map.put("pageNum", page.toString())
        map.put("phone", phone)
        // The sign covers pagesize, pageNum, phone and the timestamp, because hash and time are
        // added to the map only after it is computed.
        var hash = EncryptUtils.generateSign(map, nowTime, "YOUR_VIP_SALT")
        map.put("hash", hash)
        map.put("time", nowTime)
        RetrofitSingleton.getInstance().getsApiService().getMyContractList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    if (findViewById<SwipeRefreshLayout>(R.id.srl_refresh_layout).isRefreshing) {
                        findViewById<SwipeRefreshLayout>(R.id.srl_refresh_layout).isRefreshing = false
                    }
                    setData(bean)
                }, { _ ->
                    if (findViewById<SwipeRefreshLayout>(R.id.srl_refresh_layout).isRefreshing) {
                        findViewById<SwipeRefreshLayout>(R.id.srl_refresh_layout).isRefreshing = false
                    }
                    if (page > 1) {
                        listAdapter.loadMoreFail()
                    }
                })
    }

    private fun setData(bean: MyContractListBean) {
        // A failed status with a non-empty message shows the message and finishes the activity,
        // but execution still continues into the data checks below.
        if (!bean.status) {
            var message = bean.message
            if (message != null && !TextUtils.isEmpty(message)) {
                ToastUtils.showShort(this, message, NewPersonalCenterFragment.personalCenterToastStyle)
                finish()
            }
        }
        // A null or empty payload returns early, leaving page, list and both counts unchanged.
        if (null == bean.data || null == bean.data.data) {
            return
        }
        if (bean.data.data.isEmpty()) {
            if (page > 1) {
                listAdapter.loadMoreEnd(false)
            }
            return
        }
        // The first page replaces earlier items, and later pages append.
        if (page == 1) {
            list.clear()
        }
        // currentPageList holds only the items from this response.
        currentPageList.clear()
        for (i in 0..bean.data.data.size - 1) {
            list.add(bean.data.data[i])
            currentPageList.add(bean.data.data[i])
        }
        // The first page hands the list over with setNewData; later pages notify the change and
        // mark load-more complete.
        if (page == 1) {
            listAdapter.setNewData(list)
        } else {
            listAdapter.notifyDataSetChanged()
            listAdapter.loadMoreComplete()
        }
        page++
        if (null != bean.data && bean.data.data.size >= 10) {
            totalCount = list.size + 1
        } else {
            totalCount = list.size
        }
        currentCount = list.size
    }

    override fun onLoadMoreRequested() {
        // Swipe refresh stays disabled for the 500 ms delay so it can't overlap load-more, and it
        // is re-enabled once the delayed check has run.
        findViewById<SwipeRefreshLayout>(R.id.srl_refresh_layout).isEnabled = false
        findViewById<RecyclerView>(R.id.rv_recycler_view).postDelayed({
            if (currentCount >= totalCount) {
                listAdapter.loadMoreEnd(false)
            } else {
                requestData()
            }
            findViewById<SwipeRefreshLayout>(R.id.srl_refresh_layout).isEnabled = true
        }, 500)
    }

    private fun checkPhone(): Boolean {
        var sp = SharedPreferenceUtil.getInstance()
        var user = sp.user
        // The phone is taken only from a user with uid above 0; otherwise it stays empty and the
        // bind-phone toast shows.
        if (null != user && user.uid > 0) {
            phone = user.phone
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(this, "请先绑定手机号", NewPersonalCenterFragment.personalCenterToastStyle)
            return false
        }
        return true
    }
}
