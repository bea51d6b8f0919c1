/*
 * Holds the state for speaking one text: the content, a token, an AudioPlayer created with the
 * object, chunk and segment positions, a stop flag and a CompositeDisposable.
 */
package com.ixneren.dxkt.modules.discovery.voice

import io.reactivex.disposables.CompositeDisposable

class SpeechSynthesizer(content: String) {
    private  var token: String? = null
    private val content = content
    private var speechSynthesizer: SpeechSynthesizer? = null
    /**
     * Constructing the player starts its playback thread at once.
     */
    private val audioPlayer = AudioPlayer()
    private var dataLen =0
    private var strList: List<String>?=null
    private var isStop = false
    private val compositeDisposable = CompositeDisposable()
    private var strPosition=0


}
