/*
 * Shows one status of the user's coupons as a list that pages in ten at a time, with
 * pull-to-refresh and load-more. onViewCreated builds the adapter over the shared list and its
 * empty view, then initData reads the coupon type from the arguments and requests page 1. Each
 * response is handled on the main thread. Page 1 replaces the list and later pages append to it;
 * the page is then advanced and totalCount and currentCount are updated. onLoadMoreRequested
 * compares those two counts to decide between requesting the next page and ending load-more.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.view.RecycleviewCustomLoadMoreView
import com.ixneren.dxkt.modules.personal.adapter.MyCouponListAdapter
import com.ixneren.dxkt.modules.personal.domain.MyCouponMultipleItem
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.personal_fragment_my_coupon_list.*
import kotlinx.android.synthetic.main.personal_recycle_empty_view_my_contract.view.*

/**
 * @desc:我的优惠券列表
 */
class MyCouponListFragment : BaseFragment(), BaseQuickAdapter.RequestLoadMoreListener {

    // Next page to request: pull-to-refresh sets it back to 1, and it grows by one after each
    // response that carries data.
    var page = 1
    // The adapter works on this same list: a page-1 response clears it and later pages are added
    // to the end.
    private val list = ArrayList<MyCouponMultipleItem<*>>()
    // This is not a server total. After each response it is set to the list size, plus one when
    // the page came back with 10 or more items, so currentCount < totalCount means another page
    // may exist.
    private var totalCount: Int = 0 //总条数
    private var currentCount: Int = 0
    private lateinit var adapter: MyCouponListAdapter
    // Holds only the items of the most recent response; it is cleared and refilled each time.
    internal var currentPageList: MutableList<MyCouponMultipleItem<*>> = ArrayList()
    // Set from the arguments in initData and sent as the "type" request parameter.
    private var couponsType: Int = 0
    private lateinit var tvEmpty: TextView
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.personal_fragment_my_coupon_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun lazyLoad() {
    }

    private fun initView() {
        swiperefreshlayout.setColorSchemeResources(R.color.theme, bokecc.livesdk.R.color.black)
        swiperefreshlayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The reload waits one second before page is reset and data is requested again.
                recycleview.postDelayed(Runnable {
                    page = 1
                    initData()
                }, 1000)
            }
        })
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recycleview.layoutManager = layoutManager
        adapter = MyCouponListAdapter(list, activity!!)
        recycleview.adapter = adapter
        adapter.setEnableLoadMore(true)
        //------上拉加载更多-----------
        adapter.loadMoreView = RecycleviewCustomLoadMoreView()
        adapter.setOnLoadMoreListener(this, recycleview)
        val emptyView = LayoutInflater.from(context).inflate(R.layout.personal_recycle_empty_view_my_contract, null)
        emptyView.iv_empty.setBackgroundResource(R.drawable.empty_ic_no_data)
        tvEmpty = emptyView.tv_empty_view
        // The adapter shows this view while the list is empty; setEmptyViewText fills in its text
        // later.
        adapter.setEmptyView(emptyView)
    }

    fun initData() {
        val arguments = arguments
        // The fragment must be created with arguments, as getInstance does. A missing key yields
        // 0, for which setEmptyViewText changes nothing.
        this.couponsType = arguments!!.getInt(ARGUMENT_TYPE_KEY)
        setEmptyViewText()
        requestData()
    }

    /**
     * 请求网络
     */
    private fun requestData() {
        val params = HashMap<String?, String?>()
        val time = System.currentTimeMillis().toString()
        params["pagesize"] = 10.toString() + ""
        params["pageNum"] = page.toString() + ""
        params["type"] = this.couponsType.toString() + ""
        // The sign is computed over pagesize, pageNum and type, with time passed separately; hash
        // and time are put into the map only afterwards.
        val hash = EncryptUtils.generateSign(params, time, "YOUR_VIP_SALT")
        params["hash"] = hash
        params["time"] = time
        val call = RetrofitSingleton.getInstance().sApiService.getMyCouponList(params)
        // The request runs on the IO scheduler and the result is delivered on the main thread.
        disposables.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    if (swiperefreshlayout.isRefreshing) {
                        swiperefreshlayout.isRefreshing = false
                    }
                    // A response without data leaves the list, the page and the counts unchanged.
                    if (bean?.data != null && bean.data!!.data != null) {
                        if (page == 1) {
                            list.clear()
                        }
                        currentPageList.clear()
                        for (i in bean.data!!.data!!.indices) {
                            // The item type is the coupon type minus one, so expired (3) becomes
                            // 2.
                            list.add(MyCouponMultipleItem(this.couponsType - 1, bean.data!!.data!![i]))
                            currentPageList.add(MyCouponMultipleItem(this.couponsType - 1, bean.data!!.data!![i]))
                        }
                        // Later pages were already appended to the list the adapter holds, so a
                        // notify and loadMoreComplete are enough.
                        if (page == 1) {
                            adapter.setNewData(list)
                        } else {
                            adapter.notifyDataSetChanged()
                            adapter.loadMoreComplete()
                        }
                        page++
                        totalCount = if (bean.data != null && bean.data!!.data!!.size >= 10) list.size + 1 else list.size //总条数

                        currentCount = list.size
                    } else if (page > 1) {
                        adapter.loadMoreEnd(false)
                    }

                }, {
                    if (swiperefreshlayout.isRefreshing) {
                        swiperefreshlayout.isRefreshing = false
                    }
                    if (page > 1) {
                        adapter.loadMoreFail()
                    }
                }))
    }

    // Swipe refresh is disabled until the delayed check runs, so a refresh cannot start in the
    // meantime.
    override fun onLoadMoreRequested() {
        swiperefreshlayout?.let {
            it.isEnabled = false
        }
        recycleview.postDelayed(object : Runnable {
            override fun run() {
                if (currentCount >= totalCount) {
                    adapter.loadMoreEnd(false)//true为隐藏了“没有更多数据”字样
                } else {
                    requestData()
                }
                swiperefreshlayout?.let {
                    it.isEnabled = true
                }
            }
        }, 500)
    }

    companion object {
        val MYCOUPONS_PARAM_TYPE_UNUSE = 1 //未使用
        val MYCOUPONS_PARAM_TYPE_HAVE_USED = 2 //已使用
        val MYCOUPONS_PARAM_TYPE_EXPIRED = 3 //已过期
        private const val ARGUMENT_TYPE_KEY = "couponType"

        /**
         * initData reads the coupon type from the argument stored here.
         */
        fun getInstance(type: Int): MyCouponListFragment {
            val fragment = MyCouponListFragment()
            val bundle = Bundle()
            bundle.putInt(ARGUMENT_TYPE_KEY, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 根据不同状态显示不同内容
     */
    private fun setEmptyViewText() {
        var emptyText = ""
        when (this.couponsType) {
            MYCOUPONS_PARAM_TYPE_UNUSE -> emptyText = "暂无可用优惠券哦~"
            MYCOUPONS_PARAM_TYPE_HAVE_USED -> emptyText = "暂无已使用优惠券哦~"
            MYCOUPONS_PARAM_TYPE_EXPIRED -> emptyText = "暂无过期优惠券哦~"
            else -> return
        }
        tvEmpty.text = emptyText
    }
}
