/*
 * Handles a tap on the close button of the video study prompt. It marks the prompt as dismissed on
 * the fragment and hides the video card. It collapses the whole prompt container when the live
 * card is hidden too, then reports the closed item through TrackUtils. Views are read through the
 * consumer's fragment with requireView, so the fragment must still have a view when the tap
 * arrives.
 */
package com.ixneren.dxkt.modules.home.ui

import android.support.v7.widget.CardView
import android.view.View
import android.widget.LinearLayout

import com.ixneren.dxkt.modules.home.bean.HomeStudyPromptBean
import com.ixneren.dxkt.utils.TrackUtils
import com.google.gson.JsonObject
import com.valtarix.ixneren.R

import java.util.ArrayList

class HomeStudyPromptCloseClickListener(
    private val consumer: HomeStudyPromptConsumer,
    private val studyPromptData: HomeStudyPromptBean,
) : View.OnClickListener {

    /** 方法-点击事件. */
    override fun onClick(view: View?) {
        // This flag makes LoginStateRefreshRunnable skip fetching the prompt again after a later
        // login.
        consumer.fragment.mIsPromptClose = true
        consumer.fragment.requireView().findViewById<CardView>(R.id.cv_video).visibility = View.GONE
        // The video card was just set to GONE, so this test really depends only on the live card:
        // the container hides only when neither card is visible.
        if (consumer.fragment.requireView().findViewById<CardView>(R.id.cv_video).visibility != View.VISIBLE
            && consumer.fragment.requireView().findViewById<CardView>(R.id.cv_live).visibility != View.VISIBLE
        ) {
            consumer.fragment.requireView().findViewById<LinearLayout>(R.id.ll_prompt).visibility = View.GONE
        }
        // 关闭点播
        val keys = ArrayList<JsonObject>()
        val json = JsonObject()
        // The !! assertions rely on the consumer installing this listener only in its branch where
        // last_study is non-null.
        json.addProperty("title", studyPromptData.data!!.last_study!!.title.toString())
        json.addProperty("module", "点播")
        json.addProperty("id", studyPromptData.data!!.last_study!!.id.toString())
        keys.add(json)
        // Tracking is skipped when the fragment has no context.
        consumer.fragment.context?.let { TrackUtils.homeCloseShell(it, keys) }
        // END.
    }

    // END.
}
