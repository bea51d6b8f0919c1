package com.ixneren.dxkt.modules.home.ui

import io.reactivex.functions.Consumer

/** 获取未登录文案失败. */
object NoLoginTextErrorConsumer : Consumer<Throwable> {

    /** 方法-接收数据. */
    override fun accept(t: Throwable?) {
    }

    // END.
}
