/*
 * Shows an overlay when a replay ends, with a replay row and an optional "next" row that has a
 * countdown. Tapping either row, or the countdown running out, hides the overlay and then calls
 * the matching method on the registered ReplayFinishActionCallback. The flag set through
 * setIsHaveNext decides whether the next row is visible and whether show starts the countdown, so
 * it must be set before show is called.
 */
package com.ixneren.dxkt.compont.aliyunlive.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bokecc.livemodule.view.CountDownView
import com.ixneren.dxkt.compont.aliyunlive.interfaces.ReplayFinishActionCallback
import com.ixneren.dxkt.compont.aliyunlive.interfaces.ViewAction
import com.ixneren.dxkt.compont.aliyunlive.util.AliyunScreenMode
import com.valtarix.ixneren.R

class ReplayFinishView : FrameLayout, ViewAction{
    private var mLlRebroadcast: LinearLayout? = null
    private var mLlNext: LinearLayout? = null
    private var mNextCountdown: CountDownView? = null

    /**
     * Decides both whether the next row is visible and whether show starts the countdown; it is
     * false until setIsHaveNext changes it.
     */
    private var mIsHaveNext = false
    private var mReplayFinishActionCallback: ReplayFinishActionCallback? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.aliyun_replay_finish_layout, this, true)

        findAllViews()
        setViewListener()
        updateAllViews()
    }

    private fun findAllViews() {
        mLlRebroadcast = findViewById(R.id.ll_rebroadcast)
        mLlNext = findViewById(R.id.ll_next)
        mNextCountdown = findViewById(R.id.next_countdown)
    }

    private fun setViewListener() {
        mLlRebroadcast?.setOnClickListener{
            hide()
            mReplayFinishActionCallback?.onReplay()
        }

        mLlNext?.setOnClickListener{
            hide()
            mReplayFinishActionCallback?.onNext()
        }

        // When the countdown finishes, it acts like tapping next: the overlay hides, which also
        // stops the countdown, and then onNext fires.
        mNextCountdown?.setAddCountDownListener(CountDownView.OnCountDownFinishListener{
            hide()
            mReplayFinishActionCallback?.onNext()
        })
    }

    private fun updateAllViews() {
        updateHaveNext()
    }

    fun setIsHaveNext(isHaveNext: Boolean) {
        mIsHaveNext = isHaveNext
        // Turning next off also stops any running countdown, so it cannot later fire onNext for a
        // row that is hidden.
        if (!isHaveNext) mNextCountdown?.stopCountDown()
        updateHaveNext()
    }

    private fun updateHaveNext() {
        mLlNext?.visibility = if (mIsHaveNext) View.VISIBLE else View.GONE
    }

    override fun show() {
        updateAllViews()
        // This is the only place the countdown starts, so with no next item the overlay waits for
        // the user to tap replay.
        if (mIsHaveNext) {
            mNextCountdown?.startCountDown()
        }
        visibility = View.VISIBLE
    }

    override fun hide() {
        // Every hide stops the countdown, so after a row is tapped the automatic onNext cannot
        // fire a second time.
        mNextCountdown?.stopCountDown()
        visibility = View.GONE
    }

    fun setReplayFinishActionCallback(replayFinishActionCallback: ReplayFinishActionCallback) {
        this.mReplayFinishActionCallback = replayFinishActionCallback
    }

    override fun setScreenModeStatus(mode: AliyunScreenMode){

    }

    override fun reset(){

    }
}
