/*
 * Lets the signed-in user change their password. A tap on the right-hand title action reads the
 * three password fields into the activity's fields and checks them locally with validatePwds. Only
 * if that passes does it send uid, old password and new password to the changePwd API on an IO
 * thread, handling the reply on the main thread. The reply's msg is always shown as a toast, and
 * the screen closes only when flag equals 1. The uid is read from stored preferences in onCreate,
 * before any submit can run.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.SystemUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NewChangePasswordActivity : BaseActivity() {
    /**
     * Filled once in onCreate from the stored user and sent unchanged with every changePwd call.
     */
    private var uid: String? = null
    /**
     * These three hold the raw text captured on each submit; validatePwds reads them, so they must
     * be assigned before it is called.
     */
    private var oldPswd: String? = null
    private var newPswd: String? = null
    private var confirmPswd: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_change_pswd)

        val tvTitle = findViewById(R.id.tv_title) as TextView
        tvTitle.setText("修改密码")

        val user = SharedPreferenceUtil.getInstance().user
        uid = user.uidString

        initView()
    }

    private fun initView() {
        (findViewById(R.id.iv_back) as ImageView).setOnClickListener(View.OnClickListener {
            SystemUtils.closeSoftInput(this@NewChangePasswordActivity)
            finish()
        })
        (findViewById(R.id.tv_right) as TextView).setOnClickListener(View.OnClickListener {
            hideSoftInput()
            oldPswd = (findViewById(R.id.et_old_pswd) as EditText).text.toString()
            newPswd = (findViewById(R.id.et_new_pswd) as EditText).text.toString()
            confirmPswd = (findViewById(R.id.et_conform_pswd) as EditText).text.toString()

            // Stops here on any local error; validatePwds has already shown the matching toast, so
            // no request is sent.
            if (!validatePwds()) return@OnClickListener

            RetrofitSingleton.getInstance()
                    .sApiService
                    .changePwd(uid, oldPswd, newPswd)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ jsonObject ->
                        val msg = jsonObject["msg"].asString
                        val flag = jsonObject["flag"].asInt
                        // Any flag other than 1 keeps the screen open so the user can correct the
                        // input; the server message toast is shown in both cases.
                        if (flag == 1) {
                            finish()
                        }
                        ToastUtils.showShort(this@NewChangePasswordActivity, msg, NewPersonalCenterFragment.personalCenterToastStyle)
                    }, { _ ->
                        ToastUtils.showShort(this@NewChangePasswordActivity, "网络异常, 请稍后重试", NewPersonalCenterFragment.personalCenterToastStyle)
                    })
        })
    }

    /**
     * Runs the checks in a fixed order and reports only the first rule that fails: each field must
     * be non-empty, new and confirm must match, then each length must be 6 to 16 characters. For
     * example, old "abc" with new and confirm both "abcdef" passes the first four checks and fails
     * on the old password's length of 3.
     */
    fun validatePwds(): Boolean {
        var msg: String? = null
        if (TextUtils.isEmpty(oldPswd)) {
            msg = "原始密码不能为空, 请输入原始密码"
        } else if (TextUtils.isEmpty(newPswd)) {
            msg = "新密码不能为空, 请输入新密码"
        } else if (TextUtils.isEmpty(confirmPswd)) {
            msg = "确认密码不能为空, 请输入确认密码"
        } else if (newPswd != confirmPswd) {
            msg = "两次输入的密码不一致"
        } else if (oldPswd!!.length < 6 || oldPswd!!.length > 16) {
            msg = "原密码长度应为6-16位"
        } else if (newPswd!!.length < 6 || newPswd!!.length > 16) {
            msg = "新密码长度应为6-16位"
        } else if (confirmPswd!!.length < 6 || confirmPswd!!.length > 16) {
            msg = "确认密码长度应为6-16位"
        }

        if (msg != null) {
            ToastUtils.showShort(this, msg, NewPersonalCenterFragment.personalCenterToastStyle)
            return false
        }
        return true
    }


    /**
     * Hides the keyboard through the window's decor view; peekDecorView returns null if that view
     * has not been created yet, so the null check skips the call.
     */
    fun hideSoftInput() {
        val view = window.peekDecorView()
        if (view != null) {
            val inputmanger = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputmanger.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
