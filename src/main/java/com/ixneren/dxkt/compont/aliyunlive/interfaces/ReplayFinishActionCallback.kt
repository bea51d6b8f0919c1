/*
 * Callbacks for the replay and next-lesson buttons of the finished-replay view.
 */
package com.ixneren.dxkt.compont.aliyunlive.interfaces

interface ReplayFinishActionCallback {


    /**
     * 重播按钮的点击事件
     */
    fun onReplay()

    /**
     * 下一节课程按钮的点击事件
     */
    fun onNext()


}
