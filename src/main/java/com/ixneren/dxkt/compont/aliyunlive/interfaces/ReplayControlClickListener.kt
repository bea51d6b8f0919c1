package com.ixneren.dxkt.compont.aliyunlive.interfaces

import com.ixneren.dxkt.compont.aliyunlive.util.AliyunScreenMode

/**
 * Clicks from the replay control bar. Seeking is split in two: onStartTrackingTouch is sent first,
 * and onStopTrackingTouch later carries the final position.
 */
interface ReplayControlClickListener {

    /**
     * 返回操作的点击事件
     */
    fun onBack()



    /**
     * 播放/暂停的点击事件
     */
    fun onChangePlayState(isPlay: Boolean)

    /**
     * 横竖屏的点击事件
     * @param mode：当前横竖屏的状态
     */
    fun onChangeScreen(mode: AliyunScreenMode)

    /**
     * 锁屏功能的事件
     */
    fun onScreenLock(isLock: Boolean)

    /**
     * 打开Chat
     */
    fun onToChat()

    //region 横屏响应点击事件
    /**
     * 开启关闭弹幕
     * @param isShow:弹幕的开启状态
     */
    fun onChangeDanmu(isShow:Boolean)

    /**
     * 截图功能
     */
    fun onScreenShot()

    /**
     * 播放速度
     */
    fun onSpeed(speed: Float)

    /**
     * 更多操作
     */
    fun onMore()

    /**
     * 下一节课程
     */
    fun onNext()

    /**
     * 下载
     */
    fun onDownload()

    /**
     * 滑动进度条停止滑动的position
     */
    fun onStopTrackingTouch(position:Int)

    /**
     * 滑动进度条开始滑动
     */
    fun onStartTrackingTouch()

    //endregion
}
