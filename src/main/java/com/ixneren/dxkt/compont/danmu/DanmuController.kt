/*
 * Builds a danmaku view inside a given container, configures it, and wraps its playback and
 * display controls behind null checks. createDanmakuView must run first, because it fills the
 * three fields. Until then each control does nothing and the getters return false, 0 or null.
 * Danmu enter in two ways. A synchronous live path times the item against the view's clock. A
 * pooled path decodes emoji with one of two helper sets and times the item against a position the
 * caller supplies.
 */
package com.ixneren.dxkt.compont.danmu

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.view.ViewGroup

import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.download.ThreadManager
import com.ixneren.dxkt.compont.danmu.utils.CCEmojiUtil
import com.ixneren.dxkt.compont.danmu.utils.ZSEmojiUtil

import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.controller.IDanmakuView
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.model.IDisplayer
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import master.flame.danmaku.ui.widget.DanmakuView

class DanmuController {
    /**
     * Stays null until createDanmakuView runs, and every method checks it before touching the
     * view.
     */
    private var mDanmakuView: IDanmakuView? = null
    /**
     * Supplies the danmaku factory for each addDanmu path; while it is null, no danmaku is
     * created.
     */
    private var mDanmakuContext: DanmakuContext? = null
    /**
     * Read only for its displayer density when the live path sizes its text.
     */
    private var mParser: BaseDanmakuParser? = null

    /**
     * Adds a full-size view, prepares it with an empty parser and stores the view, context and
     * parser only after prepare. The caller's callback is wrapped, so it receives drawingFinished,
     * danmakuShown, prepared and updateTimer unchanged.
     */
    fun createDanmakuView(context: Context, container: ViewGroup, danmakuCallback: DrawHandler.Callback): DanmakuView {
        val lp = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )

        val danmakuView = DanmakuView(context)
        container.addView(danmakuView, lp)

