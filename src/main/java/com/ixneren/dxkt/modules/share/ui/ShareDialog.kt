/*
 * Bottom sheet for sharing a ShareBean's title, content, url and imageUrl to WeChat friends,
 * WeChat Moments or Dingding through ShareUtils. onCreate sets the layout, pins a full-width
 * window that is only as tall as its content to the bottom of the screen, removes the default
 * frame, and then makes this dialog the click listener of every option row. onClick picks the
 * action by view id, and every branch ends in cancel(), so each tap closes the sheet.
 */
package com.ixneren.dxkt.modules.share.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.sharesdk.dingding.friends.Dingding
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.note.bean.ShareBean
import com.ixneren.dxkt.utils.ShareUtils
import com.valtarix.ixneren.R

/**
 * 分享弹框
 */
class ShareDialog(val activity: Activity,
                  val shareInfo: ShareBean) : Dialog(activity), View.OnClickListener {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_share)

        window?.run {
            setWindowAnimations(R.style.BottomDialog_Animation)

            attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            decorView.setBackgroundColor(UIUtils.getColor(R.color.color_transparent))
            decorView.setPadding(0, 0, 0, 0)
            // The attributes object was edited in place above, and passing it back here is what
            // makes the window apply the new gravity and size.
            setAttributes(attributes)
        }
        initView()
    }

    private fun initView() {
        findViewById<LinearLayout>(R.id.ll_share_wechat_friend).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_share_wechat_picture).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_share_dingding).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Ids not listed here, and a null view, fall through and do nothing.
        when (v?.id) {
            R.id.ll_share_wechat_friend -> {
                ShareUtils.share(Wechat.NAME, shareInfo.title, shareInfo.content, shareInfo.url, shareInfo.imageUrl)
                cancel()
            }

            R.id.ll_share_wechat_picture -> {
                ShareUtils.share(WechatMoments.NAME, shareInfo.title, shareInfo.content, shareInfo.url, shareInfo.imageUrl)
                cancel()
            }
            R.id.ll_share_dingding -> {
                ShareUtils.share(Dingding.NAME, shareInfo.title, shareInfo.content, shareInfo.url, shareInfo.imageUrl)
                cancel()
            }
            // The cancel row only closes the sheet, and nothing is shared.
            R.id.tv_cancel -> cancel()
        }
    }
}
