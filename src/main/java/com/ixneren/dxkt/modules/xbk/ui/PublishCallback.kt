/*
 * Callback for publishing the local stream. On success, the mic button is switched to its
 * in-progress state, then audio and video are set from the client's interactBean. On failure, the
 * self stream view is removed and the error is shown as a toast.
 */
package com.ixneren.dxkt.modules.xbk.ui

import com.bokecc.sskt.base.CCAtlasClient
import com.bokecc.sskt.base.callback.CCAtlasCallBack
import com.ixneren.dxkt.utils.ToastUtils

/**
 * <pre>
 * desc   :响应发布窗口成功的回调
</pre> *
 */
class PublishCallback : CCAtlasCallBack<Void> {


    private var activity: XbkLiveActivity ?= null
    private var client: CCAtlasClient ?= null

    constructor(client: CCAtlasClient,activity: XbkLiveActivity){
        this.activity = activity
        this.client = client
    }
    override fun onSuccess(result: Void?) {
        activity!!.updateMaiButton(activity!!.MAI_STATUS_ING)

        if (!client!!.interactBean.isAllAllowAudio) {
            client!!.disableAudio(true)
        } else {
            // With audio allowed, mode 0 turns video off and audio on, and mode 1 turns both on;
            // any other mode leaves the current media state unchanged.
            if (client!!.interactBean.mediaMode == 0) {
                client!!.enableVideo(false)
                client!!.enableAudio(true)
            } else if (client!!.interactBean.mediaMode == 1) {
                client!!.enableVideo(true)
                client!!.enableAudio(true)
            }
        }
    }

    override fun onFailure(errCode: Int, errMsg: String) {
        try {
            // Removing the view and showing the toast are wrapped together, so an exception in
            // either is only printed and never reaches the caller.
            activity!!.mVideoManager?.removeVideoView(activity!!.mSelfStreamView)
            ToastUtils.showShort(activity!!, errMsg)
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

}
