/*
 * Dialog fragment shown on a timeout that offers two choices, quit and retry. initView blocks
 * closing by back press or outside tap. Each button then dismisses the dialog and forwards the
 * choice to the registered OnBtnClickListener. setOnBtnClickListener must be called before a tap
 * for the choice to reach the host.
 */
package com.ixneren.dxkt.modules.live.ui

import android.app.Dialog
import android.view.View
import android.widget.Button

import com.ixneren.dxkt.base.BaseDialogFragment
import com.valtarix.ixneren.R

/**
 * zshd超时时显示的dialog
 */
class ZSHDTimeOutDialog : BaseDialogFragment() {
    override fun initData() {
        super.initData()
    }


    /**
     * Receiver for the button choices; while it is null, a tap only dismisses.
     */
    private var mListener: ZSHDTimeOutDialog.OnBtnClickListener? = null
    var mDialog: Dialog? = null

    override fun initView(view: View) {

        // Keeps the fragment's dialog so both cancel flags can be set, leaving the buttons as the
        // only way out.
        mDialog = dialog
        mDialog!!.setCancelable(false)
        mDialog!!.setCanceledOnTouchOutside(false)
        this.view!!.findViewById<Button>(R.id.btn_quit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                if (mListener != null) {
                    if (mListener != null) {
                        mListener!!.quit()
                    }
                }
            }
        })
        this.view!!.findViewById<Button>(R.id.btn_retry).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                if (mListener != null) {
                    if (mListener != null) {
                        mListener!!.retryClick()
                    }
                }
            }

        })
    }

    /**
     * Returns the layout id used as this dialog's content.
     */
    override fun setContentView(): Int {
        return R.layout.live_dialog_time_out
    }

    fun setOnBtnClickListener(listener: ZSHDTimeOutDialog.OnBtnClickListener) {
        mListener = listener
    }

    interface OnBtnClickListener {
        fun quit()
        fun retryClick()
    }
}
