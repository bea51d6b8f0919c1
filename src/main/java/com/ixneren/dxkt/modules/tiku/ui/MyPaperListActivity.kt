/*
 * Lists the user's paper categories, each with how many papers it holds, and opens a category's
 * papers when one is tapped. onCreate sets up the toolbar and list, then sends one signed request.
 * The response is filtered into MyPapersAdapterBean rows inside list, which is the same list the
 * adapter was built with. Tapping a row passes only the row's title to
 * MyPapersInOneClassifyActivity, which finds its own data by that title. An inflated empty view
 * shows while there are no rows.
 */
package com.ixneren.dxkt.modules.tiku.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.tiku.adapter.MyPaperListAdapter
import com.ixneren.dxkt.modules.tiku.domain.MyPapersAdapterBean
import com.ixneren.dxkt.modules.tiku.domain.MyPapersSimpleBean
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyPaperListActivity : BaseActivity() {

    /**
     * The adapter holds this list by reference, and resetData clears and refills it in place.
     */
    private var list = ArrayList<MyPapersAdapterBean>()

    /**
     * The adapter is built lazily on its first use in initView, once the activity can act as a
     * context.
     */
    private val listAdapter by lazy {
        MyPaperListAdapter(this, R.layout.item_my_paper, list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tiku_activity_my_paper_list)
        initTitleCenterToolbar("我的试卷")
        initView()
        requestData()
    }

    private fun initView() {
        findViewById<SwipeRefreshLayout>(R.id.srl_refresh_layout).setColorSchemeResources(R.color.theme, bokecc.livesdk.R.color.black)
        val layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_recycler_view)?.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_recycler_view)?.adapter = listAdapter

        val emptyView = LayoutInflater.from(context).inflate(R.layout.personal_recycle_empty_view_my_contract, null)
        val ivEmpty = emptyView.findViewById<ImageView>(R.id.iv_empty)
        val tvEmpty = emptyView.findViewById<TextView>(R.id.tv_empty_view)
        ivEmpty.setBackgroundResource(R.drawable.empty_ic_no_data)
        tvEmpty.text = "暂无数据"
        listAdapter?.emptyView = emptyView

        listAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            if (item is MyPapersAdapterBean) {
                val intent = Intent(this, MyPapersInOneClassifyActivity::class.java)
                // The title is the only key passed on. The next screen compares it exactly against
                // the server's category titles, so it must not be altered here.
                intent.putExtra("title", item.title)
                startActivity(intent)
            }
        }

    }

    private fun requestData() {
        val map = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        // The sign is generated while the map is still empty. hash and time are added afterwards,
        // so neither was in the map when generateSign was called.
        val sign = EncryptUtils.generateSign(map, time, "VIP_SALT_PLACEHOLDER")
        map.put("hash", sign)
        map.put("time", time)
        RetrofitSingleton.getInstance().getsApiService()
                .getMyPaperList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { t -> resetData(t) },
                        { _ -> }
                )

    }

    private fun resetData(bean: MyPapersSimpleBean?) {
        bean?.data?.let {
            // An empty or null data list returns early and keeps whatever rows are already shown.
            if (it.isEmpty()) {
                return
            }
            list.clear()
            for (item in it) {
                // Only categories with at least one paper are kept, and the one titled "全部" is
                // skipped. For example, entries with 3, 0 and 2 papers give two rows with counts 3
                // and 2.
                if (item?.papers != null && item.papers.isNotEmpty() && item.title != "全部") {
                    val adapterBean = MyPapersAdapterBean(item.papers.size, item.title)
                    list.add(adapterBean)
                }
                listAdapter.setNewData(list)
            }
        }
    }

}
