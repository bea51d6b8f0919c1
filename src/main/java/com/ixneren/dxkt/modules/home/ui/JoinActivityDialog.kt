/*
 * Shows a dialog that collects a phone number, a name and two scores, then posts them to the
 * activity sign-up API. Callers pass the uid and activity id through setParams, which stores them
 * as fragment arguments that initData reads back. initView wires the close and submit buttons,
 * fills in the phone from the stored user, and keeps the total-score view in step with the two
 * score fields. On submit, validate checks the fields and refreshes the total, then joinActivity
 * builds the request and reports a status of 1 to the listener held in the companion object.
 */
package com.ixneren.dxkt.modules.home.ui

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.ixneren.dxkt.base.BaseDialogFragment
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.StringUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.home.bean.JoinActivityBean
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.dialog_join_activity.*

class JoinActivityDialog : BaseDialogFragment() {
    // Set in initView from the framework dialog and used there only to turn off cancelling.
    var mDialog: Dialog? = null
    // Filled from arguments in initData; it stays null if setParams was never called.
    private var uid: String? = null
    private var activityId: String? = null

    override fun setContentView(): Int = R.layout.dialog_join_activity

    // Reads the keys that setParams wrote; with no arguments both ids stay null and joinActivity
    // leaves them out of the request.
    override fun initData() {
        super.initData()

        arguments?.let {
            uid = it.getString("uid")
            activityId = it.getString("activity_id")
        }
    }

    override fun initView(view: View) {
        // With back-press and outside touches turned off, the dialog closes only through the close
        // button or a submit that passes validation.
        this.mDialog = dialog
        mDialog!!.setCancelable(false)
        mDialog!!.setCanceledOnTouchOutside(false)

        view.findViewById<View>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

        // dismiss runs right after the request starts, so the response arrives after the dialog is
        // gone.
        view.findViewById<View>(R.id.tv_join_now).setOnClickListener {
            if (!validate()) return@setOnClickListener
            joinActivity()
            dismiss()
        }

        // The phone is filled in only for a logged-in user (uid above zero) who has a stored
        // phone. The cursor goes to the end, so an 11-digit number puts the selection at 11.
        if (SharedPreferenceUtil.getInstance().user.uid > 0) {
            if (!SharedPreferenceUtil.getInstance().user.phone.isNullOrEmpty()) {
                view.findViewById<EditText>(R.id.et_phone).setText(SharedPreferenceUtil.getInstance().user.phone)
                view.findViewById<EditText>(R.id.et_phone).setSelection(SharedPreferenceUtil.getInstance().user.phone?.length!!)
            }
        }

        // Recompute the total score whenever either score field loses focus
        view.findViewById<View>(R.id.et_english_score).setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                // The scores are summed only when both fields have text, so 60 and 75 show 135.
                if (et_english_score.text.toString().length > 0 && et_zonghe_score.text.toString().length > 0) {
                    var total = et_english_score.text.toString().toInt() + et_zonghe_score.text.toString().toInt()
                    tv_total_score.setText(total.toString())
                } else {
                    // validate() recomputes the total from both fields before submitting.
                    tv_total_score.setText("总分")
                }
            }
        }
        // Matches the English-score listener, so leaving either field refreshes the total.
        view.findViewById<View>(R.id.et_zonghe_score).setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                if (et_english_score.text.toString().length > 0 && et_zonghe_score.text.toString().length > 0) {
                    var total = et_english_score.text.toString().toInt() + et_zonghe_score.text.toString().toInt()
                    tv_total_score.setText(total.toString())
                } else {
                    tv_total_score.setText("总分")
                }
            }
        }
    }

    // Must be called before the fragment is shown, because initData reads these keys from its
    // arguments.
    fun setParams(uid: String?, activityId: String) {
        val bundle = Bundle()
        bundle.putString("uid", uid)
        bundle.putString("activity_id", activityId)
        arguments = bundle
    }

    // Checks run in a fixed order and stop at the first failure with a toast: empty phone, phone
    // format, name, English score, comprehensive score, then the total.
    private fun validate(): Boolean {
        if (et_phone.text.toString().length == 0) {
            ToastUtils.showShort(activity!!, "请输入手机号", ToastUtils.activityCenterToastStyle)
            return false
        }
        if (!StringUtils.isChinaPhoneLegal(et_phone.text.toString())) {
            ToastUtils.showShort(activity!!, "请输入正确的手机号", ToastUtils.activityCenterToastStyle)
            return false
        }
        if (et_name.text.toString().length == 0) {
            ToastUtils.showShort(activity!!, "请输入名字", ToastUtils.activityCenterToastStyle)
            return false
        }
        if (et_english_score.text.toString().length == 0) {
            ToastUtils.showShort(activity!!, "请输入英语分数", ToastUtils.activityCenterToastStyle)
            return false
        }
        if (et_zonghe_score.text.toString().length == 0) {
            ToastUtils.showShort(activity!!, "请输入综合分数", ToastUtils.activityCenterToastStyle)
            return false
        }
        // The total is recomputed here, since a field that still has focus has not updated it.
        val english = et_english_score.text.toString().toIntOrNull()
        val zonghe = et_zonghe_score.text.toString().toIntOrNull()
        // toIntOrNull gives null for text that is not an integer, so such input fails with the
        // total message instead of being summed.
        if (english != null && zonghe != null) {
            tv_total_score.setText((english + zonghe).toString())
        }
        if (english == null || zonghe == null || tv_total_score.text.toString().length == 0) {
            ToastUtils.showShort(activity!!, "总分不能为空", ToastUtils.activityCenterToastStyle)
            return false
        }
        return true
    }

    // Builds a map of string form fields. The two ids are added only when not empty, and total is
    // read from the view that validate just refreshed.
    private fun joinActivity() {
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(activityId)) {
            map["activity_id"] = activityId!!
        }
        if (!TextUtils.isEmpty(uid)) {
            map["uid"] = uid!!
        }

        map["name"] = et_name.text.toString()
        map["source"] = "app"
        val phone = et_phone.text.toString()
        map["phone"] = phone
        map["zonghe"] = et_zonghe_score.text.toString()
        map["english"] = et_english_score.text.toString()
        map["total"] = tv_total_score.text.toString()

        // The request runs on the io scheduler and the result comes back on the main thread, where
        // the toasts and the listener run.
        RetrofitSingleton.getInstance().getsApiService()
                .activitySignUp(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<JoinActivityBean> {
                    override fun accept(t: JoinActivityBean?) {
                        // Only status 1 counts as success; for any other status the response's
                        // data field is shown as the message.
                        if (t != null && t.status == 1) {
                            mListener?.joinActivitySuccess(phone)
                        } else {
                            if (t != null) {
                                ToastUtils.showLong(t.data, ToastUtils.activityCenterToastStyle)
                            }
                        }
                    }
                }, Consumer<Throwable> { e ->
                    e.message?.let { msg -> ToastUtils.showLong(msg, ToastUtils.activityCenterToastStyle) }
                })
    }

    // Called with the submitted phone number after a successful sign-up.
    interface OnJoinActivitySuccess {
        fun joinActivitySuccess(phone: String)
    }

    companion object {
        /**
         * Kept in the companion object, so every instance shares one listener and the last one
         * registered wins.
         */
        private var mListener: OnJoinActivitySuccess? = null
        /**
         * Both registration functions assign the same shared listener.
         */
        fun OnJoinActivitySuccess(listener: OnJoinActivitySuccess) {
            mListener = listener
        }

        fun setOnJoinActivitySuccess(listener: OnJoinActivitySuccess) {
            this.mListener = listener
        }
    }
}
