package com.ixneren.dxkt.compont.aliyunlive.interfaces

import android.graphics.Bitmap
import com.aliyun.player.bean.ErrorInfo
import com.ixneren.dxkt.compont.aliyunlive.util.AliyunScreenMode

/**
 * Actions the live player reports to its host. Unlike the control listener, screenshots arrive
 * here as a finished Bitmap.
 */
interface LivingPlayerActionCallback {

    /**
     * 框架播放器状态
     * @param state
     */
    fun onPlayState(state: Int)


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
}
