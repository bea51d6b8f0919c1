/*
 * Receives the one-click verification result and hands the code and token to VerifyResultRunnable
 * on the UI thread.
 */
package com.ixneren.dxkt.modules.home.ui

import cn.jiguang.verifysdk.api.VerifyListener

import com.ixneren.dxkt.utils.ThreadUtils

class JVerifyResultListener(val fragment: NewHomeFragment) : VerifyListener {

    /** 方法-请求结果. */
    override fun onResult(code: Int, token: String?, operator: String?) {
        // The operator argument is dropped, and only code and token are forwarded.
        ThreadUtils.runOnUiThread(VerifyResultRunnable(this, code, token))
    }

    // END.
}
