/*
 * Manages a lecture screen that switches between a grid of video tiles and a document area, and
 * can move that document area into a separate full-screen frame. The document area shows either
 * the document view or a ScreenView for a shared screen. notifyItemChanged edits the inherited
 * list of stream views, sets the grid's column count from the tile count, and then refreshes the
 * adapter. mIsShowScreen is set by showScreen and cleared by dismissScreen. showDocView,
 * hideDocView and changeFullscreen read it to decide whether ScreenView is attached and whether
 * the document view gets full-screen calls.
 */
package com.ixneren.dxkt.modules.xbk.manager

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bokecc.common.utils.Tools
import com.bokecc.sskt.base.bean.SubscribeRemoteStream
import com.bokecc.stream.bean.CCStream
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.compont.xbk.doc.CCDocView
import com.ixneren.dxkt.compont.xbk.model.VideoStreamView
import com.ixneren.dxkt.compont.xbk.screen.ScreenView
import com.ixneren.dxkt.compont.xbk.video.manager.BaseVideoManager
import com.valtarix.ixneren.R

/**
 * 主要功能:  小班课视频布局管理
 */
class LectureVideoManager(context: BaseActivity, stub: ViewStub, fullScreenView: FrameLayout) : BaseVideoManager(context, stub) {
    /**
     * Negated by the fullscreen icon's click, and read by dismissScreen to restore the document
     * view's own full-screen state.
     */
    var mIsFullscreen = false //是否全屏
    /**
     * True from showScreen until dismissScreen.
     */
    private var mIsShowScreen = false //是否正在共享屏幕
    /**
     * Starts at -1, so the first non-empty list always configures the grid.
     */
    private var mCurSpanCount = -1
    /**
     * One shared instance, so removeCallbacks can cancel a pending hide before a new one is
     * posted.
     */
    private var mHideFullscreenRunnable = HideFullscreenRunnable()
    private var mFullScreenView: FrameLayout? = null
    private var mRootContainer: RelativeLayout? = null
    private var mRlDocContainer: RelativeLayout? = null
    private var mCCDocView: CCDocView? = null
    /**
     * Created up front, but only placed inside the document container while a screen share is
     * shown.
     */
    private var mScreenView = ScreenView(context)
    private var mRlVideoContainer: RelativeLayout? = null
    private var mIvDocFullscreen: ImageView? = null
    /**
     * Created on the first column change and reused after that.
     */
    private var mGridLayoutManager: GridLayoutManager? = null

    /**
     * Replaces the document view that init looked up by id.
     */
    fun setCCDocView(ccDocView: CCDocView) {
        mCCDocView = ccDocView
    }

    /**
     * Views are looked up in the activity's layout; a missing id leaves its field null, and the
     * safe calls then skip it.
     */
    init {
        mFullScreenView = fullScreenView
        mRootContainer = context.findViewById(R.id.rl_root)
        mRlDocContainer = context.findViewById(R.id.rl_doc_container)
        mCCDocView = context.findViewById(R.id.doc_view)
        mRlVideoContainer = context.findViewById(R.id.rl_video_container)
        mIvDocFullscreen = context.findViewById(R.id.iv_doc_fullscreen)
        mIvDocFullscreen?.setOnClickListener { changeFullscreen(!mIsFullscreen) }
        mRlDocContainer?.setOnClickListener {
            Log.e("LectureVideoManager", "ScreenWidth:${Tools.getScreenWidth()},ScreenHeight:${Tools.getScreenHeight()},ViewWidth:${mRlDocContainer?.width},ViewHeight:${mRlDocContainer?.height}")
            setFullscreenIconVisibility()
        }
        // Hides the fullscreen icon 3000 ms after setup.
        mRlDocContainer?.postDelayed(mHideFullscreenRunnable, 3000)
    }


    inner class HideFullscreenRunnable : Runnable {
        override fun run() {
            mIvDocFullscreen?.visibility = View.GONE
        }
    }

