/*
 * Callback for opening an interactive stream: the activity and the remote stream are kept at
 * construction time. On success, the returned local stream is paired with that remote stream and
 * shown by the activity's video manager. On failure, the error message is shown as a short toast.
 */
package com.ixneren.dxkt.modules.xbk.ui

import com.bokecc.sskt.base.bean.SubscribeRemoteStream
import com.bokecc.sskt.base.callback.CCAtlasCallBack
import com.bokecc.stream.bean.CCStream
import com.ixneren.dxkt.utils.ToastUtils

/**
 * <pre>
 * desc   :开启互动流成功的回调
</pre> *
 */
class InteractStreamCallback : CCAtlasCallBack<CCStream> {


    private var activity : XbkLiveActivity ?= null
    private var stream : SubscribeRemoteStream ?= null

    constructor(activity : XbkLiveActivity,stream : SubscribeRemoteStream){
        this.activity= activity
        this.stream = stream
    }

    override fun onSuccess(ccStream: CCStream?) {
        // showScreen runs inside runOnUiThread, so the view work happens on the main thread
        // whatever thread delivers onSuccess.
        activity!!.runOnUiThread {
            activity!!.mVideoManager?.showScreen(stream,ccStream)
        }
    }

    override fun onFailure(errCode: Int, errMsg: String) {
        ToastUtils.showShort(activity!!, errMsg)
    }


}
