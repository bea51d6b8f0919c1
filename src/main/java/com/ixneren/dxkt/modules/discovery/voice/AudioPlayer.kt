/*
 * Plays 16 kHz mono 16-bit PCM chunks through a streaming AudioTrack on its own background thread.
 * Callers push chunks with setAudioData into a queue. The thread polls that queue, sleeping 20 ms
 * when it is empty, starts the track if needed, writes each chunk and counts it in currentPos.
 * When the count reaches dataSize, it posts VoiceOverEvent on RxBus and stops the track. release
 * clears the playing flag so the loop exits and the thread releases the track; stop also clears
 * the queue and stops and flushes the track.
 */
package com.ixneren.dxkt.modules.discovery.voice

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.util.Log
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.modules.discovery.event.VoiceOverEvent
import java.util.concurrent.LinkedBlockingQueue

class AudioPlayer {
    private val ttsPlayerThread: Thread
    private val audioTrack: AudioTrack
    private val SAMPLE_RATE = 16000
    /**
     * Unbounded queue shared by the caller's thread and the player thread, so offer never waits
     * for room.
     */
    private val audioQueue = LinkedBlockingQueue<ByteArray>()
    /**
     * Volatile so the player loop sees the false written by release from another thread and leaves
     * the loop.
     */
    @Volatile
    private var playing = true
    var currentPos: Int = 0
    /**
     * Chunk count of the current utterance; Integer.MAX_VALUE means unknown, so the end check
     * cannot match. Setting it to 5, for example, makes the fifth chunk written end the utterance.
     */
    var dataSize = Integer.MAX_VALUE
    /**
     * Refreshed by the player thread on every pass of the loop.
     */
    var playState :Int =AudioTrack.PLAYSTATE_STOPPED
    var isDataLoadOver = false


     fun setAudioData(data: ByteArray) {
        Log.d(TAG, "data enqueue.")
        audioQueue.offer(data)
    }
    @Synchronized
    fun stop() {
        release()
        stopPlay()
    }
    /**
     * While the track is paused the loop does not poll, so chunks stay queued until rePlay.
     */
    fun pause() {
        audioTrack.pause()
    }
    fun rePlay() {
        audioTrack.play()
    }
    /**
     * 释放
     */
    fun release() {
        playing = false
        Log.d(TAG, "releasing...")
    }
    /**
     * 停止播放
     */
    fun stopPlay() {
        audioQueue.clear()
        audioTrack.stop()
        audioTrack.flush()
        Log.d(TAG, "paused.")
    }
    init {
        Log.i(TAG, "init...")

        // The track buffer is ten times the platform minimum for this format.
        val minBufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
        audioTrack = AudioTrack(AudioManager.STREAM_MUSIC,
                SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 10,
                AudioTrack.MODE_STREAM)
        ttsPlayerThread = Thread(object : Runnable {
            override fun run() {
                while (playing) {
                    val data: ByteArray?
                    playState =audioTrack.playState
                    // The state is read once per pass, so a pause set during a write takes effect
                    // on the next pass.
                    if (playState != AudioTrack.PLAYSTATE_PAUSED) {
                        data = audioQueue.poll()
                        if (data == null) {
                            try {
                                Thread.sleep(20)
                            } catch (e: InterruptedException) {
                                e.printStackTrace()
                            }
                        } else {
                            currentPos++
                            Log.e(TAG, "playState:"+dataSize+"++" +currentPos)
                            // Only a stopped track is started here, which covers the first chunk
                            // and the first chunk after an utterance ended and stopped the track.
                            if (audioTrack.playState != AudioTrack.PLAYSTATE_PLAYING &&
                                    audioTrack.playState != AudioTrack.PLAYSTATE_PAUSED) {
                                Log.d(TAG, "audioTrack.play")
                                audioTrack.play()
                            }
                            Log.d(TAG, "audioTrack.write")
                            // In stream mode this write of a byte array waits until the data is
                            // queued in the track, which paces the loop to playback.
                            audioTrack.write(data, 0, data.size)
                            // When the counter reaches dataSize, the end event is posted and the
                            // track is stopped after this last chunk is written. The counter and
                            // dataSize are then reset so the next utterance starts counting from
                            // zero.
                            if(dataSize==currentPos){
                                Log.e(TAG, "EventVoiceOver")
                                RxBus.getDefault().post(VoiceOverEvent())
                                audioTrack.stop()
                                currentPos=0
                                dataSize=Integer.MAX_VALUE
                            }
                        }
                    }

                    Log.e(TAG, "playState:"+playState)
                }
                // Locks the same instance as stop, so the release waits until any running stop has
                // finished.
                synchronized(this@AudioPlayer) {
                    audioTrack.release()
                }
                Log.d(TAG, "released!")
            }
        })
        ttsPlayerThread.start()
    }


    companion object {
        private val TAG = "AudioPlayer"
    }
}
