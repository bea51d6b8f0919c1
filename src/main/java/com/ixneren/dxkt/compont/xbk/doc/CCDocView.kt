package com.ixneren.dxkt.compont.xbk.doc

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.bokecc.ccdocview.CCDocViewManager
import com.bokecc.ccdocview.DocView
import com.bokecc.ccdocview.DocWebView

/**
 * 小班课文档区
 *
 * The teacher's document board: a DocWebView shows the page (PPT/picture/whiteboard) and a DocView
 * on top of it draws the strokes. Both are driven by CCDocViewManager once [bindDocManager] has
 * been called after joining the room. In fullscreen the document fills the available space
 * (fit to width); otherwise the whole page is fitted into the view.
 */
class CCDocView : RelativeLayout {

    private lateinit var mDocWebView: DocWebView
    private lateinit var mDocView: DocView

    /** Whether the document is shown in the fullscreen mode. */
    var isDocFullScreen = false
        private set

    private var mIsBound = false

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context)
    }

    private fun initView(context: Context) {
        mDocWebView = DocWebView(context)
        mDocView = DocView(context, null)
        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(mDocWebView, params)
        addView(mDocView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        mDocView.setDocWebViewSetVisibility(mDocWebView)
        // A student only watches the board: touches are not taken for drawing.
        mDocView.setTouchInterceptor(false, 1)
    }

    /**
     * Hands both views to the document manager, which loads the room's document history and then
     * follows page turns and strokes.
     */
    fun bindDocManager() {
        CCDocViewManager.getInstance().setDocHistory(mDocView, mDocWebView, docMode())
        mIsBound = true
        if (width > 0 && height > 0) {
            mDocView.setDocFrame(width, height, docMode())
        }
    }

    /** Lets the document fill the screen (called after the container moved into the fullscreen frame). */
    fun docFullScreen() {
        isDocFullScreen = true
        relayoutDoc()
    }

    /** Back to the page fitted into the normal document area. */
    fun docExitFullScreen() {
        isDocFullScreen = false
        relayoutDoc()
    }

    private fun docMode(): Int =
            if (isDocFullScreen) CCDocViewManager.DOC_MODE_FILL_WIDTH else CCDocViewManager.DOC_MODE_FIT

    private fun relayoutDoc() {
        // The new size is known only after the next layout pass.
        post {
            if (width > 0 && height > 0) {
                mDocView.setDocFrame(width, height, docMode())
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (mIsBound && w > 0 && h > 0) {
            mDocView.setDocFrame(w, h, docMode())
        }
    }

    /** Unbinds the views from the document manager and frees them. */
    fun release() {
        if (mIsBound) {
            CCDocViewManager.getInstance().release()
            mIsBound = false
        }
    }
}
