/*
 * Bottom-anchored text input for sending a danmu on a recorded video, with no emoji support. Send
 * passes the typed text and the fixed mDanmuColor to onEditDanmuText. dismiss then clears the
 * field and hides the keyboard before closing.
 */
package com.ixneren.dxkt.modules.coursecenter.ui

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.SystemUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.compont.danmu.OnEditDanmuText
import com.valtarix.ixneren.R

class VideoSendDanmuDialog(
    private val activity: BaseActivity,
    private val onEditDanmuText: OnEditDanmuText) : Dialog(activity) {

    /**
     * Never reassigned here, so every danmu goes out with this value.
     */
    private var mDanmuColor = "0xffffff"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_video_send_danmu)
        window.setWindowAnimations(R.style.BottomDialog_Animation)
        var layoutParams : WindowManager.LayoutParams = window.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.decorView.setBackgroundColor(UIUtils.getColor(R.color.transparent))
        window.decorView.setPadding(0,0,0,0)
        window.setAttributes(layoutParams)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        initView()
    }

    private fun initView() {

        findViewById<TextView>(R.id.tv_send_danmu).setOnClickListener {
            var danmuText = findViewById<EditText>(R.id.et_danmu)
            var danmu =danmuText.text.toString()
            // Empty input is ignored and the dialog stays open; input of only spaces is sent as it
            // is.
            if (danmu.length > 0) {//使用Trim会去除空格
                onEditDanmuText.getDanmuText(danmu, mDanmuColor)
                dismiss()
            }
        }
    }

    /**
     * The field is cleared here rather than on send, so any way of closing drops an unsent draft
     * and reopening the same instance starts empty.
     */
    override fun dismiss() {
        findViewById<EditText>(R.id.et_danmu).setText("")
        SystemUtils.hideKeyboard(findViewById<EditText>(R.id.et_danmu))
        super.dismiss()
    }
}
