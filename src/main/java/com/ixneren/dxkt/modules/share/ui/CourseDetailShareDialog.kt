/*
 * Shows a sheet at the bottom of the screen for sharing a course, described by a ShareBean, to
 * WeChat friends, WeChat Moments or Dingding, or for opening the feedback screen. onCreate
 * inflates the layout, turns the window into a full-width strip at the bottom, then sends every
 * tappable row to the single onClick handler. Each action passes the ShareBean's title, content,
 * url and imageUrl to ShareUtils, or starts an activity through the host, and then cancels the
 * dialog.
 */
package com.ixneren.dxkt.modules.share.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.sharesdk.dingding.friends.Dingding
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.note.bean.ShareBean
import com.ixneren.dxkt.modules.personal.ui.NewAppFeedBackActivity
import com.ixneren.dxkt.utils.ShareUtils
import com.valtarix.ixneren.R

/**
 * 课程详情分享弹框
 */
class CourseDetailShareDialog(val activity: BaseActivity,
                              val shareInfo: ShareBean) : Dialog(activity), View.OnClickListener {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_course_detail_share)

        window?.run {
            setWindowAnimations(R.style.BottomDialog_Animation)

            // Width MATCH_PARENT with gravity BOTTOM makes the sheet span the screen from edge to
            // edge, while WRAP_CONTENT sizes its height to the layout.
            attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            // A transparent decor background and zero padding remove the default dialog frame, so
            // the layout's own background reaches the window edges.
            decorView.setBackgroundColor(UIUtils.getColor(R.color.color_transparent))
            decorView.setPadding(0, 0, 0, 0)
            // Writes the edited params back so the window applies the new gravity and size.
            setAttributes(attributes)
        }
        initView()
    }

    private fun initView() {
        findViewById<LinearLayout>(R.id.ll_share_wechat_friend).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_share_wechat_picture).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_share_dingding).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_complaint).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch and leaves the dialog open.
        when (v?.id) {
            R.id.ll_share_wechat_friend -> {
                //分享微信朋友
                ShareUtils.share(Wechat.NAME, shareInfo.title, shareInfo.content, shareInfo.url, shareInfo.imageUrl)
                cancel()
            }

            R.id.ll_share_wechat_picture -> {
                //微信朋友圈
                ShareUtils.share(WechatMoments.NAME, shareInfo.title, shareInfo.content, shareInfo.url, shareInfo.imageUrl)
                cancel()
            }
            R.id.ll_share_dingding -> {
                ShareUtils.share(Dingding.NAME, shareInfo.title, shareInfo.content, shareInfo.url, shareInfo.imageUrl)
                cancel()
            }

            R.id.ll_complaint -> {
                // The host activity starts the feedback screen, and the sheet is then cancelled so
                // it does not stay over it.
                activity.startActivity(Intent(context, NewAppFeedBackActivity::class.java))
                cancel()
            }
            R.id.tv_cancel -> cancel()
        }
    }
}
