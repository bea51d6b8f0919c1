/*
 * Binds each category group to a row that shows a title and a nested vertical list of that group's
 * courses, or collapses the row when the group has no courses. Every bind builds a new
 * CourseOneCategoryItemCourseAdapter for the group's items and attaches a click listener to it. A
 * tap turns the course's kctype into an integer "type" extra and opens
 * CourseVideoCourseDetailActivity through the host activity.
 */
package com.ixneren.dxkt.modules.coursecategory.adapter

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.modules.coursecategory.bean.CourseOneCategoryCourseListBean
import com.ixneren.dxkt.modules.coursecategory.bean.CourseOneCategoryItemCourseBean
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity
import com.valtarix.ixneren.R

class CourseOneCategoryCourseListRootAdapter(layoutResId: Int,
                                             data: MutableList<CourseOneCategoryCourseListBean.DataBean>?,
                                             private val activity: BaseActivity
) : BaseQuickAdapter<CourseOneCategoryCourseListBean.DataBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: CourseOneCategoryCourseListBean.DataBean) {
        val tvTitle = helper.getView<TextView>(R.id.tv_course_category_title)
        val llMore = helper.getView<LinearLayout>(R.id.ll_more)
        val rvCourse = helper.getView<RecyclerView>(R.id.rv_course)
        val rlTitle = helper.getView<RelativeLayout>(R.id.rl_title)
        // Visibility is set in both branches because RecyclerView reuses holders, and a row may
        // still carry a previous group's state. A null or empty items list hides the title and
        // list, then returns before any nested adapter is created.
        if (item.items != null && item.items!!.size > 0) {
            rlTitle.visibility = View.VISIBLE
            rvCourse.visibility = View.VISIBLE
        } else {
            rlTitle.visibility = View.GONE
            rvCourse.visibility = View.GONE
            return
        }
        tvTitle.text = item.name
        // A fresh nested adapter and layout manager are set on every bind, so the inner list
        // always shows this group's items.
        val courseAdapter = CourseOneCategoryItemCourseAdapter(activity,R.layout.teacher_detail_recycle_item_teach_course_layout, item.items)
        rvCourse.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rvCourse.adapter = courseAdapter
        courseAdapter.setOnItemClickListener { adapter, view, position ->

            var itemClick = adapter.getItem(position) as CourseOneCategoryItemCourseBean
            val intent = Intent(activity, CourseVideoCourseDetailActivity::class.java)
             intent.putExtra("vid", itemClick.id)
            val kctype = itemClick.kctype
            // Each kctype string maps to a fixed integer; for example "5" gives type 2. Any other
            // kctype, including null, adds no "type" extra.
            when (kctype) {

                "0" -> intent.putExtra("type", 4)

                "1" -> intent.putExtra("type", 1)

                "2" -> intent.putExtra("type", 5)

                "3" -> intent.putExtra("type", 3)

                "5" -> intent.putExtra("type", 2)

                "7" -> intent.putExtra("type", 6)

            }

            // The activity is started for a result with request code 116, so the result returns to
            // the host activity's onActivityResult.
            activity.startActivityForResult(intent, 116)
        }

    }

}
