/*
 * Gives the danmaku view an empty initial set, so every danmu comes from later additions.
 */
package com.ixneren.dxkt.compont.danmu

import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser

class DanmuInfoParse : BaseDanmakuParser() {
    override fun parse(): IDanmakus {
        return Danmakus()
    }
}
