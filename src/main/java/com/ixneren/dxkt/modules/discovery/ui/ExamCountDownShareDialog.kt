/*
 * Bottom-sheet dialog that shares one image file, given by imagePath, to WeChat friends, WeChat
 * Moments or DingTalk. It reuses the study note share layout. Each option calls
 * ShareUtils.shareImage with that platform's name and then closes the dialog. Only the cancel
 * option reports to analytics, sending both the Piwik event and the Umeng event. Window setup
 * mirrors the classify dialog: anchored to the bottom, full width, wrap-content height, a
 * transparent background and no padding.
 */
package com.ixneren.dxkt.modules.discovery.ui

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import cn.sharesdk.dingding.friends.Dingding
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.utils.ShareUtils
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.dialog_study_note_share.*

import org.piwik.sdk.extra.TrackHelper

/**
 * Describe: 倒计时分享dialog
 */
class ExamCountDownShareDialog(val activity: BaseActivity, val imagePath: String) : Dialog(activity), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_study_note_share)
        val window = window
        window.setWindowAnimations(R.style.BottomDialog_Animation)//添加动画

        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.decorView.setBackgroundColor(UIUtils.getColor(R.color.color_transparent))
        window.decorView.setPadding(0, 0, 0, 0)
        // The attribute changes apply only once they are written back here.
        window.attributes = lp


        initView()
    }

    private fun initView() {
        ll_share_wechat_friend.setOnClickListener(this)
        ll_share_wechat_picture.setOnClickListener(this)
        ll_share_dingding.setOnClickListener(this)
        tv_cancel.setOnClickListener(this)
    }

    /**
     * Taps on any other view match no branch and leave the dialog open.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_share_wechat_friend -> {
                // The share is started before cancel(), so closing the dialog does not stop the
                // request already handed to ShareUtils.
                ShareUtils.shareImage(Wechat.NAME, imagePath)
                cancel()
            }
            R.id.ll_share_wechat_picture -> {
                ShareUtils.shareImage(WechatMoments.NAME, imagePath)
                cancel()
            }
            R.id.ll_share_dingding -> {
                ShareUtils.shareImage(Dingding.NAME, imagePath)
                cancel()
            }
            R.id.tv_cancel -> {
                // A cancel tap logs to both trackers before closing; the share buttons close
                // without any tracking.
                TrackHelper.track().event("frequency", "click").name("发现-倒计时-取消分享").with(MyApplication.getInstance().tracker)
                MobclickAgent.onEvent(activity, "discover_countdown_cancelshare")
                cancel()
            }
        }
    }
}
