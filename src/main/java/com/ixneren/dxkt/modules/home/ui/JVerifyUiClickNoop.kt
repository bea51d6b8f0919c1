package com.ixneren.dxkt.modules.home.ui

import android.content.Context
import android.view.View

import cn.jiguang.verifysdk.api.JVerifyUIClickCallback

/** 一键登录点击事件. */
object JVerifyUiClickNoop : JVerifyUIClickCallback {

    /** 方法-点击事件. */
    override fun onClicked(context: Context?, view: View?) {
    }

    // END.
}
