/*
 * A bottom-sheet dialog edits the text of an existing course note and saves it to the server. The
 * two-argument constructor supplies the note, the host activity when it is a MyNoteActivity, and
 * the list fragment to refresh. onCreate styles the window and initView fills the fields from the
 * note. Saving builds a signed parameter map and posts it on an IO thread; on success it refreshes
 * the fragment and closes. Every dismissal first hides the soft keyboard.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.coursecenter.domain.CourseNoteBean
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.edit_note_dialog_layout.*

class PersonalCenterEditNoteDialog : Dialog, View.OnClickListener {

    // The note being edited stays null with the one-argument constructor, so the fields stay empty
    // and saving does nothing.
    private var mContent: CourseNoteBean.DataBean.NotesBean? = null

    constructor(context: Context) : super(context)

    // This is set only when the context is a MyNoteActivity; without it, saveNote and hideInput
    // return early.
    private var mActivity: MyNoteActivity? = null
    private var fragmentMy: MyNoteFragment? = null

    constructor(
        context: Context,
        content: CourseNoteBean.DataBean.NotesBean,
        fragmentMy: MyNoteFragment
    ) : this(context) {
        this.mContent = content
        if (context is MyNoteActivity) {
            mActivity = context
        }
        this.fragmentMy = fragmentMy
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.edit_note_dialog_layout)

        // Pins the dialog to the bottom at full width with a transparent, padding-free frame; the
        // attributes are assigned back so the changes take effect.
        window?.let {

            it.setWindowAnimations(R.style.BottomDialog_Animation)
            val lp = it.attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.decorView.setBackgroundColor(UIUtils.getColor(R.color.transparent))
            it.decorView.setPadding(0, 0, 0, 0)
            it.attributes = lp
        }

        initView()
    }


    private fun initView() {
        iv_close.setOnClickListener(this)
        tv_save_note.setOnClickListener(this)
        // The listeners are attached before this early return, so close and save still respond
        // when no note was given.
        val mContent = this.mContent ?: return
        tv_video_time.text = MyTimeUtils.TimeStamp2date("mm:ss", mContent.video_time_sec.toLong())
        et_note.setText(mContent.content)

        // Places the cursor after the existing text so typing appends to it.
        et_note.setSelection(mContent.content.length)

        // A non-null image list only switches the screenshot placeholder; the images themselves
        // are not shown.
        if (mContent.attach_imgs != null) {
            iv_screenshot.setImageResource(R.mipmap.note_screenshot_upload)
        }
    }


    private fun saveNote() {
        val mContent = this.mContent ?: return
        if (mActivity == null) {
            return
        }
        (mActivity as BaseActivity).loadingDialog.show()
        // The note's identifying fields are resent with the edited content; is_open is always 1,
        // and title and source are always empty.
        val map = HashMap<String, String>()

        val time = System.currentTimeMillis().toString() + ""
        map.put("title", "")
        map.put("content", et_note.text.toString())
        map.put("vid", mContent.vid)
        map.put("zid", mContent.zid)
        map.put("jid", mContent.jid)
        map.put("video_time_sec", "" + mContent.video_time_sec)
        map.put("is_open", "1")
        map.put("source", "")
        // A null or empty attach_ids both become an empty string, so the key is always present.
        var images = ""
        if (mContent.attach_ids != null) {
            if (mContent.attach_ids.isNotEmpty()) {
                images = mContent.attach_ids
            }
        }
        map.put("attach_ids", images)
        map.put("id", mContent.id)
        // Sign the request parameters together with the timestamp
        val key = EncryptUtils.generateSign(map, time, "VIP_SALT_PLACEHOLDER")
        // The sign is computed before hash and time are put in the map, so it covers only the
        // fields above, with the timestamp passed separately.
        map.put("hash", key)
        map.put("time", time)

        // The loading dialog is dismissed on any response that reaches the success callback, and
        // on a failed request.
        RetrofitSingleton.getInstance()
                .getsApiService().saveNote(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    (mActivity as BaseActivity).loadingDialog.dismiss()
                    val status = it["status"].asBoolean
                    // Refresh and close happen only when status is true; the server's message is
                    // toasted either way.
                    if (status) {
                        fragmentMy?.refresh()
                        dismiss()
                    }
                    ToastUtils.showShort(mActivity!!, it.get("message").asString,NewPersonalCenterFragment.personalCenterToastStyle)
                }, {
                    (mActivity as BaseActivity).loadingDialog.dismiss()
                })
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.iv_close -> {
                dismiss()
            }

            R.id.tv_save_note -> {
                saveNote()
            }
        }
    }

    // Hiding the keyboard before super.dismiss lets it still use the window's decor view token.
    override fun dismiss() {
        hideInput()
        super.dismiss()
    }

    private fun hideInput() {

        if (mActivity == null) {
            return
        }
        val systemService = mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = window?.peekDecorView()
        if (view != null) {
            systemService.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
