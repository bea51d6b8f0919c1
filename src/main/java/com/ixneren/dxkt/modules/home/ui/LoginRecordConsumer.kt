/*
 * Stores the login-day count and the welfare eligibility in shared preferences when a login-record
 * response succeeds. A failed or empty response changes nothing.
 */
package com.ixneren.dxkt.modules.home.ui

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.modules.main.bean.LoginRecordBean

import io.reactivex.functions.Consumer

/** 登录记录. */
object LoginRecordConsumer : Consumer<LoginRecordBean> {

    /** 方法-接收数据. */
    override fun accept(result: LoginRecordBean) {
        // Positional destructuring takes the first and third components as data and status, so it
        // depends on the property order of LoginRecordBean.
        val (data, _, status) = result
        if (status && data != null) {
            SharedPreferenceUtil.getInstance()
                .putLoginDays(data.app_login_days)
            // Eligibility is stored as true only when the field equals 1; any other value stores
            // false.
            SharedPreferenceUtil.getInstance()
                .putIsGetWelfare(data.is_allowed_receive_welfare == 1)
        }
    }

    // END.
}
