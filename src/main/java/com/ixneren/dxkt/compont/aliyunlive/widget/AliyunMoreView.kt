/*
 * A FrameLayout menu that inflates two parallel sets of item rows, one for the small screen and
 * one for full screen, and forwards taps on Collect, Share and Feedback to a single listener. The
 * stored screen mode decides which outer container is visible, and a stored flag decides which
 * collect icons both sets show. A tap reports its item first and then hides the whole view. show()
 * reapplies both stored states before making the view visible.
 */
package com.ixneren.dxkt.compont.aliyunlive.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.ixneren.dxkt.compont.aliyunlive.interfaces.AliyunMoreItemClickListener
import com.ixneren.dxkt.compont.aliyunlive.interfaces.ViewAction
import com.ixneren.dxkt.compont.aliyunlive.util.AliyunMoreItem
import com.ixneren.dxkt.compont.aliyunlive.util.AliyunScreenMode
import com.valtarix.ixneren.R


class AliyunMoreView : FrameLayout, ViewAction {

    /**
     * Small-screen views. A missing id leaves its field null, and every later use goes through a
     * safe call.
     */
    private var mFlCollectPortrait: FrameLayout? = null
    private var mFlMorePortrait: FrameLayout? = null
    private var mFlSharePortrait: FrameLayout? = null
    private var mFlFeedbackPortrait: FrameLayout? = null
    private var mIvCollectPortrait: ImageView? = null

    /**
     * Full-screen counterparts of the fields above, filled from the land ids.
     */
    private var mflCollectLand: FrameLayout? = null
    private var mFlMoreLand: FrameLayout? = null
    private var mFlShareLand: FrameLayout? = null
    private var mFlFeedbackLand: FrameLayout? = null
    private var mIvCollectLand: ImageView? = null

    /**
     * Starts at Small, so the portrait container shows until setScreenModeStatus is called.
     */
    private var mAliyunScreenMode = AliyunScreenMode.Small
    /**
     * Only setCollectState changes this flag. A Collect tap does not flip it, so the listener's
     * owner must call setCollectState to swap the icons.
     */
    private var mIsCollected = false

    /**
     * Holds a single listener, and a later set replaces it. Taps made before any set only hide the
     * view.
     */
    private var mAliyunMoreItemClickListener: AliyunMoreItemClickListener? = null

    /**
     * Every constructor ends in init(), so the children exist before any public method runs.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        init()
    }

    /**
     * Views must be found before listeners and states are applied. Otherwise the safe calls would
     * skip the null fields and leave the menu unwired.
     */
    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.aliyun_live_more_layout, this, true)
        findAllViews()
        setViewListener()
        updateAllViews()
    }

    private fun findAllViews() {
        mFlMorePortrait = findViewById(R.id.fl_more_portrait)
        mFlCollectPortrait = findViewById(R.id.fl_collect_portrait)
        mFlSharePortrait = findViewById(R.id.fl_share_portrait)
        mFlFeedbackPortrait = findViewById(R.id.fl_feedback_portrait)

        mFlMoreLand = findViewById(R.id.fl_more_land)
        mflCollectLand = findViewById(R.id.fl_collect_land)
        mFlShareLand = findViewById(R.id.fl_share_land)
        mFlFeedbackLand = findViewById(R.id.fl_feedback_land)

        mIvCollectPortrait = findViewById(R.id.iv_collect_portrait)
        mIvCollectLand = findViewById(R.id.iv_collect_land)
    }

    /**
     * Both sets report the same item values, so the listener cannot tell which orientation was
     * tapped.
     */
    private fun setViewListener() {
        mFlCollectPortrait?.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                // The listener runs before hide(), while the view is still visible.
                mAliyunMoreItemClickListener?.onClick(AliyunMoreItem.Collect)
                hide()
            }
        })
        mFlSharePortrait?.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                mAliyunMoreItemClickListener?.onClick(AliyunMoreItem.Share)
                hide()
            }
        })
        mFlFeedbackPortrait?.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                mAliyunMoreItemClickListener?.onClick(AliyunMoreItem.Feedback)
                hide()
            }
        })
        mflCollectLand?.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                mAliyunMoreItemClickListener?.onClick(AliyunMoreItem.Collect)
                hide()
            }
        })
        mFlShareLand?.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                mAliyunMoreItemClickListener?.onClick(AliyunMoreItem.Share)
                hide()
            }
        })
        mFlFeedbackLand?.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                mAliyunMoreItemClickListener?.onClick(AliyunMoreItem.Feedback)
                hide()
            }
        })
    }

    private fun updateAllViews() {
        updateScreenMode()
        updateCollectState()
    }

    /**
     * For example, Full makes the land container VISIBLE and the portrait one GONE. Any other
     * mode, Small included, does the reverse.
     */
    private fun updateScreenMode() {
        if (mAliyunScreenMode == AliyunScreenMode.Full) {
            mFlMorePortrait?.visibility = View.GONE
            mFlMoreLand?.visibility = View.VISIBLE
        } else {
            mFlMoreLand?.visibility = View.GONE
            mFlMorePortrait?.visibility = View.VISIBLE
        }
    }

    /**
     * Both icons are set together, so switching screen mode never shows a stale collect state.
     */
    private fun updateCollectState() {
        if (mIsCollected) {
            mIvCollectPortrait?.setImageResource(com.bokecc.livemodule.R.drawable.live_icon_collected_small)
            mIvCollectLand?.setImageResource(com.bokecc.livemodule.R.drawable.live_icon_collected_big)
        } else {
            mIvCollectPortrait?.setImageResource(com.bokecc.livemodule.R.drawable.live_icon_collect_small)
            mIvCollectLand?.setImageResource(com.bokecc.livemodule.R.drawable.live_icon_collect_big)
        }
    }

    /**
     * The icons update at once, even while the view is hidden.
     */
    fun setCollectState(isCollect: Boolean) {
        this.mIsCollected = isCollect
        updateCollectState()
    }

    fun setAliyunMoreClickListener(aliyunMoreItemClickListener: AliyunMoreItemClickListener) {
        this.mAliyunMoreItemClickListener = aliyunMoreItemClickListener
    }

    /**
     * Reapplying the state here covers any mode or flag set while the view was hidden.
     */
    override fun show() {
        updateAllViews()
        this.visibility = View.VISIBLE
    }

    /**
     * Leaves the listener and the stored state untouched, so a later show() restores the same
     * content.
     */
    override fun hide() {
        visibility = View.GONE
    }

    override fun reset() {
    }

    /**
     * Only the containers are updated, because the collect icons are already kept current in both
     * sets.
     */
    override fun setScreenModeStatus(mode: AliyunScreenMode) {
        mAliyunScreenMode = mode
        updateScreenMode()
    }
}
