/*
 * Lists the free courses for one learning direction, identified by the tag_id passed through
 * create(). onCreate reads that id from the arguments, and onViewCreated sets up the RecyclerView
 * and adapter before firing the signed request. A non-empty response replaces the adapter's data
 * on the main thread. The hosting activity must be a BaseActivity, because the adapter, the
 * loading text and loadingDismiss all cast activity to it.
 */
package com.ixneren.dxkt.modules.teacher.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.teacher.adapter.TeacherFreeCourseListAdapter
import com.ixneren.dxkt.modules.teacher.domain.TeacherFreeCourseListBean
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.teacher_fragment_free_course_list.*

class TeacherFreeCourseListFragment : BaseFragment() {
    companion object {
        private val TAG_ID = "tag_id"
        /**
         * Keeping tag_id in the arguments bundle lets a fragment that the system recreates still
         * read it in onCreate; create() is the only shown path that sets TAG_ID.
         */
        fun create(tagId: String): TeacherFreeCourseListFragment {
            val teacherHomeFragment = TeacherFreeCourseListFragment()
            val bundle = Bundle()
            bundle.putString(TAG_ID, tagId)
            teacherHomeFragment.arguments = bundle
            return teacherHomeFragment
        }
    }

    private var courseListAdapter: TeacherFreeCourseListAdapter? = null
    private var tagId = ""
    private var freeCourseDisposable: Disposable? = null
    // Starts empty and is the list the adapter is first built with; a successful response replaces
    // it with the server's list.
    private var courseDataList = ArrayList<TeacherFreeCourseListBean.DataBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires arguments that contain TAG_ID, so the fragment must be built through create().
        tagId = arguments!!.getString(TAG_ID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.teacher_fragment_free_course_list, container, false)
    }

    override fun lazyLoad() {

    }

    override fun onDestroyView() {
        freeCourseDisposable?.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // initView must run first, because the response callback calls setNewData on
        // courseListAdapter.
        requestFreeCourseList()
    }

    /**
     * description ：初始化控件
     */
    private fun initView() {
        rv_recycler_view!!.layoutManager = LinearLayoutManager(context)
        courseListAdapter = TeacherFreeCourseListAdapter(R.layout.teacher_recyce_item_free_courses_container, courseDataList, activity!! as BaseActivity)

        // Inflated with no parent, given this list's text and then attached as the adapter's empty
        // view.
        val emptyView = LayoutInflater.from(activity).inflate(R.layout.personal_recycle_empty_view_my_contract, null)
        val tvEmptyView = emptyView.findViewById(R.id.tv_empty_view) as TextView
        tvEmptyView.text = "暂无相关内容~"
        courseListAdapter!!.emptyView = emptyView
        rv_recycler_view.adapter = courseListAdapter
    }

    /**
     * 获取课程列表
     */
    private fun requestFreeCourseList() {
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        params["tag_id"] = tagId
        // Only tag_id is in the map when the sign is computed; hash and time are added afterwards
        // and are sent outside the signed input.
        val sign = EncryptUtils.generateSign(params, time, com.ixneren.dxkt.common.utils.Constants.VIP_SALT)
        params["hash"] = sign
        params["time"] = time
        (activity as BaseActivity).loadingDialog.setTitleText("正在加载...")
        freeCourseDisposable = RetrofitSingleton.getInstance().sApiService.getTeacherFreeVideos(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(object : Consumer<Throwable> {
                    // Dismisses the loading dialog on failure, just as the success path does.
                    override fun accept(t: Throwable?) {
                        (activity as BaseActivity).loadingDismiss()
                    }
                })
                .subscribe(object : Consumer<TeacherFreeCourseListBean> {
                    override fun accept(t: TeacherFreeCourseListBean?) {
                        (activity as BaseActivity).loadingDismiss()
                        // A null or empty list keeps the data already shown; a response with 3
                        // courses swaps all 3 in at once through setNewData.
                        if (t?.data != null && t.data!!.size > 0) {
                            courseDataList = t.data!!
                            courseListAdapter!!.setNewData(courseDataList)
                        }
                    }
                }, object : Consumer<Throwable> {
                    // The loading dialog is already dismissed in doOnError.
                    override fun accept(t: Throwable?) {
                    }
                })
    }
}
