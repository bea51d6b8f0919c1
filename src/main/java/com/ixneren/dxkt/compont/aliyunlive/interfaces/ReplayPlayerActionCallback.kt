package com.ixneren.dxkt.compont.aliyunlive.interfaces

import android.graphics.Bitmap
import com.aliyun.player.bean.ErrorInfo
import com.ixneren.dxkt.compont.aliyunlive.util.AliyunScreenMode

/**
 * Events the replay player sends to its host. These are the live callbacks plus progress,
 * download, next and replay.
 */
interface ReplayPlayerActionCallback {

    /**
     * 框架播放器状态
     * @param state
     */
    fun onPlayState(state: Int)

    /**
     * 播放进度改变监听
     * @param currentPosition
     * @param duration
     */
    fun onProgressChange(currentPosition: Int, duration: Int)

    /**
     *
     * 分享点击回调
     */
    fun onShare()

    /**
     *
     * 反馈点击回调
     */
    fun onFeedback()

    /**
     * 播放出错
     * @param errorInfo
     */
    fun onError(errorInfo: ErrorInfo?)


    /**
     * 收藏按钮
     *
     */
    fun onCollect()

    /**
     * 下载
     */
    fun onDownload()

    //region 屏幕操作

    /**
     * 开启关闭屏幕锁
     * @param isLock
     */
    fun onScreenLock(isLock: Boolean)

    /**
     *  点击截图按钮
     * @param bitmap
     */
    fun onScreenShot(bitmap: Bitmap)

    /**
     * 改变全屏/竖屏模式
     * @param mode
     */
    fun onChangeScreen(mode: AliyunScreenMode)

    /**
     * 左上角退出全屏
     */
    fun onBack()
    //endregion

    //region 聊天
    /**
     * 打开Chat
     */
    fun onToChat()
    //endregion

    //切换下一节课程
    fun onNext()

    //重播
    fun onReplay()




}
