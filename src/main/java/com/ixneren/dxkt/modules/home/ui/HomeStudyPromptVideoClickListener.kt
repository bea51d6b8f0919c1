/*
 * Handles a tap on the video study card. It ignores rapid repeat taps and asks the fragment to
 * play the last studied video by its vid. It then records a keep-watching event with that video's
 * title and id.
 */
package com.ixneren.dxkt.modules.home.ui

import android.view.View

import com.ixneren.dxkt.modules.home.bean.HomeStudyPromptBean
import com.ixneren.dxkt.utils.FastClickUtils
import com.ixneren.dxkt.utils.TrackUtils

import com.ixneren.dxkt.base.BaseActivity

class HomeStudyPromptVideoClickListener(
    private val consumer: HomeStudyPromptConsumer,
    private val studyPromptData: HomeStudyPromptBean
) : View.OnClickListener {

    /** 方法-点击事件. */
    override fun onClick(view: View?) {
        // A tap that FastClickUtils flags as too fast returns before both playback and tracking.
        if (FastClickUtils.isFastClick()) return
        // The !! assumes last_study is present, since the consumer attaches this listener only in
        // its last_study branch.
        consumer.fragment.toPlayVideo(
            consumer.fragment.activity as BaseActivity,
            studyPromptData.data!!.last_study!!.vid
        )
        // 点播继续观看
        val value = mutableMapOf<String, String>()
        value["title"] = studyPromptData.data!!.last_study!!.title.toString()
        value["module"] = "点播"
        value["id"] = studyPromptData.data!!.last_study!!.id.toString()
        TrackUtils.homeKeepWatching(
            consumer.fragment.context,
            value
        )
        // END.
    }
}
