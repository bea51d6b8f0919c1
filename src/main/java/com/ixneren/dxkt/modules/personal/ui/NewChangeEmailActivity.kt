/*
 * Lets the user change their email address. The field starts with the "email" intent extra, and a
 * clear icon shows while the field has text. Tapping the right-hand title action checks the text
 * against a pattern, then sends it to the updateUserInfo API. On a server flag of 1, the new
 * address goes into the cached user in SharedPreferenceUtil, and the activity finishes with result
 * code 22 and the address under "email". The server's msg is shown as a toast in every case. The
 * save handler writes the email field before changeEmail reads it, so that order must hold.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.SystemUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.utils.ToastUtils
import com.google.gson.JsonObject
import com.valtarix.ixneren.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.personal_activity_edit_useremail.*

/**
 * 更改邮箱
 */
class NewChangeEmailActivity : BaseActivity() {
    // Read once from the cached user in onCreate and sent as the target of the update request.
    private var uid: Int = 0
    // Holds the address from the last save tap; changeEmail reads it when sending, so it
    // must be assigned before changeEmail runs.
    private var email: String = ""
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_edit_useremail)
        tv_title.text = "修改邮箱"
        email = intent.getStringExtra("email") ?: ""
        uid = SharedPreferenceUtil.getInstance().user.uid

        et_useremail.setText(email)
        et_useremail.setSelection(email.length)
        et_useremail.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The clear icon shows only while the field holds at least one character; clearing
                // through the icon fires this too and hides it again.
                iv_del_input.visibility = if (s.isEmpty()) View.GONE else View.VISIBLE
            }

            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

        })
        //删除输入区域内的内容
        iv_del_input.setOnClickListener({
            et_useremail.setText("")
        })

        iv_back.setOnClickListener({
            SystemUtils.closeSoftInput(this)
            finish()
        })

        tv_right.setOnClickListener({
            email = et_useremail.text.toString()
            hideKeyBoard()
            // The pattern check runs first, and an empty string fails the pattern, so empty input
            // gets the format toast here.
            if (!isEmail(email)) {
                ToastUtils.showShort(this, "请输入正确的邮箱格式",
                        NewPersonalCenterFragment.personalCenterToastStyle)
            } else if (!TextUtils.isEmpty(email)) {
                changeEmail()
            } else {
                ToastUtils.showShort(this, "邮箱输入不能为空",
                        NewPersonalCenterFragment.personalCenterToastStyle)
            }
        })
    }

    /**
     * 修改邮箱
     */
    private fun changeEmail() {
        val sentEmail = email
        disposable = RetrofitSingleton.getInstance().getsApiService().updateUserInfo(uid, null,
                sentEmail).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<JsonObject> {
                    // msg is read before the flag check so the same server message is toasted on
                    // success and failure alike.
                    val msg = it["msg"].asString
                    if (it["flag"].asInt == 1) {
                        val user =
                                SharedPreferenceUtil.getInstance().user
                        // The cached user is read, changed and written back so other screens that
                        // load it see the new address.
                        user.email = sentEmail
                        SharedPreferenceUtil.getInstance().user = user
                        val intent = Intent()
                        intent.putExtra("email", sentEmail)
                        // Result code 22 with the "email" extra goes to the caller; the back key
                        // also sets 22, but with an empty Intent.
                        setResult(22, intent)
                        finish()
                    }
                    ToastUtils.showShort(this@NewChangeEmailActivity, msg,
                            NewPersonalCenterFragment.personalCenterToastStyle)

                }, Consumer<Throwable> {
                    ToastUtils.showShort(this@NewChangeEmailActivity, "修改失败",
                            NewPersonalCenterFragment.personalCenterToastStyle)
                })


    }

    /**
     * 验证邮箱是否合理
     */
    private fun isEmail(strEmail: String): Boolean {

        val regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"
        val p: Pattern = Pattern.compile(regex)
        val m: Matcher = p.matcher(strEmail)
        return m.matches()
    }


    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(22, Intent())
            SystemUtils.closeSoftInput(this)
            finish();
        }
        return false;
    }

    /**
     * 隐藏键盘
     */
    private fun hideKeyBoard() {
        // peekDecorView gives null when the window has no decor yet, and hiding is skipped in that
        // case.
        val view: View? = window.peekDecorView()
        if (view != null) {
            val inputManager: InputMethodManager
            = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

}
