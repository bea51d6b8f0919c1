/*
 * Handles a tap on the close button of the live study prompt. It marks the prompt as dismissed on
 * the fragment, hides the live card and stops its pager's auto-scroll. The prompt container
 * collapses when the video card is hidden too. It then reports every listed live item through
 * TrackUtils in a single call.
 */
package com.ixneren.dxkt.modules.home.ui

import android.support.v7.widget.CardView
import android.view.View
import android.widget.LinearLayout

import com.ixneren.dxkt.modules.home.bean.HomeStudyPromptBean
import com.ixneren.dxkt.modules.home.view.AutoScrollViewPager
import com.ixneren.dxkt.utils.TrackUtils
import com.google.gson.JsonObject
import com.valtarix.ixneren.R

import java.util.ArrayList

class HomeStudyPromptLiveCloseClickListener(
    private val consumer: HomeStudyPromptConsumer,
    private val studyPromptData: HomeStudyPromptBean
) : View.OnClickListener {

    /** 方法-点击事件. */
    override fun onClick(view: View?) {
        consumer.fragment.mIsPromptClose = true
        consumer.fragment.requireView().findViewById<CardView>(R.id.cv_live).visibility = View.GONE
        // The pager is stopped together with hiding its card, as the consumer does wherever it
        // hides live content.
        consumer.fragment.requireView().findViewById<AutoScrollViewPager>(R.id.vp_live)
            .stopAutoPlay()
        // The live card is now GONE, so the container hides only if the video card is not visible.
        // It is hidden immediately here, without the consumer's 500 ms animation.
        if (consumer.fragment.requireView().findViewById<CardView>(R.id.cv_video).visibility != View.VISIBLE
            && consumer.fragment.requireView().findViewById<CardView>(R.id.cv_live).visibility != View.VISIBLE
        ) {
            consumer.fragment.requireView().findViewById<LinearLayout>(R.id.ll_prompt).visibility =
                View.GONE
        }

        // 关闭直播
        val keys = ArrayList<JsonObject>()
        // This builds one tracking entry per live item, each tagged with module 直播. The !! relies
        // on the consumer installing this listener only when livings is non-empty.
        for (data in studyPromptData.data!!.livings!!) {
            val json = JsonObject()
            json.addProperty("title", data.title.toString())
            json.addProperty("module", "直播")
            json.addProperty("id", data.id.toString())
            keys.add(json)
        }
        TrackUtils.homeCloseShell(consumer.fragment.context, keys)
        // END.
    }

    // END.
}
