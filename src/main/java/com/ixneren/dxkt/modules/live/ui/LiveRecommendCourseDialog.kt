/*
 * Shows a bottom-anchored, full-width dialog that lists recommended courses handed in as a
 * parcelable list. A caller first passes the list through setParams, which stores it in the
 * fragment arguments. initView then reads it once, builds the adapter and the count header, and
 * sizes the window. onResume applies the same sizing again each time the dialog returns to the
 * foreground. If setParams is never called, the list stays empty and the header shows a count of
 * 0.
 */
package com.ixneren.dxkt.modules.live.ui

import android.app.Dialog
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.base.BaseDialogFragment
import com.ixneren.dxkt.modules.coursecenter.domain.CourseDetailSimpleBean
import com.ixneren.dxkt.modules.live.adapter.LiveRecommendCourseAdapter
import com.valtarix.ixneren.R

class LiveRecommendCourseDialog : BaseDialogFragment() {

    /**
     * The window keeps full width. Its height becomes half the screen only when there are more
     * than four courses: on a 1920-pixel-high screen, five courses give a 960-pixel window, while
     * four or fewer keep the layout's own height.
     */
    override fun onResume() {//设置窗口与屏幕的宽度
        val dialog = dialog
        val window = dialog!!.window
        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        if (mData != null) {
            val dataSize = mData?.size ?: 0
            if (dataSize > 4) {
                lp.height = (ScreenUtils.getScreenHeight() * 0.5).toInt()
            }
        }

        dialog!!.window?.attributes = lp

        super.onResume()
    }

    /**
     * Set from the fragment's dialog in initView so that cancel behaviour can be configured there.
     */
    var mDialog:Dialog?=null

    override fun setContentView(): Int {
        return R.layout.dialog_live_recommend_course
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Starts as an empty list, so the header reads 0 when no arguments were set; initView replaces
     * it with the list stored in the arguments.
     */
    private var mData: ArrayList<CourseDetailSimpleBean.DataBean>? = arrayListOf()

    private var adapter: LiveRecommendCourseAdapter? = null



    override fun initView(view: View) {

        view.run {
            mDialog=dialog
            mDialog?.setCancelable(true)
            mDialog?.setCanceledOnTouchOutside(true)
            val recycleView = findViewById<RecyclerView>(R.id.rcv_payed_recommend)

            recycleView?.layoutManager = LinearLayoutManager(activity)
            (recycleView?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // The list is read under the "course_id" key, the same key that setParams writes.
            var args=arguments
            if (args!=null){
                mData = args?.getParcelableArrayList<CourseDetailSimpleBean.DataBean>("course_id")
            }
            adapter = LiveRecommendCourseAdapter(R.layout.live_recycler_item_recommend_course, mData, activity as BaseActivity)
            recycleView?.adapter = adapter
            // The header TextView is looked up with an id from the com.bokecc.livemodule R class.
            val tvCourseCount: TextView = findViewById(com.bokecc.livemodule.R.id.tv_course_count)
            tvCourseCount.text = "推荐课程 (${mData?.size})"
            initListener(view)
        }
        // This sizing matches onResume and is applied here as soon as the view is built.
        var win=dialog?.window
        var wl=win?.attributes
        if (mData != null) {
            val dataSize = mData?.size ?: 0
            if (dataSize > 4) {
                wl?.height = (ScreenUtils.getScreenHeight() * 0.5).toInt()
            }
        }

        wl!!.width =  ViewGroup.LayoutParams.MATCH_PARENT
        win?.attributes= wl
    }




    private fun initListener(view:View) {
        view.run {
           findViewById<View>(R.id.acb_courseBack).setOnClickListener {
               dismiss()
           }
        }
    }


    /**
     * The list goes into arguments rather than a field so that it survives fragment recreation;
     * call this before the dialog is shown, because initView reads it only once.
     */
    fun setParams(courseList: ArrayList<CourseDetailSimpleBean.DataBean>) {
        val bundle=Bundle()
        bundle.putParcelableArrayList("course_id",courseList)

        arguments=bundle
    }


    companion object {
        /**
         * This is held in the companion object, so one listener is shared by every instance of the
         * dialog.
         */
        private var mListener: OnEvaluateSuccess? = null

        fun setOnEvaluateSuccess(listener: OnEvaluateSuccess) {
            mListener = listener
        }
    }

    interface OnEvaluateSuccess {
        fun evaluateSuccess()
    }


}
