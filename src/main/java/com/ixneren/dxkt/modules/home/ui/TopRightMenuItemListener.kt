/*
 * Handles the home page's top-right menu items. The scan item asks for the camera permission and,
 * if it is granted, opens the capture screen for a result; the feedback item opens the feedback
 * screen. Both items also record a click event with Umeng and Piwik.
 */
package com.ixneren.dxkt.modules.home.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.personal.ui.AppFeedBackActivity
import com.google.zxing.activity.CaptureActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import org.piwik.sdk.extra.TrackHelper

class TopRightMenuItemListener constructor(private val fragment: HomeProjectPageFragment):
TopRightMenu.OnMenuItemClickListener {
    override fun onZingItemClick() {
        // The capture result comes back to the fragment under its REQUEST_CODE; if permission is
        // denied, a toast asks the user to enable the camera in settings.
        RxPermissions(fragment.activity as Activity).request(Manifest.permission.CAMERA)
                .doOnNext {
                    if (it) {
                        val intent = Intent(fragment.activity, CaptureActivity::class.java)
                        fragment.startActivityForResult(intent, fragment.REQUEST_CODE)
                    } else {
                        ToastUtil.showShort("请在设置中打开相机权限")
                    }
                }.subscribe()
        // This is logged straight away, before the permission answer and whatever that answer is.
        MobclickAgent.onEvent(fragment.activity, "home_scan")
        TrackHelper.track().event("frequency","click").name("首页-扫一扫").with(MyApplication.getInstance().tracker)
    }

    override fun onBeedbackItemClick() {
        fragment.startActivity(Intent(fragment.activity, AppFeedBackActivity::class.java))
        MobclickAgent.onEvent(fragment.activity, "home_help")
        TrackHelper.track().event("frequency","click").name("首页-帮助与反馈").with(MyApplication.getInstance().tracker)
    }
}
