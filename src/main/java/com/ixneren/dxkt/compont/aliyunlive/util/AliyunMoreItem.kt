/*
 * Names the choices of the player's more menu, one per action.
 */
package com.ixneren.dxkt.compont.aliyunlive.util

/**
 * 更多菜单的枚举
 */
enum class AliyunMoreItem {
    Share,
    Collect,
    Feedback
}
