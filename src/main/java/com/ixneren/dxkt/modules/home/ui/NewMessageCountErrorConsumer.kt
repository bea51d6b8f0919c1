package com.ixneren.dxkt.modules.home.ui

import io.reactivex.functions.Consumer

/** 获取新消息数失败. */
object NewMessageCountErrorConsumer : Consumer<Throwable> {

    /** 方法-接收数据. */
    override fun accept(t: Throwable?) {
    }

    // END.
}
