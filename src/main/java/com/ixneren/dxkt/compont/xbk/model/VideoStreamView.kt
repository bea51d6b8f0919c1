package com.ixneren.dxkt.compont.xbk.model

import android.view.SurfaceView
import com.bokecc.sskt.base.bean.SubscribeRemoteStream

/**
 * One cell of the video grid: the stream it belongs to (user, role, audio/video state) and the
 * surface that renders it (the local camera preview or a subscribed remote stream).
 */
class VideoStreamView(
    var stream: SubscribeRemoteStream? = null,
    var surfaceViewList: SurfaceView? = null
)
