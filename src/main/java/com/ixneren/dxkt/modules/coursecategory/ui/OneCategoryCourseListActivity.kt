/*
 * Shows the courses under one category path as a vertical list. Callers open the screen through
 * start, which packs the codes, the major and the title into intent extras. onCreate reads them
 * back, sets the toolbar title, builds the RecyclerView and adapter, then makes one request. The
 * request runs on the io scheduler and delivers on the main thread. There the loading dialog is
 * dismissed, groups with no items are dropped, and the adapter's data is replaced.
 */
package com.ixneren.dxkt.modules.coursecategory.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.coursecategory.adapter.CourseOneCategoryCourseListRootAdapter
import com.ixneren.dxkt.modules.coursecategory.bean.CourseOneCategoryCourseListBean
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OneCategoryCourseListActivity : BaseActivity() {

    private var courseListAdapter: CourseOneCategoryCourseListRootAdapter? = null

    private var showMajor: String? = null
    private var majorCode: String? = null // 专业
    private var firstCode: String? = null
    private var secondCode: String? = null
    private var thirdCode: String? = null
    private var thirdName: String? = null // 标题名称

    /**
     * The adapter receives this list when it is built; it is cleared and refilled on each
     * non-empty response.
     */
    private val courseDataList = ArrayList<CourseOneCategoryCourseListBean.DataBean>()

    companion object {
        // The bundle keys must match the getStringExtra keys in onCreate. thirdName is the only
        // nullable argument, so the toolbar title may be null.
        fun start(context: Context, firstCode: String, secondCode: String, thirdCode: String, majorCode: String, showMajor: String, thirdName: String?) {
            val intent = Intent(context, OneCategoryCourseListActivity::class.java)
            val bundle = Bundle()
            bundle.putString("showMajor", showMajor)
            bundle.putString("majorCode", majorCode)
            bundle.putString("firstCode", firstCode)
            bundle.putString("secondCode", secondCode)
            bundle.putString("thirdCode", thirdCode)
            bundle.putString("thirdName", thirdName)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_list_for_one_category)
        majorCode = intent.getStringExtra("majorCode")
        firstCode = intent.getStringExtra("firstCode")
        secondCode = intent.getStringExtra("secondCode")
        thirdCode = intent.getStringExtra("thirdCode")
        showMajor = intent.getStringExtra("showMajor")
        thirdName = intent.getStringExtra("thirdName")
        initTitleCenterToolbar(thirdName)
        initView()
        // initView must run first, because the response callbacks dereference courseListAdapter
        // with !!.
        filterCourse()



    }


    private fun initView() {
        // Each findViewById looks up the same RecyclerView. Change animations are switched off on
        // the next line, so refreshed items are not animated.
        findViewById<RecyclerView>(R.id.rv_course_list)!!.layoutManager = LinearLayoutManager(this)
        (findViewById<RecyclerView>(R.id.rv_course_list)!!.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        courseListAdapter = CourseOneCategoryCourseListRootAdapter(R.layout.course_one_category_recyce_item_course_container, courseDataList,this)
        findViewById<RecyclerView>(R.id.rv_course_list)!!.adapter = courseListAdapter
    }


    private fun filterCourse(){
        // Only updates the dialog text when the activity is not finishing and a dialog exists; it
        // does not show the dialog here.
        if (!isFinishing && loadingDialog != null) {
            loadingDialog!!.titleText = "正在加载..."
        }
        // A missing or empty stored token is sent as null rather than as an empty string.
        val token = if (TextUtils.isEmpty(SharedPreferenceUtil.getInstance().user.token)) {
            null
        } else {
            SharedPreferenceUtil.getInstance().user.token
        }
        RetrofitSingleton.getInstance().getsApiService().getCourseListByCategoryCode(
                token,
                firstCode,
                secondCode,
                thirdCode,
                majorCode,
                1,
                1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // Errors only dismiss the dialog. The empty error consumer in subscribe keeps
                    // RxJava from passing the error to its global handler.
                    loadingDismiss()
                }
                .subscribe({ courseOneCategoryCourseListBean ->
                    loadingDismiss()
                    // A null or empty data list shows an empty list in the adapter.
                    if (null != courseOneCategoryCourseListBean.data && courseOneCategoryCourseListBean.data!!.size > 0) {
                        setCourseData(courseOneCategoryCourseListBean.data!!)
                    } else {
                        courseListAdapter!!.setNewData(ArrayList())
                    }
                }, {
                    // already handled in doOnError
                })
    }


    /**
     * Clears first so results never pile up. For example, groups holding 3 items, 0 items and null
     * items leave only the first group in courseDataList.
     */
    private fun setCourseData(courseOneCategoryCourseListBean: ArrayList<CourseOneCategoryCourseListBean.DataBean>) {
        courseDataList.clear()
        val len = courseOneCategoryCourseListBean.size
        for (k in 0 until len) {
            if (courseOneCategoryCourseListBean[k].items != null && courseOneCategoryCourseListBean[k].items!!.size > 0) courseDataList.add(courseOneCategoryCourseListBean[k])
        }
        // Hands the shared courseDataList back to the adapter.
        courseListAdapter!!.setNewData(courseDataList)
    }

}
