/*
 * A bottom-sheet menu for a participant on the mic link, offering to leave the link, toggle camera
 * or microphone, switch camera, or cancel. It reads the media client and its interact bean from
 * the owning XbkLiveActivity. onCreate styles the window and calls initView, which sets the toggle
 * labels from that state. onClick acts on the client, relabels the toggle and always dismisses. A
 * missing client or bean counts as everything off, so labels fall back to the "turn on" texts and
 * bean-dependent actions show a toast instead.
 */
package com.ixneren.dxkt.modules.xbk.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R

/**
 * The activity serves both as the Dialog context and as the source of the media client and the
 * leave-link action.
 */
class XbkMaiDialog(private val xbkLiveActivity: XbkLiveActivity) : Dialog(xbkLiveActivity), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_xbk_link_mai)
        // MATCH_PARENT width, zero decor padding and a transparent decor background let the layout
        // fill the screen width flush against the bottom edge; attributes is reassigned so the
        // changed params take effect.
        with(window) {
            setWindowAnimations(R.style.BottomDialog_Animation)
            val lp = attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            decorView.setBackgroundColor(UIUtils.getColor(R.color.transparent))
            decorView.setPadding(0, 0, 0, 0)
            attributes = lp
        }
        initView()
    }

    private fun initView() {
        val mccClient = xbkLiveActivity.getMCCAtlasClient()
        val closeCameraView = findViewById<TextView>(R.id.tv_close_camera)
        // The camera label shows the turn-off text only when a bean exists and the user's
        // isAllowVideo is true; a null client makes the safe call yield null and falls to the
        // turn-on text.
        if (mccClient?.getInteractBean() != null) {
            closeCameraView.text = if (mccClient.getInteractBean().userSetting.isAllowVideo) "关闭摄像头" else "开启摄像头"
        } else {
            closeCameraView.text = "开启摄像头"
        }

        val openMicView = findViewById<TextView>(R.id.tv_open_mic)
        if (mccClient?.getInteractBean() != null) {
            // The mic label needs both the room-wide isAllAllowAudio and the user's isAllowAudio:
            // room true with user false gives the turn-on text, and room false gives it whatever
            // the user flag is.
            if (mccClient.getInteractBean().isAllAllowAudio) {
                openMicView.text = if (mccClient.getInteractBean().userSetting.isAllowAudio) "关闭麦克风" else "开启麦克风"
            } else {
                openMicView.text = "开启麦克风"
            }
        } else {
            openMicView.text = "开启麦克风"
        }
        val tv_change_camera = findViewById<TextView>(R.id.tv_change_camera)
        tv_change_camera.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_close_camera).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_open_mic).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_down_mai).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_down_mai -> {
                // Leaving the link is handed to the activity before the dialog closes.
                xbkLiveActivity.handDownMai()
                dismiss()
            }
            R.id.tv_open_mic -> {
                val mccClient = xbkLiveActivity.getMCCAtlasClient()
                val mccInteractBean = mccClient?.getInteractBean()
                // If the user's audio is on, it is turned off regardless of the room-wide flag;
                // otherwise it is turned on only when isAllAllowAudio is true, and in every other
                // case a toast says the teacher has turned microphones off.
                if (mccClient != null && mccInteractBean != null && mccInteractBean.userSetting.isAllowAudio) {
                    mccClient?.disableAudio(true)
                    findViewById<TextView>(R.id.tv_open_mic).text = "开启麦克风"
                } else {
                    if (mccClient != null && mccInteractBean != null) {
                        if (mccInteractBean.isAllAllowAudio) {
                            mccClient?.enableAudio(true)
                            findViewById<TextView>(R.id.tv_open_mic).text = "关闭麦克风"
                        } else {
                            ToastUtils.showShort(xbkLiveActivity as Activity, "老师已经设置当前直播间的麦克风关闭", ToastUtils.personalCenterToastStyle)
                        }
                    } else {
                        ToastUtils.showShort(xbkLiveActivity as Activity, "老师已经设置当前直播间的麦克风关闭", ToastUtils.personalCenterToastStyle)
                    }

                }
                // Every branch ends in dismiss, so the new label is written on a dialog that is
                // about to close.
                dismiss()
            }
            R.id.tv_close_camera -> {
                val mccClient = xbkLiveActivity.getMCCAtlasClient()
                // Camera toggling needs a client whose getMediaMode() returns 1; any other mode,
                // or a null client, shows the audio-only toast. A null bean does not block here:
                // only a bean with isAllowVideo true leads to disableVideo, and everything else
                // reaches enableVideo.
                if (mccClient != null && mccClient.getMediaMode() == 1) {
                    val mccInteractBean = mccClient?.getInteractBean()
                    if (mccInteractBean != null && mccInteractBean.userSetting.isAllowVideo) {
                        mccClient?.disableVideo(true)
                        findViewById<TextView>(R.id.tv_close_camera).text = "开启摄像头"
                    } else {
                        mccClient.enableVideo(true)
                        findViewById<TextView>(R.id.tv_close_camera).text = "关闭摄像头"
                    }
                } else {
                    ToastUtils.showShort(
                        xbkLiveActivity as Activity,
                        "老师已经设置当前直播间的连麦模式为仅音频",
                        ToastUtils.personalCenterToastStyle
                    )
                }
                dismiss()
            }
            R.id.tv_change_camera -> {
                val mccClient = xbkLiveActivity.getMCCAtlasClient()
                val mccInteractBean = mccClient?.getInteractBean()
                if (mccClient != null && mccInteractBean != null) {
                    // Switching needs a bean whose isAllowVideo is true; a null client, null bean
                    // or disabled video all show the same camera-off toast and switch nothing.
                    if (mccInteractBean.userSetting.isAllowVideo) {
                        mccClient?.switchCamera()
                    } else {
                        ToastUtils.showShort(
                            xbkLiveActivity as Activity,
                            "不支持当前操作，摄像头被关闭了",
                            ToastUtils.personalCenterToastStyle
                        )
                    }
                } else {
                    ToastUtils.showShort(
                        xbkLiveActivity as Activity,
                        "不支持当前操作，摄像头被关闭了",
                        ToastUtils.personalCenterToastStyle
                    )
                }
                dismiss()
            }
            // Cancel only dismisses and leaves the client untouched.
            bokecc.livesdk.R.id.tv_cancel -> {
                dismiss()
            }
        }
    }
}
