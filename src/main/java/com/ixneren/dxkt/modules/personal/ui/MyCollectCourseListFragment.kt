/*
 * Shows the user's collected courses as a list of courses, each holding its sections as sub-items.
 * onViewCreated runs initView, which binds the adapter to the shared list and sets an empty view,
 * and then initData, which sends a signed request. The result arrives on the main thread, and the
 * list is cleared and refilled by resetData. The adapter is then notified. The adapter reads the
 * same list instance that resetData fills.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.personal.adapter.MyCollectCourseListAdapter
import com.ixneren.dxkt.modules.personal.domain.MyCollectCourseListBean
import com.ixneren.dxkt.modules.personal.domain.MyCollectItemCourseBean
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.personal_fragment_my_collect_course_list.*

class MyCollectCourseListFragment : BaseFragment() {

    companion object {
        fun create(): MyCollectCourseListFragment {
            return MyCollectCourseListFragment()
        }
    }

    private var adapter: MyCollectCourseListAdapter? = null
    // This instance is handed to the adapter, so it must be changed in place and never reassigned,
    // or the adapter would keep showing the old contents.
    private val list = ArrayList<MultiItemEntity>()
    private var tvEmpty: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.personal_fragment_my_collect_course_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        //设置垂直滚动
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rv_recycler_view!!.layoutManager = layoutManager
        ((rv_recycler_view!!.itemAnimator) as SimpleItemAnimator).supportsChangeAnimations = false
        adapter = MyCollectCourseListAdapter(activity as BaseActivity, list)
        rv_recycler_view!!.adapter = adapter
        // Shown by the adapter whenever the list is empty, including after a failed or empty
        // response.
        val emptyView = LayoutInflater.from(context).inflate(R.layout.personal_recycle_empty_view_my_contract, null)
        tvEmpty = emptyView.findViewById(R.id.tv_empty_view)
        tvEmpty!!.text = "暂无相关课程"
        adapter!!.setEmptyView(emptyView)
    }

    private fun initData() {
        val params = HashMap<String, String>()
        val currentTime = System.currentTimeMillis().toString()
        // params is still empty when signed, so the time entry is not part of generateSign's
        // input. Adding time before this line would change the hash.
        params["hash"] = EncryptUtils.generateSign(params, currentTime, com.ixneren.dxkt.common.utils.Constants.VIP_SALT)
        params["time"] = currentTime
        RetrofitSingleton.getInstance().getsApiService()
                .getCollectCourseList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { myCollectCourseListBean: MyCollectCourseListBean ->
                    list.clear()
                    // The return value is ignored; only resetData's side effect of filling list
                    // matters here.
                    resetData(myCollectCourseListBean.data.data)
                    adapter!!.notifyDataSetChanged()
                }, Consumer { throwable: Throwable ->
                    throwable.printStackTrace()
                })
    }

    // Loading is done in onViewCreated, so this hook does nothing.
    override fun lazyLoad() {}

    //把课程信息写入各小节，并将小节作为子项挂到课程下，再加入列表
    private fun resetData(courseList: List<MyCollectItemCourseBean>?): List<MyCollectItemCourseBean>? {
        // On null or empty input nothing is added, so list stays cleared and the empty view shows.
        if (courseList == null) return null
        if (courseList.isEmpty()) return null
        val myCollectItemCourseList = ArrayList<MyCollectItemCourseBean>()
        for (course in courseList) {
            // A course with no sections is skipped and not shown at all.
            if (course == null || course.jies == null || course.jies.size <= 0) continue
            for (courseSection in course.jies) {
                // Each section copies its course's fields so a section row carries the course data
                // without a parent lookup.
                courseSection.courseId = course.id
                courseSection.courseImg = course.cover_big_id
                courseSection.courseTitle = course.video_title
                courseSection.kctype = course.kctype
                courseSection.uctime = course.uctime
                courseSection.show_tag_name = course.show_tag_name
                course.addSubItem(courseSection)
            }
            // Only the course goes into list; its sections reach the adapter as sub-items. For
            // example, courses A with 3 sections and B with none give list one entry, A, with 3
            // sub-items.
            list.add(course)
            myCollectItemCourseList.add(course)
        }
        return myCollectItemCourseList
    }

}
