/*
 * Button handler for the teacher-invite dialog. The left button accepts the invite and the right
 * button refuses it, each through the activity's CCBarLey manager. Both show the loading dialog
 * before the request and dismiss it in both the success and failure callbacks. On failure the
 * error text is also shown as a toast. The single-button case does nothing.
 */
package com.ixneren.dxkt.modules.xbk.ui

import com.bokecc.common.dialog.CustomTextViewDialog
import com.example.ccbarleylibrary.CCBarLeyCallBack
import com.ixneren.dxkt.utils.ToastUtils

/**
 * <pre>
 * desc   :显示邀请对话框的点击事件
</pre> *
 */
class ShowInviteClickListener : CustomTextViewDialog.CustomClickListener{


    private var activity : XbkLiveActivity?= null

    constructor(activity :XbkLiveActivity){
        this.activity = activity
    }

    override fun onLeftClickListener() {
        // The loading dialog is shown first, so the user sees it until one of the callbacks below
        // dismisses it.
        activity!!.loadingDialog.show()
        activity!!.mCCBarLeyManager?.acceptTeacherInvite(object : CCBarLeyCallBack<Void> {
            override fun onSuccess(result: Void?) {
                activity!!.loadingDismiss()
            }

            override fun onFailure(err: String) {
                activity!!.loadingDismiss()
                ToastUtils.showShort(activity!!, err)
            }
        })
    }

    override fun onRightClickListener() {
        // Same flow as accepting: loading is shown, then dismissed on either result, with a toast
        // only on failure.
        activity!!.loadingDialog.show()
        activity!!.mCCBarLeyManager?.refuseTeacherInvite(object : CCBarLeyCallBack<Void> {
            override fun onSuccess(result: Void?) {
                activity!!.loadingDismiss()
            }

            override fun onFailure(err: String) {
                activity!!.loadingDismiss()
                ToastUtils.showShort(activity!!,  err)
            }
        })
    }

    override fun onOneBtnClickListener() {
    }

}
