/*
 * A small confirmation dialog for removing an address, shown at its content size with a
 * transparent frame. The close icon dismisses it directly. Cancel and confirm only forward to the
 * OnConfirmListener, which decides whether the dialog closes.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.ixneren.dxkt.common.utils.UIUtils
import com.valtarix.ixneren.R
import kotlinx.android.synthetic.main.dialog_remove_address.*

class RemoveAddressDialog(context: Context) : Dialog(context), View.OnClickListener {
    // This must be set through setOnConfirmListener before cancel or confirm is tapped; because it
    // is lateinit, reading it unset throws.
    private lateinit var onConfirmListener: OnConfirmListener
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_remove_address)
        val window = window
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.decorView.setBackgroundColor(UIUtils.getColor(R.color.transparent))
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes = lp
        initView()
    }

    private fun initView() {
        iv_close!!.setOnClickListener(this)
        tv_cancel!!.setOnClickListener(this)
        tv_confirm!!.setOnClickListener(this)

    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmListener) {
        this.onConfirmListener = onConfirmListener
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.iv_close -> dismiss()
            R.id.tv_cancel -> onConfirmListener.cancle()
            R.id.tv_confirm -> onConfirmListener.confirm()
        }
    }

    // Callbacks for the two text buttons; neither one closes the dialog itself.
    interface OnConfirmListener {
        fun cancle()
        fun confirm()
    }
}
