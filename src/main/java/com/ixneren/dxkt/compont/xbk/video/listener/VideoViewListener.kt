/*
 * Callbacks for document-video clicks, entering and leaving full screen, and fetching a
 * VideoStreamView.
 */
package com.ixneren.dxkt.compont.xbk.video.listener

import com.ixneren.dxkt.compont.xbk.model.VideoStreamView

interface VideoViewListener {

    fun onClickDocVideo()

    fun fullScreen()

    fun exitFullScreen()

    fun getMySelfVideoStreamView(): VideoStreamView
}
