/*
 * Loads the entrance test papers for the "paper_id" intent extra and shows them in a vertical
 * RecyclerView. onCreate builds the view and adapter first, then starts the request, then sets the
 * back button. The request signs its parameters with a timestamp, runs on the io scheduler and
 * passes its result to setData on the main thread. setData refills the list that the adapter
 * already holds, adding a leading item, one numbered item per paper and a trailing item, and then
 * notifies the adapter.
 */
package com.ixneren.dxkt.modules.vipwritten.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.vipwritten.adapter.VipWrittenEntranceTestAdapter
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenEntranceTestMultipleItem
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenItemEntranceTestBean
import com.jaeger.library.StatusBarUtil
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 考研vip书面-入学测试
 */

class VipWrittenEntranceTestActivity : BaseActivity() {

    private var rvPaperList: RecyclerView? = null
    private var adapter: VipWrittenEntranceTestAdapter?=null
    private var disposable: Disposable? = null
    /**
     * The adapter is given this same list instance, so it is changed in place with clear and add
     * rather than replaced; a new list would leave the adapter showing the old one.
     */
    internal var list=mutableListOf<VipWrittenEntranceTestMultipleItem<*>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vip_written_activity_entrance_test)

        val paper_id = intent.getStringExtra("paper_id")
        initView()
        // initView runs before requestData so that adapter is set when setData dereferences it
        // with !!.
        requestData(paper_id)
        setListener()

    }

    private fun initView() {
        StatusBarUtil.setTranslucentForImageView(this@VipWrittenEntranceTestActivity, 0, findViewById(R.id.rv_paper_list))
        rvPaperList = findViewById(R.id.rv_paper_list)
        val manager = LinearLayoutManager(context)
        rvPaperList!!.layoutManager = manager
        adapter= VipWrittenEntranceTestAdapter(list,context)
        rvPaperList!!.adapter = adapter

    }

    private fun requestData(paper_id: String) {
        val params: MutableMap<String, String> = HashMap()
        val timeStamp = System.currentTimeMillis().toString()
        params["paper_id"] = paper_id
        val key = "<VIP_SALT>"
        // The sign is computed while params holds only paper_id, before hash and time are added,
        // so those two keys are not part of the signed map; the timestamp is passed to
        // generateSign separately.
        val generateSign = EncryptUtils.generateSign(params, timeStamp, key)

        params["hash"] = generateSign
        params["time"] = timeStamp

        disposable = RetrofitSingleton.getInstance().getsApiService().getEntranceTestPaperList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { t ->

                    setData(t)
                }, Consumer<Throwable> { e -> e.printStackTrace() })

    }

    private fun setData(bean: VipWrittenItemEntranceTestBean) {
        list.clear()
        // A false status that comes with a message shows that message and finishes the activity.
        if (!bean.isStatus&&!TextUtils.isEmpty(bean?.message)){
            ToastUtil.showShort(bean?.message)
            this@VipWrittenEntranceTestActivity.finish()
            return
        }
        if (bean.data.size==0) return
        var index=0
        // leading item of type 0, then one item per paper, then a trailing item of type 3
        list.add(VipWrittenEntranceTestMultipleItem(0,null))
        repeat(bean.data.size){
            index++
            bean.data[it].paper=index.toString()+"."+bean.data[it].paper
            // A paper with a null or empty record_id becomes type 1, and one with a record id
            // becomes type 2; two papers give four items typed 0, 1 or 2, 1 or 2, then 3.
            if (TextUtils.isEmpty(bean.data[it].record_id)){
                list.add(VipWrittenEntranceTestMultipleItem(1,bean.data[it]))
            }else{
                list.add(VipWrittenEntranceTestMultipleItem(2,bean.data[it]))
            }
        }
        list.add(VipWrittenEntranceTestMultipleItem(3,null))
        adapter!!.notifyDataSetChanged()
    }

    private fun setListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }
}
