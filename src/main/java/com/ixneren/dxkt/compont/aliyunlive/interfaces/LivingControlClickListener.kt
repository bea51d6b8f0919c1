package com.ixneren.dxkt.compont.aliyunlive.interfaces

import com.ixneren.dxkt.compont.aliyunlive.util.AliyunScreenMode

/**
 * Clicks from the live-stream control bar; the methods after onToChat come from the landscape
 * layout.
 */
interface LivingControlClickListener {

    /**
     * 返回操作的点击事件
     */
    fun onBack()

    /**
     * 横竖屏的点击事件
     * @param mode：当前横竖屏的状态
     */
    fun onChangeScreen(mode: AliyunScreenMode)

    /**
     * 锁屏功能的事件
     */
    fun onScreenLock(isLock:Boolean)

    /**
     * 打开Chat
     */
    fun onToChat()

    //region 横屏响应点击事件
    /**
     * 更多操作
     */
    fun onMore()

    /**
     * 开启关闭弹幕
     * @param isShow:弹幕的开启状态
     */
    fun onChangeDanmu(isShow:Boolean)

    /**
     * 截图功能
     */
    fun onScreenShot()

    //endregion
}
