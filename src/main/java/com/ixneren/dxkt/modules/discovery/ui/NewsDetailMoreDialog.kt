/*
 * Shows a bottom sheet for one news article that shares it through ShareSDK platforms, toggles its
 * bookmark on the server, or opens the feedback screen. onCreate anchors and sizes the window,
 * then initView reads the article's is_collect flag into mIsCollect, sets the bookmark icon and
 * routes every button to onClick. Share buttons pass the ShareBean fields straight to ShareUtils,
 * while bookmark and complaint go through the host activity's loginAction first. Each action ends
 * with cancel(), but collectNews waits for the server reply before closing.
 */
package com.ixneren.dxkt.modules.discovery.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.sharesdk.dingding.friends.Dingding
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryMewsDetailBean
import com.ixneren.dxkt.modules.discovery.event.NewsDetailCollectEvent
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.note.bean.ShareBean
import com.ixneren.dxkt.modules.personal.ui.NewAppFeedBackActivity
import com.ixneren.dxkt.utils.ShareUtils
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.piwik.sdk.extra.TrackHelper

/**
 * 新闻详情：更多弹窗
 */
class NewsDetailMoreDialog(val activity: DiscoveryNewsDetailActivity,
                           val shareInfo: ShareBean,
                           val newsDetailData: DiscoveryMewsDetailBean.Data) : Dialog(activity), View.OnClickListener {

    /**
     * Bookmark state taken from the article when the view is built; collectNews reads it to choose
     * which analytics events to send and which icon to show next.
     */
    private var mIsCollect = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_news_detail_more)
        val window = window
        window.setWindowAnimations(R.style.BottomDialog_Animation)//添加窗口动画
        // The attributes object is edited here and only takes effect once it is written back by
        // window.attributes = lp; bottom gravity, full width and wrap height make the dialog a
        // bottom sheet.
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = MATCH_PARENT
        lp.height = WRAP_CONTENT
        // A transparent background and zero padding let the layout reach the screen edges.
        window.decorView.setBackgroundColor(UIUtils.getColor(R.color.color_transparent))
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes = lp
        // Must come after setContentView, because initView looks up views inside that layout.
        initView()
    }

    private fun initView() {
        // Any positive is_collect counts as bookmarked, so 1 gives true and 0 gives false.
        mIsCollect = newsDetailData.is_collect > 0
        setCollectState(mIsCollect)
        findViewById<LinearLayout>(R.id.ll_share_wechat_friend).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_share_wechat_picture).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_share_dingding).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_collect).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_complaint).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
    }

    private fun setCollectState(isCollect: Boolean) {
        findViewById<ImageView>(R.id.iv_news_collect).setImageResource(
                if (isCollect) R.mipmap.news_detail_collect_selected
                else R.mipmap.news_detail_collect_normal)
    }

    /**
     * 网络请求：收藏资讯
     */
    private fun collectNews() {
        // The signature is computed while the map holds only article_id; hash and time are added
        // afterward, so they are outside the signed data.
        val map = HashMap<String, String>()
        val timestamp = System.currentTimeMillis().toString()
        map["article_id"] = newsDetailData.article_id
        val sign = EncryptUtils.generateSign(map, timestamp, "SIGN_SECRET_PLACEHOLDER")
        map["hash"] = sign
        map["time"] = timestamp
        // The request runs on the io scheduler and the reply is handled on the main thread, where
        // views and toasts may be touched; an error shows a toast and closes the dialog from
        // doOnError.
        RetrofitSingleton.getInstance().getsApiService().setNewsDetailCollect(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { ToastUtils.showShort(activity, "网络异常"); cancel() }
                .subscribe({
                    // A bookmark change counts only when status is true and data equals 1; any
                    // other reply still shows the server message and closes the dialog, leaving
                    // the icon as it was.
                    if (it.status && it.data == 1) {
                        RxBus.getDefault().post(NewsDetailCollectEvent(true))
                        if (mIsCollect) {//取消收藏
                            TrackHelper.track().event("frequency", "click").name("资讯详情-取消收藏").with(MyApplication.getInstance().tracker);
                            MobclickAgent.onEvent(activity, "information_collect_cancel");
                        } else {//收藏
                            TrackHelper.track().event("frequency", "click").name("资讯详情-收藏").with(MyApplication.getInstance().tracker);
                            MobclickAgent.onEvent(activity, "information_collect");
                        }
                        // Shows the opposite of mIsCollect, so false switches to the selected icon
                        // and true to the normal one.
                        setCollectState(if (mIsCollect) false else true)
                    }
                    ToastUtils.showShort(activity, it.message, ToastUtils.activityCenterToastStyle)
                    cancel()
                }, { })
    }

    /**
     * A null view or an id not listed here falls through and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_share_wechat_friend -> {//微信
                val share = Wechat.NAME
                ShareUtils.share(share, shareInfo.title, shareInfo.content, shareInfo.url, shareInfo.imageUrl)
                cancel()
            }
            R.id.ll_share_wechat_picture -> {//微信朋友圈
                val share = WechatMoments.NAME
                ShareUtils.share(share, shareInfo.title, shareInfo.content, shareInfo.url, shareInfo.imageUrl)
                cancel()
            }
            R.id.ll_share_dingding -> {//钉钉
                val share = Dingding.NAME
                // Only the first 101 characters of the content are sent here, so a 150-character
                // text is cut to 101 and a shorter text passes unchanged.
                ShareUtils.share(share, shareInfo.title, shareInfo.content.take(101), shareInfo.url, shareInfo.imageUrl)
                cancel()
            }
            R.id.ll_collect -> {//收藏
                // collectNews is called only inside loginAction's block, and the dialog stays open
                // until the request finishes.
                activity.loginAction {
                    collectNews()
                }
            }
            R.id.ll_complaint -> {//投诉
                activity.loginAction {
                    activity.startActivity(Intent(context, NewAppFeedBackActivity::class.java))
                    TrackHelper.track().event("frequency", "click").name("资讯详情-更多-投诉").with(MyApplication.getInstance().getTracker());
                    MobclickAgent.onEvent(activity, "information_more_feedback");
                }
                // This is outside the loginAction block, so the dialog closes on every complaint
                // tap.
                cancel()
            }
            R.id.tv_cancel -> cancel()
        }
    }
}
