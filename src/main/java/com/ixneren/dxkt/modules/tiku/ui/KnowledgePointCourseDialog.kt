/*
 * Shows a centered, cancelable dialog that lists knowledge-point courses in a vertical
 * RecyclerView. A caller passes the list to setParams, which stores it in the fragment arguments
 * under "course_list". initView reads it back from there and gives it to the adapter, so setParams
 * must run before the dialog view is built. onResume then sizes the window from the list length,
 * and the close icon and outside touches both dismiss the dialog.
 */
package com.ixneren.dxkt.modules.tiku.ui

import android.app.Dialog
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.blankj.utilcode.util.ScreenUtils
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.base.BaseDialogFragment
import com.ixneren.dxkt.modules.tiku.adapter.KnowledgePointCourseAdapter
import com.ixneren.dxkt.modules.tiku.domain.KnowledgePointCourseMultiItemEntity
import com.valtarix.ixneren.R

class KnowledgePointCourseDialog : BaseDialogFragment() {

    var mDialog: Dialog? = null
    private var courseList: ArrayList<KnowledgePointCourseMultiItemEntity>? = arrayListOf()

    private var courseAdapter: KnowledgePointCourseAdapter? = null

    override fun setContentView(): Int {
        return R.layout.activity_knowledge_point_course
    }

    override fun onResume() {
        val dialogWindow = dialog.window
        val lp = dialogWindow.attributes
        // This is integer math, so a 1080-pixel-wide screen gives 1080*4/5 = 864.
        lp.width = ScreenUtils.getScreenWidth() * 4 / 5
        // Long course lists get a taller dialog
        if (courseList != null) {
            // With five or more courses the height becomes 0.8 of the screen height, so 1920
            // becomes 1536. Four or fewer courses keep the height set by the layout.
            if (courseList!!.size > 4) {
                lp.height = (ScreenUtils.getScreenHeight() * 0.8).toInt()
            }
        }
        dialog?.window?.attributes = lp
        super.onResume()
    }

    override fun initView(view: View) {
        mDialog = dialog
        mDialog?.setCancelable(true)
        mDialog?.setCanceledOnTouchOutside(true)

        val bundle = arguments

        if (bundle != null) {
            // This replaces the default empty list. If the key is absent, getParcelableArrayList
            // yields null, and the null check in onResume allows for that.
            courseList = bundle.getParcelableArrayList("course_list")
        }

        val rvList = this.view!!.findViewById<RecyclerView>(R.id.rv_recycler_view)
        rvList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        courseAdapter = KnowledgePointCourseAdapter(activity as BaseActivity, courseList)
        this.view!!.findViewById<RecyclerView>(R.id.rv_recycler_view)?.adapter = courseAdapter
        this.view!!.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener { dismiss() }
        // Returning false leaves every key event, Back included, to the dialog's default handling.
        dialog.setOnKeyListener { _, _, _ -> false }
    }


    /**
     * set data to the dialog
     */
    fun setParams(courseList: ArrayList<KnowledgePointCourseMultiItemEntity>) {
        val bundle = Bundle()
        bundle.putParcelableArrayList("course_list", courseList)
        // Putting the list in arguments lets it survive fragment recreation, unlike a plain field.
        arguments = bundle
    }

    override fun getGravity(): Int = Gravity.CENTER

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
}
