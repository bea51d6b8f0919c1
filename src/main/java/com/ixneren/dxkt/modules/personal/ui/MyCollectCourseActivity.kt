/*
 * Lists the user's collected courses, each with its collected sections grouped under it as
 * sub-items. onCreate wires the back button, sets up the RecyclerView with an adapter over list
 * and an empty view, then initData sends one signed request. On the main thread the response
 * clears list, resetData copies course fields onto every section and appends each course that has
 * sections, and only then is the adapter notified. The adapter and resetData share list, so it has
 * to be refilled before notifyDataSetChanged runs.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.widget.TextView

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.personal.adapter.MyCollectCourseListAdapter
import com.ixneren.dxkt.modules.personal.domain.MyCollectCourseListBean
import com.ixneren.dxkt.modules.personal.domain.MyCollectItemCourseBean
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.personal_activity_my_collect_course.*

class MyCollectCourseActivity : BaseActivity() {

    private var adapter: MyCollectCourseListAdapter? = null
    private var tvEmpty: TextView? = null//数据为空显示的提示文本
    private var disposable: Disposable? = null


    // Owned by the activity and read directly by the adapter; resetData is the only place that
    // adds to it.
    private val list = ArrayList<MultiItemEntity>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_my_collect_course)
        initListener()
        initView()
        initData()
    }

    private fun initListener() {
        iv_back.setOnClickListener { finish() }
    }

    private fun initView() {
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rv_recycler_view.layoutManager = layoutManager
        (rv_recycler_view.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter = MyCollectCourseListAdapter(this, list)
        rv_recycler_view.adapter = adapter

        // Inflated without a parent and handed to the adapter as its empty view, shown while list
        // holds no items.
        val footView = LayoutInflater.from(context).inflate(R.layout.personal_recycle_empty_view_my_contract, null)
        tvEmpty = footView.findViewById(R.id.tv_empty_view)
        tvEmpty!!.text = "暂无相关课程"
        adapter!!.emptyView = footView
    }

    private fun initData() {
        val param = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        // The map is still empty here, so generateSign receives only the timestamp and salt
        // besides it.
        val hash: String = EncryptUtils.generateSign(param, time, "YOUR_VIP_SALT")
        param["hash"] = hash
        param["time"] = time

        disposable = RetrofitSingleton.getInstance().getsApiService().getCollectCourseList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<MyCollectCourseListBean> {
                    override fun accept(bean: MyCollectCourseListBean) {
                        // Cleared before refilling; without it a repeat response would add every
                        // course a second time.
                        list.clear()
                        resetData(bean.data.data)
                        adapter!!.notifyDataSetChanged()
                    }
                }, Consumer<Throwable> { })
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    //解析数据
    private fun resetData(courseList: List<MyCollectItemCourseBean>?): List<MyCollectItemCourseBean>? {
        // Null or empty input adds nothing to list and returns null, leaving the empty view
        // visible.
        if (courseList != null && !courseList.isEmpty()) {
            val data = ArrayList<MyCollectItemCourseBean>()
            val size = courseList.size
            for (i in 0 until size) {
                val myCollectItemCourseBean = courseList[i]
                // Courses whose jies is null or empty are skipped entirely; for input A with 2
                // sections and B with 0, only A enters list, carrying 2 sub-items.
                if (myCollectItemCourseBean?.jies != null && myCollectItemCourseBean.jies.size > 0) {
                    val subSize = myCollectItemCourseBean.jies.size
                    for (j in 0 until subSize) {
                        val myCollectItemSectionBean = myCollectItemCourseBean.jies[j]
                        // Each section receives its course's id, cover, title, kctype, uctime and
                        // show_tag_name, so a section row has the course details without reaching
                        // its parent.
                        myCollectItemSectionBean.courseId = myCollectItemCourseBean.id
                        myCollectItemSectionBean.courseImg = myCollectItemCourseBean.cover_big_id
                        myCollectItemSectionBean.courseTitle = myCollectItemCourseBean.video_title
                        myCollectItemSectionBean.kctype = myCollectItemCourseBean.kctype
                        myCollectItemSectionBean.uctime = myCollectItemCourseBean.uctime
                        myCollectItemSectionBean.show_tag_name = myCollectItemCourseBean.show_tag_name
                        // Attaches the section to its course as a sub-item of the course row.
                        myCollectItemCourseBean.addSubItem(myCollectItemSectionBean)
                    }
                    list.add(myCollectItemCourseBean)
                    data.add(myCollectItemCourseBean)
                }
            }
            // Holds the same courses that were appended to list, in the same order.
            return data
        }
        return null
    }

    companion object {

        /**
         * Opens this screen from any Context.
         */
        fun start(context: Context) {
            val intent = Intent(context, MyCollectCourseActivity::class.java)
            context.startActivity(intent)
        }
    }
}
