/*
 * Shows a bottom-anchored dialog that lists course service entries in a vertical RecyclerView. The
 * list is given at construction and bound in onCreate, and both the close icon and the confirm
 * button just dismiss the dialog.
 */
package com.ixneren.dxkt.modules.coursedetail.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.WindowManager
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.coursecenter.domain.CourseServiceInfoBean
import com.ixneren.dxkt.modules.coursedetail.adapter.CourseServiceInfoAdapter
import com.valtarix.ixneren.R
import kotlinx.android.synthetic.main.course_infomation_dialog.*

/**
 * desc: 课程服务说明dialog
 */
class CourseServiceInfoDialog : Dialog {

    private val serviceList: List<CourseServiceInfoBean>

    constructor(context: Context, serviceList: List<CourseServiceInfoBean>) : super(context) {
        this.serviceList = serviceList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.course_infomation_dialog)
        // The window is anchored to the bottom at full width and content height, with a
        // transparent, unpadded decor view, so the layout reaches the screen edges.
        val window = window
        window.setWindowAnimations(R.style.BottomDialog_Animation)
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.decorView.setBackgroundColor(UIUtils.getColor(R.color.transparent))
        window.decorView.setPadding(0, 0, 0, 0)
        // The changed attributes are assigned back to the window so that they take effect.
        window.attributes = lp
        initView()
    }

    private fun initView() {
        recycleview.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // toMutableList gives the adapter its own mutable copy, so the caller's list is never
        // handed to the adapter.
        val adapter = CourseServiceInfoAdapter(R.layout.item_course_service_info, serviceList.toMutableList())
        recycleview.adapter = adapter
        iv_close.setOnClickListener {
            dismiss()
        }
        tv_sure.setOnClickListener {
            dismiss()
        }
    }
}
