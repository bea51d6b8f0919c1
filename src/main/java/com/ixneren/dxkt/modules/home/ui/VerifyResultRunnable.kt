/*
 * Acts on a one-click verification result code on the UI thread. Code 6000 logs in with the token
 * and counts the event, and code 6002 is ignored. Any other code shows a failure toast and opens
 * LoginActivity.
 */
package com.ixneren.dxkt.modules.home.ui

import android.content.Intent

import com.ixneren.dxkt.modules.login.ui.LoginActivity
import com.ixneren.dxkt.utils.ToastUtils
import com.ixneren.dxkt.utils.TrackUtils

class VerifyResultRunnable(
    private val listener: JVerifyResultListener,
    private val code: Int,
    private val token: String?
) : Runnable {

    /** 方法-处理验证结果. */
    override fun run() {
        when (code) {
            6000 -> {
                // The token is asserted non-null for this code.
                listener.fragment.jVerifyLogin(token!!)
                TrackUtils.doCountTrack(
                    listener.fragment.context, "login_oneclicklogin", "登录-一键登录"
                )
            }
            // Code 6002 leads to no login, no toast and no redirect.
            6002 -> {}
            else -> {
                // Every unlisted code falls back to the normal login screen; the activity start is
                // skipped if the fragment has no activity.
                ToastUtils.showLong(
                    "登录失败，请使用其他方式登录", ToastUtils.getPersonalCenterToastStyle()
                )
                listener.fragment.activity?.startActivity(
                    Intent(
                        listener.fragment.activity, LoginActivity::class.java
                    )
                )
            }
        }
    }

    // END.
}
