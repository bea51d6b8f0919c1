/*
 * Shows a bottom sheet that shares a ShareBean through the Wechat, WechatMoments or Dingding
 * platform via ShareSDK. onCreate loads the layout and anchors the window to the bottom at full
 * width, with a transparent, unpadded background. Then initView connects the three share rows and
 * the cancel text to onClick. Each choice hands the title, content, url and image URL to
 * ShareUtils and closes the dialog.
 */
package com.ixneren.dxkt.modules.discovery.ui

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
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

/**
 * 新闻详情：分享渠道弹窗
 */
class NewsDetailShareDialog(val activity: BaseActivity, val shareInfo: ShareBean) : Dialog(activity), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_news_detail_share)
        val window = window
        window.setWindowAnimations(R.style.BottomDialog_Animation)//添加窗口动画
        // The edited attributes apply only after being assigned back with window.attributes = lp;
        // bottom gravity plus full width and wrap height give the bottom-sheet placement.
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = MATCH_PARENT
        lp.height = WRAP_CONTENT
        window.decorView.setBackgroundColor(UIUtils.getColor(R.color.color_transparent))
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes = lp
        initView()
    }

    /**
     * Runs after setContentView, since the rows it looks up exist only in that layout.
     */
    private fun initView() {
        findViewById<LinearLayout>(R.id.ll_share_wechat_friend).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_share_wechat_picture).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_share_dingding).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
    }

    /**
     * A null view or an unlisted id matches no branch, so the dialog stays open.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_share_wechat_friend -> {
                val share = Wechat.NAME
                ShareUtils.share(share, shareInfo.title, shareInfo.content, shareInfo.url, shareInfo.imageUrl)
                cancel()
            }
            R.id.ll_share_wechat_picture -> {
                val share = WechatMoments.NAME
                ShareUtils.share(share, shareInfo.title, shareInfo.content, shareInfo.url, shareInfo.imageUrl)
                cancel()
            }
            R.id.ll_share_dingding -> {
                val share = Dingding.NAME
                // The Dingding share receives at most the first 101 characters of the content, so
                // a 300-character text is cut to 101 and a shorter text passes unchanged.
                ShareUtils.share(share, shareInfo.title, shareInfo.content.take(101), shareInfo.url, shareInfo.imageUrl)
                cancel()
            }
            R.id.tv_cancel -> cancel()
        }
    }

}