        val maxLinesPair = LinkedHashMap<Int, Int>()
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5)

        val overlappingEnablePair = LinkedHashMap<Int, Boolean>()
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true)
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true)

        // Uses shadow style with radius 4, turns off merging of duplicate text, prevents overlap
        // for right-to-left and fixed-top types, and sets a margin of 50. SpannedCacheStuffer
        // draws spanned text, which the emoji-decoded items need.
        val danmakuContext = DanmakuContext.create()
                .setDanmakuStyle(IDisplayer.DANMAKU_STYLE_SHADOW, 4f)
                .setDuplicateMergingEnabled(false)
                .setCacheStuffer(SpannedCacheStuffer(), mCacheStufferAdapter)
                .preventOverlapping(overlappingEnablePair)
                .setDanmakuMargin(50)

        val parser = DanmuInfoParse()
        danmakuView.setCallback(object : DrawHandler.Callback {
            override fun drawingFinished() {
                danmakuCallback.drawingFinished()
            }

            override fun danmakuShown(danmaku: BaseDanmaku?) {
                danmakuCallback.danmakuShown(danmaku)
            }

            override fun prepared() {
                danmakuCallback.prepared()
            }

            override fun updateTimer(timer: DanmakuTimer?) {
                danmakuCallback.updateTimer(timer)
            }
        })
        // The parser yields an empty set, so nothing shows until addDanmaku is called.
        danmakuView.prepare(parser, danmakuContext)
        // 设置是否开启弹幕的缓存
        danmakuView.enableDanmakuDrawingCache(false)

        this.mDanmakuContext = danmakuContext
        this.mDanmakuView = danmakuView
        this.mParser = parser
        return danmakuView
    }

    // 播放控制
    fun start() {
        if (null != mDanmakuView) {
            mDanmakuView!!.start()
        }
    }

    fun start(position: Long) {
        if (null != mDanmakuView) {
            mDanmakuView!!.start(position)
        }
    }

    /**
     * Returns false both when the view is not paused and before createDanmakuView has run.
     */
    fun isPause(): Boolean {
        return mDanmakuView?.isPaused ?: false
    }

    fun isShown(): Boolean {
        return mDanmakuView != null && mDanmakuView!!.isShown
    }

    /**
     * Calls show only when the view is not already shown; hide, pause and resume below likewise
     * call through only when the state differs.
     */
    fun show() {
        if (null != mDanmakuView && !mDanmakuView!!.isShown) {
            if (null != mDanmakuView) {
                mDanmakuView!!.show()
            }
        }
    }

    fun hide() {
        if (null != mDanmakuView && mDanmakuView!!.isShown) {
            if (null != mDanmakuView) {
                mDanmakuView!!.hide()
            }
        }
    }

    fun pause() {
        if (null != mDanmakuView && !mDanmakuView!!.isPaused) {
            if (null != mDanmakuView) {
                mDanmakuView!!.pause()
            }
        }
    }

    fun resume() {
        if (null != mDanmakuView && mDanmakuView!!.isPaused) {
            if (null != mDanmakuView) {
                mDanmakuView!!.resume()
            }
        }
    }

    fun seekTo(ms: Long) {
        if (null != mDanmakuView) {
            mDanmakuView!!.seekTo(ms)
        }
    }

    fun release() {
        if (null != mDanmakuView) {
            mDanmakuView!!.release()
        }
    }

    fun removeAllDanmus(isClearDanmakusOnScreen: Boolean) {
        if (null != mDanmakuView) {
            mDanmakuView!!.removeAllDanmakus(isClearDanmakusOnScreen)
        }
    }

    fun getCurrentTime(): Long {
        return mDanmakuView?.currentTime ?: 0
    }

    fun getCurrentVisibleDanmakus(): IDanmakus? {
        return mDanmakuView?.currentVisibleDanmakus
    }

    /**
     * Runs on the caller's thread. The item is timed 1200 ms after the view's clock, so
     * currentTime 30000 gives 31200. Its text size scales with density, so density 2.0 gives 50;
     * without a parser the scale is 1.0.
     */
    fun addDanmu(text: String, islive: Boolean) {
        val danmaku = mDanmakuContext?.mDanmakuFactory?.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL)
        if (danmaku == null || mDanmakuView == null) {
            return
        }
        danmaku.text = text
        danmaku.padding = 5
        danmaku.priority = 0  // 可能会被各种过滤器过滤并隐藏显示
        danmaku.isLive = islive
        danmaku.time = mDanmakuView!!.currentTime + 1200
        val scale = mParser?.displayer?.density ?: 1.0f
        danmaku.textSize = 25f * scale
        danmaku.textColor = Color.WHITE
        danmaku.textShadowColor = Color.BLACK
        mDanmakuView?.addDanmaku(danmaku)
    }

    // 发送弹幕
    fun addDanmu(danmuText: String, danmuColor: String, time: Long, emojiType: DanmuEmojiType, isSend: Boolean) {
        ThreadManager.getThreadProxyPool().execute(Runnable {
            when (emojiType) {
                DanmuEmojiType.CC -> addCCDanmu(danmuText, danmuColor, time, isSend)
                DanmuEmojiType.ZSHD -> addZSDanmu(danmuText, danmuColor, time, isSend)
            }

        })
    }

    /**
     * Mirrors addCCDanmu step for step except that ZSEmojiUtil decodes face codes; a change to
     * timing, size or color here must be repeated there.
     */
    private fun addZSDanmu(danmuText: String, danmuColor: String, time: Long, isSend: Boolean) {
        val danmaku = mDanmakuContext?.mDanmakuFactory?.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL)
        if (danmaku == null || null == mDanmakuView) {
            return
        }
        var text: CharSequence = danmuText
        val mSpannableString = SpannableString(danmuText)
        // Text without emoji stays a plain String; with emoji it is replaced by what parseFaceMsg
        // returns.
        if (ZSEmojiUtil.isHaveEmoji(UIUtils.getContext(), mSpannableString)) {
            text = ZSEmojiUtil.parseFaceMsg(UIUtils.getContext(), mSpannableString)
        }
        danmaku.text = text
        danmaku.padding = 5
        danmaku.isLive = false

        danmaku.priority = 0
        // Sent items move 1500 ms past the given time, so 10000 becomes 11500; received items keep
        // the given time.
        if (isSend) {
            danmaku.time = time + 1500
        } else {
            danmaku.time = time
        }
        danmaku.textSize = 60f
        // Only an 8-character value is used: its first two characters are dropped and the last six
        // are taken as RGB, so "FF00AABB" becomes "#00AABB". Any other length keeps the factory's
        // default color. parseColor throws IllegalArgumentException if those six characters are
        // not hex digits.
        if (danmuColor.isNotEmpty() && danmuColor.length == 8) {
            val color = "#" + danmuColor.substring(2, 8)
            if (color.length == 7) {
                danmaku.textColor = Color.parseColor(color)
            }
        }
        danmaku.textShadowColor = Color.BLACK
        mDanmakuView?.addDanmaku(danmaku)
    }

    /**
     * Runs on a pool thread from addDanmu. Unlike the live path, it uses a fixed text size of 60
     * with no density scaling.
     */
    private fun addCCDanmu(danmuText: String, danmuColor: String, time: Long, isSend: Boolean) {
        val danmaku = mDanmakuContext?.mDanmakuFactory?.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL)
        if (danmaku == null || null == mDanmakuView) {
            return
        }
        var text: CharSequence = danmuText
        val mSpannableString = SpannableString(danmuText)
        if (CCEmojiUtil.isHaveEmoji(UIUtils.getContext(), mSpannableString)) {
            text = CCEmojiUtil.parseFaceMsg(UIUtils.getContext(), mSpannableString)
        }
        danmaku.text = text
        danmaku.padding = 5
        danmaku.isLive = false

        danmaku.priority = 0  // 可能会被各种过滤器过滤并隐藏显示
        if (isSend) {
            danmaku.time = time + 1500
        } else {
            danmaku.time = time
        }
        danmaku.textSize = 60f
        if (danmuColor.isNotEmpty() && danmuColor.length == 8) {
            val color = "#" + danmuColor.substring(2, 8)
            if (color.length == 7) {
                danmaku.textColor = Color.parseColor(color)
            }
        }
        danmaku.textShadowColor = Color.BLACK
        mDanmakuView?.addDanmaku(danmaku)
    }

    /**
     * Selects which emoji helper addDanmu uses.
     */
    enum class DanmuEmojiType {
        CC, ZSHD
    }

    /**
     * This property initializer runs during construction, so the adapter exists before
     * createDanmakuView passes it to setCacheStuffer. Both hooks are empty, so nothing is prepared
     * or released for each danmaku.
     */
    private val mCacheStufferAdapter = object : BaseCacheStuffer.Proxy() {

        override fun prepareDrawing(danmaku: BaseDanmaku, fromWorkerThread: Boolean) {

        }

        override fun releaseResource(danmaku: BaseDanmaku) {

        }
    }
}