    /*
    *绑定AdapterView通知改变数据
     */
    override fun notifyItemChanged(videoStreamView: VideoStreamView?, position: Int, isAdd: Boolean) {
        // When adding, a stream whose userId already has a tile is skipped unless its remote
        // stream reports hasImprove as true. In that case the loop stops and the view is inserted
        // at position.
        if (isAdd) {
            for (view in getMVideoStreamViews()) {
                if (view.stream?.userId == videoStreamView?.stream?.userId) {//该用户的视频已存在
                    if (videoStreamView?.stream?.remoteStream?.hasImprove != true) {//仅在画质提升时重新添加
                        return
                    }
                    break
                }
            }
            getMVideoStreamViews().add(position, videoStreamView)
        } else {
            // Removal matches by equality on the view object.
            getMVideoStreamViews().remove(videoStreamView)
        }
        // Column count follows the tile count: 1 tile gives one column, 2 to 4 give two, and 5 to
        // 9 give three. For example, going from 4 to 5 tiles switches from 2 to 3 columns. Above
        // 9, the previous column count stays, but the adapter is still refreshed.
        when (getMVideoStreamViews().size) {
            0 -> {
                // With no adapter the method returns without notifying; otherwise an empty list
                // still reaches notifyDataSetChanged.
                getMVideoAdapter() ?: return
            }
            1 -> {
                if (mCurSpanCount != 1) {
                    mCurSpanCount = 1
                    if (mGridLayoutManager != null) {
                        // Clearing the recycled pool and the attached views means tiles sized for
                        // the old column count are not reused.
                        getVideosRecyclerView()?.recycledViewPool?.clear()
                        mGridLayoutManager?.removeAllViews()
                        mGridLayoutManager?.spanCount = mCurSpanCount
                    } else {
                        // The first time, the manager is created and set on the recycler view.
                        mGridLayoutManager = GridLayoutManager(getMContext(), mCurSpanCount)
                        getVideosRecyclerView()?.layoutManager = mGridLayoutManager
                    }

                }
                getMVideoAdapter() ?: return
            }
            in 2..4 -> {
                if (mCurSpanCount != 2) {
                    mCurSpanCount = 2
                    if (mGridLayoutManager != null) {
                        getVideosRecyclerView()?.recycledViewPool?.clear()
                        mGridLayoutManager?.removeAllViews()
                        mGridLayoutManager?.spanCount = mCurSpanCount
                    } else {
                        mGridLayoutManager = GridLayoutManager(getMContext(), mCurSpanCount)
                        getVideosRecyclerView()?.layoutManager = mGridLayoutManager
                    }
                }
                getMVideoAdapter() ?: return
            }
            in 5..9 -> {
                if (mCurSpanCount != 3) {
                    mCurSpanCount = 3
                    if (mGridLayoutManager != null) {
                        getVideosRecyclerView()?.recycledViewPool?.clear()
                        mGridLayoutManager?.removeAllViews()
                        mGridLayoutManager?.spanCount = mCurSpanCount
                    } else {
                        mGridLayoutManager = GridLayoutManager(getMContext(), mCurSpanCount)
                        getVideosRecyclerView()?.layoutManager = mGridLayoutManager
                    }
                }
                getMVideoAdapter() ?: return
            }
            else -> {
                //不支持
            }
        }
        getMVideoAdapter()?.notifyDataSetChanged()
    }

    private fun showDocView() {
        mRlVideoContainer?.visibility = View.GONE
        mRlDocContainer?.visibility = View.VISIBLE
        // During a screen share, ScreenView is inserted at index 0, centred, and the document view
        // is hidden.
        if (mIsShowScreen) {
            mCCDocView?.visibility = View.GONE
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            mRlDocContainer?.addView(mScreenView, 0, params)
        } else {
            mCCDocView?.visibility = View.VISIBLE
        }
    }

