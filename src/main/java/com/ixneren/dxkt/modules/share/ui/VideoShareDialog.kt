/*
 * Shows a bottom dialog for sharing to Wechat, WechatMoments or Dingding, toggling the section's
 * favorite state, opening feedback, or cancelling. onCreate styles the window to sit at the bottom
 * at full width, then initView paints the favorite icon from mIsCollect and sends every button to
 * onClick. The favorite button picks an add or a remove request from mIsCollect. The request runs
 * on the IO scheduler and delivers its result on the main thread. There a flag of 1 posts a
 * VideoCollectEvent, repaints the icon and flips mIsCollect, and every action ends by cancelling
 * the dialog.
 */
package com.ixneren.dxkt.modules.share.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.sharesdk.dingding.friends.Dingding
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.modules.note.bean.ShareBean
import com.ixneren.dxkt.modules.personal.ui.NewAppFeedBackActivity
import com.ixneren.dxkt.modules.share.event.VideoCollectEvent
import com.ixneren.dxkt.utils.ShareUtils
import com.ixneren.dxkt.utils.ToastUtils
import com.google.gson.JsonObject
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * desc :  分享弹框
 */
class VideoShareDialog(
    val activity: Activity,
    val shareInfo: ShareBean,
    var mIsCollect: Boolean,
    val sectionId: String
) : Dialog(activity), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_news_detail_more)
        // Window settings follow setContentView. The attributes are edited in layoutParams and
        // then assigned back, so the window applies the bottom gravity and full-width size. A
        // transparent decor with zero padding lets the layout draw edge to edge.
        window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        val layoutParams = window!!.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.decorView.setBackgroundColor(UIUtils.getColor(R.color.color_transparent))
        window!!.decorView.setPadding(0, 0, 0, 0)
        window!!.attributes = layoutParams
        initView()
    }

    private fun initView() {
        // The icon must reflect the constructor flag before any click, because later repaints
        // happen only after a successful request.
        setCollectState(mIsCollect)
        findViewById<LinearLayout>(R.id.ll_share_wechat_friend).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_share_wechat_picture).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_share_dingding).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_collect).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_complaint).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
    }

    private fun setCollectState(isCollect: Boolean) {
        if (isCollect) {
            findViewById<ImageView>(R.id.iv_news_collect).setImageResource(R.mipmap.news_detail_collect_selected)
        } else {
            findViewById<ImageView>(R.id.iv_news_collect).setImageResource(R.mipmap.news_detail_collect_normal)
        }
    }


    /**
     * 收藏
     */
    private fun favoriteLiveData() {
        val userJson = SharedPreferenceUtil.getInstance().user.uid
        val Id =sectionId
        // The uid is turned into a String by concatenation, sectionId fills both id arguments, and
        // "2" and "dxkt" are passed as fixed values.
        RetrofitSingleton.getInstance().sApiService.favoriteCourseData("" + userJson, Id, Id, "2", "dxkt")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                ToastUtils.showShort(activity, "网络异常")
                cancel()
            }
            .subscribe({ jsonObject: JsonObject ->
                val flag = jsonObject["flag"].asInt
                // Only flag 1 counts as success. Any other flag leaves the icon and mIsCollect
                // unchanged but still closes the dialog. Example: with mIsCollect false and flag
                // 1, the event carries true, the icon turns selected and mIsCollect becomes true.
                if (1 == flag) {
                    ToastUtil.showShort("已收藏")
                    RxBus.getDefault().post(VideoCollectEvent(true))
                    // The icon is drawn from the negated value before the field flips, so both end
                    // on the same new state.
                    setCollectState(!mIsCollect)
                    mIsCollect = !mIsCollect
                }
                cancel()
            }, { _: Throwable -> })
    }

    /**
     * 取消收藏
     */
    private fun removeFavoriteLiveData() {
        val userJson = SharedPreferenceUtil.getInstance().user.uid
        val Id =sectionId
        // Mirrors favoriteLiveData but passes the section id only once.
        RetrofitSingleton.getInstance().sApiService.removeFavoriteCourseData("" + userJson, Id, "2", "dxkt")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                ToastUtils.showShort(activity, "网络异常")
                cancel()
            }
            .subscribe({ jsonObject: JsonObject ->
                val flag = jsonObject["flag"].asInt
                // Success here posts false and flips mIsCollect back to false.
                if (1 == flag) {
                    ToastUtil.showShort("取消收藏")
                    RxBus.getDefault().post(VideoCollectEvent(false))
                    setCollectState(!mIsCollect)
                    mIsCollect = !mIsCollect
                }
                cancel()
            }, { _: Throwable -> })
    }

    /**
     * A null view gives a null id, which matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_share_wechat_friend -> {
                //微信好友
                ShareUtils.share(Wechat.NAME, shareInfo.title, shareInfo.content, shareInfo.url, shareInfo.imageUrl)
                cancel()
            }
            R.id.ll_share_wechat_picture -> {
                //微信朋友圈
                ShareUtils.share(WechatMoments.NAME, shareInfo.title, shareInfo.content, shareInfo.url, shareInfo.imageUrl)
                cancel()
            }

            R.id.ll_share_dingding -> {
                //钉钉
                ShareUtils.share(Dingding.NAME, shareInfo.title, shareInfo.content, shareInfo.url, shareInfo.imageUrl)
                cancel()
            }
            R.id.ll_collect -> {
                //收藏、取消收藏
                activity.run {
                    // mIsCollect is the dialog's own field, so the current state selects the
                    // opposite request. The dialog stays open until the response or an error
                    // arrives.
                    if (mIsCollect) {
                        removeFavoriteLiveData()
                    } else {
                        favoriteLiveData()
                    }
                }

            }
            R.id.ll_complaint -> {
                //意见反馈
                activity.startActivity(Intent(context, NewAppFeedBackActivity::class.java))
                cancel()
            }
            R.id.tv_cancel -> {
                cancel()
            }
        }

    }
}
