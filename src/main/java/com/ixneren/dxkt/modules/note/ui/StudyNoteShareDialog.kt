/*
 * Bottom-anchored dialog that shares one ShareBean to WeChat friends, WeChat Moments or Dingding.
 * onCreate sets the layout and window attributes, then initView routes all four buttons to
 * onClick. onClick passes the same title, content, url and imageUrl to ShareUtils.share with the
 * chosen platform name and closes the dialog.
 */
package com.ixneren.dxkt.modules.note.ui

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import cn.sharesdk.dingding.friends.Dingding
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.note.bean.ShareBean
import com.ixneren.dxkt.utils.ShareUtils
import com.valtarix.ixneren.R
import kotlinx.android.synthetic.main.dialog_study_note_share.*

class StudyNoteShareDialog(val activity: BaseActivity, val shareInfo: ShareBean) : Dialog(activity), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_study_note_share)

        val window = window
        window.setWindowAnimations(R.style.BottomDialog_Animation)
        // The edited params are written back at the end through window.attributes = params, which
        // applies them to the window.
        val params = window.attributes
        params.gravity = Gravity.BOTTOM
        // Full width with wrap-content height makes the dialog a sheet along the bottom of the
        // screen.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        //下面两句代码的作用在于消除边缘背景
        window.decorView.setBackgroundColor(UIUtils.getColor(R.color.color_transparent))
        // Zero decor padding lets the content reach the screen edges; with the transparent
        // background, this removes the default dialog frame.
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes = params
        initView()
    }

    private fun initView() {
        ll_share_wechat_friend.setOnClickListener(this)
        ll_share_wechat_picture.setOnClickListener(this)
        ll_share_dingding.setOnClickListener(this)
        tv_cancel.setOnClickListener(this)
    }

    // Each share branch calls cancel() right after ShareUtils.share, so the dialog closes whatever
    // the share outcome; an unknown id does nothing.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> {
                cancel()
            }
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
        }
    }

}
