/*
 * Shows a two-button prompt that cannot be cancelled: one button opens CourseDetailConsultActivity
 * and the other asks the caller to retry. setParams must be called before the fragment is shown;
 * initData then reads the course id back from the arguments, and the consult button passes it on
 * together with a course type of "1". The listener registered through setOnUnFollowSuccess is
 * notified after the dialog dismisses.
 */
package com.ixneren.dxkt.modules.live.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.ixneren.dxkt.base.BaseDialogFragment
import com.ixneren.dxkt.modules.coursedetail.ui.CourseDetailConsultActivity
import com.valtarix.ixneren.R

class LiveNumberFullDialog : BaseDialogFragment() {
    var mDialog: Dialog? = null
    private var mListener: OnBtnClickListener? = null
    private var courseId: String? = null

    override fun initData() {
        super.initData()
        arguments?.let {
            courseId = it.getString("course_id")
        }
    }

    override fun setContentView(): Int = R.layout.live_dialog_number_full

    override fun initView(view: View) {
        mDialog = dialog
        // As with the network error dialog, back presses and outside taps are ignored, leaving the
        // two buttons as the only way out.
        mDialog!!.setCancelable(false)
        mDialog!!.setCanceledOnTouchOutside(false)
        view.findViewById<View>(R.id.btn_connect_service).setOnClickListener {
            dismiss()
            val intent = Intent(activity, CourseDetailConsultActivity::class.java)
            intent.putExtra("course_id", courseId)
            intent.putExtra("course_type", "1")
            startActivity(intent)
            mListener?.connectServiceClick()
        }
        view.findViewById<View>(R.id.btn_retry).setOnClickListener {
            dismiss()
            mListener?.retryClick()
        }
    }

    fun setParams(courseId: String?) {
        val bundle = Bundle()
        bundle.putString("course_id", courseId)
        // The id is stored in the fragment arguments so it survives fragment re-creation; initData
        // reads it back under the same "course_id" key.
        arguments = bundle
    }

    fun setOnUnFollowSuccess(listener: OnBtnClickListener) {
        mListener = listener
    }

    /**
     * 点击事件回调
     */
    interface OnBtnClickListener {
        fun connectServiceClick()
        fun retryClick()
    }
}
