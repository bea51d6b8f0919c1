/*
 * Shows a network-error prompt that cannot be cancelled and offers quit and retry buttons. Each
 * button dismisses the dialog first, then forwards the choice to the listener set through
 * setOnBtnClickListener, if one is set.
 */
package com.ixneren.dxkt.modules.live.ui

import android.app.Dialog
import android.view.View
import android.widget.Button

import com.ixneren.dxkt.base.BaseDialogFragment
import com.valtarix.ixneren.R

/**
 * 网络异常提示框
 */
class LiveNetErrorDialog : BaseDialogFragment() {
    var mDialog: Dialog? = null
    /**
     * 点击事件监听
     */
    private var mListener: OnBtnClickListener? = null

    override fun setContentView(): Int = R.layout.live_dialog_net_error

    override fun initView(view: View) {
        mDialog = dialog
        // Back presses and taps outside are ignored, so the user can close the dialog only through
        // the two buttons.
        mDialog?.setCancelable(false)
        mDialog?.setCanceledOnTouchOutside(false)
        this.view!!.findViewById<Button>(R.id.btn_quit).setOnClickListener {
            dismiss()
            mListener?.quit()
        }
        this.view!!.findViewById<Button>(R.id.btn_retry).setOnClickListener {
            dismiss()
            mListener?.retryClick()
        }
    }

    override fun initData() {
        super.initData()
    }

    fun setOnBtnClickListener(listener: OnBtnClickListener) {
        mListener = listener
    }

    /**
     * 点击事件回调
     */
    interface OnBtnClickListener {
        fun quit()
        fun retryClick()
    }
}