    override fun showScreen(stream: SubscribeRemoteStream?, ccstream: CCStream?) {
        mScreenView?.showScreen(stream, ccstream)
        // ScreenView is attached here only if the document area is already visible; otherwise
        // showDocView attaches it later using mIsShowScreen.
        if (mRlDocContainer?.visibility == View.VISIBLE) {
            mCCDocView?.visibility = View.GONE
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            mRlDocContainer?.addView(mScreenView, 0, params)
        }
        mIsShowScreen = true
    }

    override fun dismissScreen(stream: SubscribeRemoteStream?) {
        mScreenView?.dismissScreen(stream)
        mRlDocContainer?.removeView(mScreenView)
        mCCDocView?.visibility = View.VISIBLE
        // changeFullscreen skips the document view's full-screen calls while sharing, so its state
        // is brought back in line with mIsFullscreen here.
        if (mIsFullscreen) {
            if (mCCDocView?.isDocFullScreen == false) {
                mCCDocView?.docFullScreen()
            }
        } else {
            if (mCCDocView?.isDocFullScreen == true) {
                mCCDocView?.docExitFullScreen()
            }
        }
        mIsShowScreen = false
    }

    private fun hideDocView() {
        // ScreenView is detached so that a later showDocView can add it again.
        if (mIsShowScreen) {
            mRlDocContainer?.removeView(mScreenView)
        }
        mCCDocView?.visibility = View.GONE
        mRlDocContainer?.visibility = View.GONE
        mRlVideoContainer?.visibility = View.VISIBLE
    }

    /**
     * 获取视频适配器类型
     */
    override fun getAdapterType(): Int {
        return 0
    }

    /**
     * 切换显示视频或文档
     */
    override fun changePlayer(isShowVideo: Boolean) {
        if (isShowVideo) {//是否显示视频
            hideDocView()
        } else {
            showDocView()
        }
    }

    /**
     * A tap hides a visible icon and cancels its timer, or shows a hidden icon and starts a fresh
     * 3000 ms hide timer.
     */
    private fun setFullscreenIconVisibility() {
        when (mIvDocFullscreen?.visibility) {
            View.VISIBLE -> {
                mIvDocFullscreen?.removeCallbacks(mHideFullscreenRunnable)
                mIvDocFullscreen?.visibility = View.GONE
                return
            }
            View.GONE -> {
                mIvDocFullscreen?.removeCallbacks(mHideFullscreenRunnable)
                mIvDocFullscreen?.visibility = View.VISIBLE
                mRlDocContainer?.postDelayed(mHideFullscreenRunnable, 3000)
            }
        }
    }

    /*
     *全屏显示
     */
    fun changeFullscreen(isFull: Boolean) {
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        mIsFullscreen = if (isFull) {
            // While a screen is shared, the document view's full-screen mode is left unchanged;
            // dismissScreen reconciles it afterwards.
            if (!mIsShowScreen) {
                mCCDocView?.docFullScreen()
            }
            // The container is removed from the root before being added to the full-screen frame,
            // because a view can have only one parent.
            mRootContainer?.removeView(mRlDocContainer)
            mFullScreenView?.visibility = View.VISIBLE
            mFullScreenView?.addView(mRlDocContainer, params)
            getVideoViewListener()?.fullScreen()
            true
        } else {
            if (!mIsShowScreen) {
                mCCDocView?.docExitFullScreen()
            }
            mFullScreenView?.removeView(mRlDocContainer)
            mFullScreenView?.visibility = View.GONE
            // It is re-added at index 0, so it sits beneath the root's other children in drawing
            // order.
            mRootContainer?.addView(mRlDocContainer, 0, params)
            getVideoViewListener()?.exitFullScreen()
            false
        }
    }

    /**
     * 获取RecyclerView控件ID
     */
    override fun getRecyclerViewId(): Int {
        return R.id.rv_video_list
    }

    /**
     * 获取ItemDecoration
     */
    override fun getRecyclerViewItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    /**
     * 获取布局管理器
     */
    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager? {
        // Returns null; the grid layout manager is created in notifyItemChanged instead.
        return null
    }

    /**
     * 视频item的点击
     */
    override fun recyclerViewClickListening(position: Int) {
    }
}
