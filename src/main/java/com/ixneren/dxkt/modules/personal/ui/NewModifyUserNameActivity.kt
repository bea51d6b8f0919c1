/*
 * Lets the user edit their nickname and save it to the server. onCreate fills the text field from
 * the stored user, copies every edit into changename, and wires the clear, back and save buttons.
 * On save the name must be non-empty and at most 30 GBK bytes. It is then sent as a signed
 * request, and a success flag writes it back to the stored user before the screen closes.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.SystemUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.personal_activity_modify_user_name.*

class NewModifyUserNameActivity : BaseActivity() {
    // Holds the field's current text; the TextWatcher below keeps it in step with every edit, and
    // it is what gets sent.
    private var changename: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_modify_user_name)
        tv_title.text = "修改昵称"

        val user = SharedPreferenceUtil.getInstance().user
        // Seeds changename with the stored name, so saving without editing resends the current
        // name.
        changename = user.uname
        et_user_name.setText(user.uname)
        et_user_name.setSelection(user.uname.length)
        et_user_name.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                changename = s.toString()
                // The clear icon shows only while the field has text.
                iv_del_input.visibility = if (s.isEmpty()) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        // Clearing fires onTextChanged, which sets changename to an empty string and hides this
        // icon.
        iv_del_input.setOnClickListener { et_user_name.setText("") }
        iv_back.setOnClickListener {
            SystemUtils.closeSoftInput(this)
            finish()
        }
        tv_right.setOnClickListener {
            val view = window.peekDecorView()
            val inputmanger = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputmanger.hideSoftInputFromWindow(view.windowToken, 0)

            // An empty name stops here with a toast, before any length check or request.
            if (changename != null && changename!!.isNotEmpty()) {
                val nickName = et_user_name.text.toString()
                // GBK uses 2 bytes per Chinese character and 1 per ASCII character, so 15 Chinese
                // characters (30 bytes) pass, 16 (32 bytes) fail, and 30 Latin letters pass.
                val mixLength = nickName.toByteArray(charset("GBK")).size
                if (mixLength <= 30) {
                    hideSoftInput()
                    val map = HashMap<String, String>()
                    val time = System.currentTimeMillis().toString()
                    map["uname"] = changename!!
                    // The sign is computed while the map holds only "uname", with the timestamp
                    // passed separately; hash and time are added to the request map afterwards.
                    val hash = EncryptUtils.generateSign(map, time, "YOUR_SIGN_KEY")
                    map["hash"] = hash
                    map["time"] = time
                    // The request runs on an IO thread and its result is handled on the main
                    // thread, so views and the toast can be touched in doOnNext. finish runs on
                    // completion whether or not the status was true, and an error does not close
                    // the screen.
                    RetrofitSingleton.getInstance().getsApiService().editUserInfo(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext { baseBean ->
                                if (baseBean.isStatus) {
                                    // Writes the new name to the stored user, so later reads of
                                    // SharedPreferenceUtil see it.
                                    user!!.uname = changename
                                    SharedPreferenceUtil.getInstance().user = user
                                    ToastUtils.showShort(this@NewModifyUserNameActivity,
                                            getString(R.string.modify_succeeded),
                                            NewPersonalCenterFragment.personalCenterToastStyle)
                                }
                            }
                            .doOnError {  }
                            .doOnComplete{finish()}
                            .subscribe({ }, { })
                } else {
                    // Shown when the name is longer than 30 GBK bytes.
                    ToastUtils.showShort(this,"请输入1-30字符",  NewPersonalCenterFragment.personalCenterToastStyle)
                }
            } else {
                ToastUtils.showShort(this@NewModifyUserNameActivity,
                        "昵称不能为空",
                        NewPersonalCenterFragment.personalCenterToastStyle)
            }
        }
    }

    /**
     * 隐藏软键盘
     */
    fun hideSoftInput() {
        val view = window
                .peekDecorView()
        // peekDecorView can return null before the window has a decor view, so the keyboard is
        // hidden only when a view exists.
        if (view != null) {
            val inputmanger = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputmanger.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

}
