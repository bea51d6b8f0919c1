/*
 * Binds a new phone number in two steps through one changePhone endpoint. Type "0" asks the server
 * for a code for the entered number and starts a 60-second TimeCount that locks the get-code
 * button. Type "1" submits the number together with the code the user typed. Each request map
 * holds uid, phone, type and code, is signed with a timestamp by EncryptUtils.generateSign, and
 * then gets hash and time added. A failed code request cancels the countdown at once; a successful
 * bind stores the phone in the cached user and finishes with result code 24.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.SystemUtils
import com.ixneren.dxkt.common.utils.Utils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.utils.ToastUtils
import com.google.gson.JsonObject
import com.valtarix.ixneren.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.personal_activity_bind_new_phone.*

/**
 *  更换手机号
 */
class NewChangeMobilePhoneActivity : BaseActivity(), View.OnClickListener {
    // Re-read from et_phone on every get-code or submit tap, so each request sends whatever the
    // field holds at that moment.
    private var mobileStr: String = ""
    private var code: String = ""
    // A new timer is made on each valid get-code tap; the type "0" callback and onDestroy both
    // cancel it.
    private var time: TimeCount? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_bind_new_phone)
        tv_title.text = "绑定新手机"
        initView()
    }

    // Clicks are handled by the listeners set in initView
    override fun onClick(v: View?) {
    }

    private fun initView() {
        tv_get_code.setOnClickListener({
            hideSoftInput()
            verifyPhoneAndCode()
        })

        tv_right.setOnClickListener({
            hideSoftInput()
            code = et_code.text.toString()
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort(this, "验证码不能为空",
                        NewPersonalCenterFragment.personalCenterToastStyle)
            } else {
                mobileStr = et_phone.text.toString()
                // Type "1" is the bind step; its callback saves the phone and closes the screen
                // only when flag is 1.
                changePhone(mobileStr, "1", code)
            }
        })

        iv_back.setOnClickListener({
            SystemUtils.closeSoftInput(this)
            finish()
        })
    }


    /**
     * 验证手机号码
     */
    private fun verifyPhoneAndCode() {
        mobileStr = et_phone.text.toString()
        if (TextUtils.isEmpty(mobileStr)) {
            ToastUtils.showShort(this, "请输入手机号码",
                    NewPersonalCenterFragment.personalCenterToastStyle)
            return
        }
        // The timer starts before the request is sent, so the type "0" callback can always cancel
        // it on failure.
        if (Utils.isMobileNO(mobileStr)) {
            ToastUtils.showShort(this, "正在获取验证码",
                    NewPersonalCenterFragment.personalCenterToastStyle)
            // 60000 ms at 1000 ms steps: the first tick shows "60s", and the label then counts
            // down about once a second until onFinish re-enables the button.
            time = TimeCount(60000, 1000)
            time!!.start()
            changePhone(mobileStr, "0", null)
        } else {
            ToastUtils.showShort(this, "请输入正确的手机号码",
                    NewPersonalCenterFragment.personalCenterToastStyle)

            return
        }
    }

    /**
     * 更改手机号或获取验证码
     */
    private fun changePhone(phone: String?, type: String, code: String?) {
        val user = SharedPreferenceUtil.getInstance().user
        val uid = user.getUidString()
        val map = HashMap<String, String>()
        // This local time shadows the timer field, which is why the callback reaches the timer
        // through this@NewChangeMobilePhoneActivity.
        val time = System.currentTimeMillis().toString()
        map.put("uid", uid)
        map.put("phone", phone ?: "")
        map.put("type", type)
        map.put("code", code ?: "")
        // The sign covers uid, phone, type and code (nulls sent as empty strings) plus the
        // timestamp. hash and time are added only after signing, so they are not in the signed
        // map.
        val generateSign = EncryptUtils.generateSign(map, time, "VIP_SALT_PLACEHOLDER")
        map.put("hash", generateSign)
        map.put("time", time)


        RetrofitSingleton.getInstance().getsApiService().changePhone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<JsonObject> {
                    val flag = it["flag"].asInt
                    val msg = it["msg"].asString
                    // The server message is toasted for both request types, whatever the flag.
                    ToastUtils.showShort(this@NewChangeMobilePhoneActivity, msg,
                            NewPersonalCenterFragment.personalCenterToastStyle)

                    if (type == "0") {
                        // On a failed code request the countdown stops and the button is usable
                        // again right away; on success the timer keeps running.
                        if (flag != 1) {
                            this@NewChangeMobilePhoneActivity.time?.cancel()
                            tv_get_code.let {
                                it.text = "重新获取"
                                it.isClickable = true
                            }
                        }
                    } else if (type == "1") {
                        if (flag == 1) {
                            val user =
                                    SharedPreferenceUtil.getInstance()
                                            .user
                            // The phone saved is the number that was sent in this bind request.
                            user.phone = phone ?: ""
                            SharedPreferenceUtil.getInstance().user = (user)
                            val intent = Intent()
                            setResult(24, intent)
                            finish()
                        }
                    }

                }, Consumer<Throwable> {
                    if (type == "0") {
                        this@NewChangeMobilePhoneActivity.time?.cancel()
                        tv_get_code.let {
                            it.text = "重新获取"
                            it.isClickable = true
                        }
                    }
                })


    }

    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Clickability is switched off on every tick, and the label uses integer division, e.g.
         * 45800 ms shows "45s".
         */
        override fun onTick(millisUntilFinished: Long) {
            tv_get_code.let {
                it.isClickable = false
                it.text = ((millisUntilFinished / 1000).toString() + "s")
            }
        }

        override fun onFinish() {
            tv_get_code.let {
                it.text = "重新获取"
                it.isClickable = true
            }
        }
    }

    /**
     * 隐藏键盘
     */
    private fun hideSoftInput() {
        val view: View? = window.peekDecorView()
        if (view != null) {
            val inputManager: InputMethodManager
            = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    // Cancelling here stops further onTick and onFinish calls from reaching tv_get_code after the
    // activity is gone.
    override fun onDestroy() {
        super.onDestroy()
        if (time != null) {
            time!!.cancel()
            time = null
        }
    }
}
