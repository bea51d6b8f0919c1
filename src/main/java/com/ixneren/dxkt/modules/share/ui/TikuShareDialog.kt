/*
 * Bottom sheet that shares a question's image, given as a file path, to WeChat friends, WeChat
 * Moments or Dingding. It is built the same way as the other share sheets: onCreate sets the
 * layout, pins a full-width window to the bottom of the screen and attaches this dialog as the
 * click listener. Each option passes only imagePath to ShareUtils.shareImage and then cancels. The
 * dialog also holds questionId and can send it to the addFavorite API, then report the result with
 * a toast, hide the host's loading dialog and close itself.
 */
package com.ixneren.dxkt.modules.share.ui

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

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.utils.ShareUtils
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 题库分享弹窗
 */
class TikuShareDialog(val activity: BaseActivity,
                      val imagePath: String,
                      val questionId: String) : Dialog(activity), View.OnClickListener {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_tiku_share)

        window?.run {
            setWindowAnimations(R.style.BottomDialog_Animation)

            attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            decorView.setBackgroundColor(UIUtils.getColor(R.color.color_transparent))
            decorView.setPadding(0, 0, 0, 0)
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

    /**
     * 加入收藏
     */
    private fun addCollection() {

        // The uid comes from the stored user in SharedPreferenceUtil, and it and questionId are
        // the only inputs to the request.
        val uidString = SharedPreferenceUtil.getInstance().user.uidString
        // The request runs on the io scheduler and its result arrives on the main thread, so the
        // toasts, the dialog calls and cancel below all run on the UI thread.
        RetrofitSingleton.getInstance()
                .sApiService
                .addFavorite(uidString, questionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // The loading dialog belongs to the host activity and is dismissed only if it
                    // is showing, on failure and on success alike.
                    if (activity.loadingDialog.isShowing) activity.loadingDialog.dismiss()
                    ToastUtils.showShort(activity, "网络异常")
                    cancel()
                }
                .subscribe {
                    if (activity.loadingDialog.isShowing) activity.loadingDialog.dismiss()
                    // The response's msg entry is shown as the toast text, and the sheet then
                    // closes.
                    ToastUtil.showShort(it.get("msg").asString)
                    cancel()
                }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_share_wechat_friend -> {
                // Only the image path is shared, with no title, text or link.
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
            R.id.tv_cancel -> cancel()
        }
    }
}
