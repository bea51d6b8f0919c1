/*
 * Shows a full-width share sheet anchored to the bottom of the screen that sends one ShareBean to
 * a chosen platform. onCreate inflates the layout and styles the window, then initView wires the
 * three share rows and the cancel text to this dialog as click listener. onClick maps the clicked
 * id to a ShareSDK platform name, passes the bean's title, content, url and imageUrl to
 * ShareUtils.share, and then dismisses the dialog.
 */
package com.ixneren.dxkt.modules.acitivty.ui

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import cn.sharesdk.dingding.friends.Dingding
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.note.bean.ShareBean
import com.ixneren.dxkt.utils.ShareUtils
import com.valtarix.ixneren.R

class ActivityShareDialog(val activity: BaseActivity, val shareInfo: ShareBean) : Dialog(activity), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_study_note_share)
        val window = window
        window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        // The gravity and size edits go into this attributes object and reach the window only when
        // it is assigned back below, so they must stay before that assignment.
        var lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Clearing the decor view's background and padding lets the sheet's own layout reach the
        // screen edges.
        window!!.decorView.setBackgroundColor(UIUtils.getColor(R.color.color_transparent))
        window!!.decorView.setPadding(0, 0, 0, 0);
        window!!.attributes = lp
        initView()
    }

    private fun initView() {
        findViewById<LinearLayout>(R.id.ll_share_wechat_friend).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_share_wechat_picture).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_share_dingding).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
    }

    /**
     * A null view or an id outside these four falls through the when and does nothing. Each share
     * branch calls cancel() right after ShareUtils.share returns, so the dialog closes whatever
     * the share's outcome.
     */
    override fun onClick(v: View?) {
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
            R.id.tv_cancel -> {
                cancel()
            }
        }
    }


}
