/*
 * A callback that reports a clicked video tile's position and its stream view.
 */
package com.ixneren.dxkt.compont.xbk.video.listener

import com.ixneren.dxkt.compont.xbk.model.VideoStreamView

interface OnVideoClickListener {
    fun onVideoClick(position: Int, videoStreamView: VideoStreamView)
}
