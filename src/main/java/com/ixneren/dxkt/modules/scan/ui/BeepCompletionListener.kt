package com.ixneren.dxkt.modules.scan.ui

import android.media.MediaPlayer

/** When the beep has finished playing, rewind to queue up another one.  */
internal object BeepCompletionListener : MediaPlayer.OnCompletionListener {

    /**
     * Rewinding to the start lets the same prepared player play the beep again.
     */
    override fun onCompletion(mediaPlayer: MediaPlayer) {
        mediaPlayer.seekTo(0)
    }
}
