package com.ixneren.dxkt.compont.aliyunlive.util

/**
 * 屏幕模式的枚举
 */
enum class AliyunScreenMode {
    /**
     * 小屏模式
     */
    Small,
    /**
     * 全屏模式
     */
    Full

}
