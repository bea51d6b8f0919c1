/*
 * Callback contract that hands a danmu's text and color string to implementers.
 */
package com.ixneren.dxkt.compont.danmu

interface OnEditDanmuText {
    fun getDanmuText(danmuText: String, danmuColor: String)
}
