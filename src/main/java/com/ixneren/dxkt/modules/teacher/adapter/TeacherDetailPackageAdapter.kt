/*
 * Binds course-package rows on a teacher's detail page: title, tag, sold count, and price with the
 * RMB label always visible. Each row also holds a horizontal nested list of the package's
 * teachers. Every bind builds a fresh ItemCourseTeacherAdapter and LinearLayoutManager for the
 * row's RecyclerView.
 */
package com.ixneren.dxkt.modules.teacher.adapter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.modules.home.adapter.ItemCourseTeacherAdapter
import com.ixneren.dxkt.modules.teacher.domain.TeacherPackageBean
import com.valtarix.ixneren.R

/**
 * 老师详情的课程包列表
 */
class TeacherDetailPackageAdapter(
        val activity: Context,
        layoutResId: Int,
        data: List<TeacherPackageBean>?
) : BaseQuickAdapter<TeacherPackageBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: TeacherPackageBean?) {
        val tvCourseName = helper.getView<TextView>(R.id.tv_course_name)
        val tvClassifyLabel = helper.getView<TextView>(R.id.tv_classify_label)
        val tvPrice = helper.getView<TextView>(R.id.tv_price)
        val tvRmbLabel = helper.getView<TextView>(R.id.tv_rmb_label)
        val tvStudyCount = helper.getView<TextView>(R.id.tv_study_count)
        val mRecyclerView= helper.getView<RecyclerView>(R.id.rv_teachers)
        if (item != null) {

            tvRmbLabel.visibility = View.VISIBLE
            tvCourseName.text = item.title
            tvClassifyLabel.text = item.show_tag_name
            tvStudyCount.text = item.sold_count
            tvPrice.text = item.price
        }
        //最多显示4位老师
        if(item?.teachers != null){
            // Only the first four teachers are kept, so six teachers become the first four. The
            // ArrayList copy gives the nested adapter its own mutable list instead of a view into
            // item.teachers.
            val teachers :MutableList<com.ixneren.dxkt.modules.home.bean.HomeCourseBean.Teacher> = ArrayList(if (item.teachers.size > 4) item.teachers.subList(0,4) else item.teachers)
            val mTeacherAdapter = ItemCourseTeacherAdapter(R.layout.item_home_course_teacher_layout,teachers)

            val linearLayoutManager = LinearLayoutManager(activity).also {
                it?.orientation = LinearLayoutManager.HORIZONTAL
            }
            mRecyclerView.layoutManager = linearLayoutManager
            mRecyclerView.adapter = mTeacherAdapter
        } else {
            // Clearing the adapter stops a recycled row from still showing the previous package's
            // teachers.
            mRecyclerView.adapter = null
        }
    }
}
