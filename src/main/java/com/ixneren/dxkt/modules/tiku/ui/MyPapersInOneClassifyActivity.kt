/*
 * Shows the papers the user has done within one category and opens a chosen paper for answering.
 * The category title arrives as the "title" intent extra. onResume sets the toolbar to that title
 * and requests the full paper data again. It then gives the adapter only the papers of the
 * category whose title equals it. If the title is missing or empty nothing is requested, so the
 * empty view stays.
 */
package com.ixneren.dxkt.modules.tiku.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.tiku.adapter.MyPapersInOneClassifyAdapter
import com.ixneren.dxkt.modules.tiku.domain.MyPapersInOneClassifyBean
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyPapersInOneClassifyActivity : BaseActivity() {

    /**
     * This is only the adapter's starting data, and nothing in this class adds to it.
     */
    private val dataList = ArrayList<MyPapersInOneClassifyBean.PapersBean>()
    private var papersAdapter: MyPapersInOneClassifyAdapter? = null
    private var title: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tiku_activity_my_papers_in_one_classify)
        title = intent.getStringExtra("title")
        initView()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning from DoProblemsActivity reloads the list.
        // TextUtils.isEmpty treats null and an empty title alike.
        if (!TextUtils.isEmpty(title)) {
            initTitleCenterToolbar(title)
            requestData()
        }
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.recycleview)?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        papersAdapter = MyPapersInOneClassifyAdapter(R.layout.item_my_paper_in_one_classify, dataList, context)
        val inflate = LayoutInflater.from(context).inflate(R.layout.tiku_empty_view, null)
        val img = inflate.findViewById<View>(R.id.img_emptyview) as ImageView
        img.setImageResource(R.mipmap.ktiku_refulse)
        val tv = inflate.findViewById<View>(R.id.tv_emptyview) as TextView
        tv.text = "你还未做过试卷哟,现在快去做一套~"
        papersAdapter?.setEmptyView(inflate)
        papersAdapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(context, DoProblemsActivity::class.java)
            val item = adapter.getItem(position)
            if (item is MyPapersInOneClassifyBean.PapersBean) {
                // The id is read through paper, _id and `$id`, and any of them may be null. In
                // that case a null id is put in the extra.
                intent.putExtra("id", item.paper?._id?.`$id`)
            }
            // This is sent on every tap, even when the item is not a PapersBean and no id was
            // added.
            intent.putExtra("type", 0)
            startActivity(intent)
        }
        findViewById<RecyclerView>(R.id.recycleview)?.adapter = papersAdapter
    }

    private fun requestData() {

        val map = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        // Signing works as in MyPaperListActivity: hash and time go into the map only after
        // generateSign has run on the empty map.
        val sign = EncryptUtils.generateSign(map, time, "VIP_SALT_PLACEHOLDER")
        map.put("hash", sign)
        map.put("time", time)
        RetrofitSingleton.getInstance().getsApiService()
                .getMyPapers(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { t ->
                            t?.data?.let {
                                // An empty data list ends this callback without touching the
                                // adapter.
                                if (it.size == 0) {
                                    return@subscribe
                                } else {
                                    for (i in it.indices) {
                                        // The title must match exactly. With categories A and B
                                        // and the title B, only B's papers are shown. If several
                                        // categories share the title, each match replaces the
                                        // adapter data, so the last one wins.
                                        if (it[i].title == title) {
                                            papersAdapter?.setNewData(it[i].papers)
                                        }
                                    }
                                }
                            }
                        },
                        { e -> e.printStackTrace() }
                )
    }
}
