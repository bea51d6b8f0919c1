/*
 * Lists the user's activities in a vertical RecyclerView and opens the detail screen for whichever
 * entry is tapped. onCreate sets the toolbar title, wires the adapter to a list the activity owns,
 * and requests every activity tied to the stored user's phone number. The request runs on the IO
 * scheduler and its result is delivered on the main thread, where any items are appended to the
 * adapter.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.acitivty.ui.ActivityDetailActivity
import com.ixneren.dxkt.modules.personal.adapter.MyActivityListAdapter
import com.ixneren.dxkt.modules.personal.domain.MyActivityListBean
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_my_activity.*

class MyActivityActivity : BaseActivity(){

    // This list backs the adapter, which is constructed with this same instance, so the adapter's
    // data lives here.
    private val mActivityList: MutableList<MyActivityListBean.Data.Data_2> = mutableListOf()
    private var mActivityListAdapter: MyActivityListAdapter = MyActivityListAdapter(R.layout.item_my_activity_layout, mActivityList)

     override fun onCreate(savedInstanceState: Bundle?) {
         super.onCreate(savedInstanceState)
         setContentView(R.layout.activity_my_activity)
         initTitleCenterToolbar("我的活动")
         initView()
         initData()
     }

    private fun initView() {
        rv_activity_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_activity_list.adapter = mActivityListAdapter
        // This layout is shown while the adapter has no items, for example before the response
        // arrives or when it holds none.
        mActivityListAdapter.setEmptyView(UIUtils.inflate(R.layout.data_empty_layout))
        mActivityListAdapter.setOnItemClickListener { adapter, view, position ->
            val data: MyActivityListBean.Data.Data_2 = adapter.getItem(position) as MyActivityListBean.Data.Data_2
            val intent = Intent(this, ActivityDetailActivity::class.java)
            intent.putExtra("activity_id", data.id)
            startActivity(intent)
        }
    }

    private fun initData() {
        getMyActivityListData()
    }

    private fun getMyActivityListData() {
        // The query asks for type "all" for the phone number saved for the current user.
        val map: MutableMap<String, String> = HashMap()
        map["type"] = "all"
        map["phone"] = SharedPreferenceUtil.getInstance().user.phone
        RetrofitSingleton.getInstance().getsApiService().getMyActivityListData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Items are appended only when both data levels are non-null. Because this
                    // runs once, from onCreate, the list starts empty and ends up holding exactly
                    // the response's items.
                    if(it.data?.data!=null){
                        mActivityListAdapter.addData(it.data?.data)
                    }
                }, {
                    it.printStackTrace()
                })
    }
}
