/*
 * Asks the user to confirm leaving the note editor. Confirming closes the dialog and then finishes
 * the host activity, while cancelling only closes the dialog. onCreate must set the content view
 * before initView looks up the two buttons.
 */
package com.ixneren.dxkt.modules.coursecenter.ui

import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.UIUtils
import com.valtarix.ixneren.R

class ExitNoteEditDialog(
    private val activity: BaseActivity) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_exit_note_edit)
        var layoutParams : WindowManager.LayoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The window background is made transparent and its padding removed, so only the layout's
        // own drawing shows, sized to its content.
        window.decorView.setBackgroundColor(UIUtils.getColor(R.color.transparent))
        window.decorView.setPadding(0,0,0,0)
        window.setAttributes(layoutParams)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            activity.finish()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener{
            dismiss()
        }
    }
}
