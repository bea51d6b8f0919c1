package com.ixneren.dxkt.modules.home.ui

import io.reactivex.functions.Consumer

/** 获取首页tab失败. */
object TabDataErrorConsumer : Consumer<Throwable> {

    /** 方法-接收数据. */
    override fun accept(t: Throwable?) {
    }

    // END.
}
