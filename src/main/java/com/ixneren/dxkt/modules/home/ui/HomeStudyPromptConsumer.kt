/*
 * Renders the home page's study prompt from a HomeStudyPromptBean delivered through an RxJava
 * Consumer. A non-empty live list takes priority and fills the auto-scrolling live pager;
 * otherwise the last studied video fills the video card, and with neither the prompt slides away.
 * It attaches the close and tap listeners, which get this consumer and the same bean and reach the
 * fragment through its public field. State is shared through NewHomeFragment flags:
 * mIsLoadPromptError records a failed response, mIsLoadingPrompt is cleared when each call returns
 * normally, and the container only animates in while mIsListTop is true.
 */
package com.ixneren.dxkt.modules.home.ui

import android.support.v7.widget.CardView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.home.adapter.HomeStudyLivePromptViewPagerAdapter
import com.ixneren.dxkt.modules.home.bean.HomeStudyPromptBean
import com.ixneren.dxkt.modules.home.view.AutoScrollViewPager
import com.valtarix.ixneren.R

import io.reactivex.functions.Consumer

/**
 * The fragment is public so the listener classes can reach its views and flags through this
 * consumer.
 */
class HomeStudyPromptConsumer(val fragment: NewHomeFragment) :
    Consumer<HomeStudyPromptBean> {

    /** 方法-接收数据. */
    override fun accept(data: HomeStudyPromptBean) {
        // A false status or a missing payload falls to the outer else, which hides the prompt and
        // sets the error flag.
        if (data.status && data.data != null) {
            fragment.mIsLoadPromptError = false
            // An empty live list is treated the same as a missing one, so the video card becomes
            // the fallback.
            if (data.data.livings == null || data.data.livings.isEmpty()) {
                if (data.data.last_study != null) {
                    // Only one card shows at a time: the live card is hidden and its pager stopped
                    // before the video card appears.
                    if (fragment.requireView()
                            .findViewById<CardView>(R.id.cv_live).visibility == View.VISIBLE
                    ) {
                        fragment.requireView().findViewById<CardView>(R.id.cv_live).visibility =
                            View.GONE
                        fragment.requireView().findViewById<AutoScrollViewPager>(R.id.vp_live)
                            .stopAutoPlay()
                    }

                    fragment.requireView().findViewById<CardView>(R.id.cv_video).visibility =
                        View.VISIBLE
                    // 加载视频图片
                    Glide.with(fragment.activity as BaseActivity)
                        .load(data.data.last_study.cover)
                        .into(fragment.requireView().findViewById<ImageView>(R.id.iv_video_cover))
                    // 视频title
                    fragment.requireView().findViewById<TextView>(R.id.tv_video_title).text =
                        data.data.last_study.title
                    // 视频时长
                    fragment.requireView().findViewById<TextView>(R.id.tv_video_time).text =
                        if (data.data.last_study.video_from.isNullOrEmpty()) {
                            ""
                        } else {
                            // The text is the converted watched position, a slash, then the raw
                            // duration string, e.g. video_from "90" and duration "10:00" give
                            // secondsToMinute(90) followed by "/10:00". If either field is null or
                            // empty, the text is blank.
                            if (data.data.last_study.duration.isNullOrEmpty()) {
                                ""
                            } else {
                                "${
                                    MyTimeUtils.secondsToMinute(
                                        data.data.last_study.video_from.toLong()
                                    )
                                }/${data.data.last_study.duration}"
                            }
                        }
                    // 监听关闭
                    fragment.requireView().findViewById<ImageView>(R.id.iv_video_close)
                        .setOnClickListener(HomeStudyPromptCloseClickListener(this, data))
                    // 监听点击
                    fragment.requireView().findViewById<CardView>(R.id.cv_video)
                        .setOnClickListener(HomeStudyPromptVideoClickListener(this, data))
                    // 判断显示
                    if (fragment.requireView()
                            .findViewById<LinearLayout>(R.id.ll_prompt).visibility
                        != View.VISIBLE && fragment.mIsListTop
                    ) {
                        // The container slides in over 500 ms only when it is not already visible
                        // and the list is at the top. If it is already showing, only the card
                        // content changes.
                        UIUtils.setViewVerticalUpVisibilityAnim(
                            fragment.requireView().findViewById(R.id.ll_prompt),
                            View.VISIBLE,
                            500L
                        )
                    }
                } else {
                    // This case has no live items and no last study. The prompt is hidden if it is
                    // showing, and the error flag stays false because the response itself
                    // succeeded.
                    if (fragment.requireView()
                            .findViewById<LinearLayout>(R.id.ll_prompt).visibility
                        == View.VISIBLE
                    ) {
                        UIUtils.setViewVerticalUpVisibilityAnim(
                            fragment.requireView().findViewById(R.id.ll_prompt),
                            View.GONE,
                            500L
                        )
                        fragment.requireView().findViewById<AutoScrollViewPager>(R.id.vp_live)
                            .stopAutoPlay()
                    }
                }
            } else {
                // The live branch mirrors the video branch: the video card is hidden before the
                // live card is shown.
                if (fragment.requireView()
                        .findViewById<CardView>(R.id.cv_video).visibility == View.VISIBLE
                ) {
                    fragment.requireView().findViewById<CardView>(R.id.cv_video).visibility =
                        View.GONE
                }

                fragment.requireView().findViewById<CardView>(R.id.cv_live).visibility =
                    View.VISIBLE
                fragment.requireView().findViewById<AutoScrollViewPager>(R.id.vp_live)
                    .mDataSize = data.data.livings.size
                fragment.requireView().findViewById<AutoScrollViewPager>(R.id.vp_live).setAdapter(
                    HomeStudyLivePromptViewPagerAdapter(
                        fragment.activity as BaseActivity, data.data.livings)
                )
                // 监听关闭
                fragment.requireView().findViewById<ImageView>(R.id.iv_live_close)
                    .setOnClickListener(HomeStudyPromptLiveCloseClickListener(this, data))
                // 判断显示
                if (fragment.requireView()
                        .findViewById<LinearLayout>(R.id.ll_prompt).visibility
                    != View.VISIBLE && fragment.mIsListTop
                ) {
                    UIUtils.setViewVerticalUpVisibilityAnim(
                        fragment.requireView().findViewById(R.id.ll_prompt),
                        View.VISIBLE,
                        500L
                    )
                }

                // Auto-scroll runs only with two or more live items; with exactly one, the pager
                // is stopped.
                if (data.data.livings.size > 1) {
                    fragment.requireView().findViewById<AutoScrollViewPager>(R.id.vp_live)
                        .startAutoPlay()
                } else {
                    fragment.requireView().findViewById<AutoScrollViewPager>(R.id.vp_live)
                        .stopAutoPlay()
                }
            }
        } else {
            // Collapsing and stopping the pager happen only if the container was visible, but the
            // error flag below is set either way.
            if (fragment.requireView()
                    .findViewById<LinearLayout>(R.id.ll_prompt).visibility
                == View.VISIBLE
            ) {
                UIUtils.setViewVerticalUpVisibilityAnim(
                    fragment.requireView().findViewById(R.id.ll_prompt),
                    View.GONE,
                    500L
                )
                fragment.requireView().findViewById<AutoScrollViewPager>(R.id.vp_live)
                    .stopAutoPlay()
            }
            this.fragment.mIsLoadPromptError = true
        }
        // Cleared on all three paths, so LoginStateRefreshRunnable can request the prompt again.
        this.fragment.mIsLoadingPrompt = false
    }

    // END.
}
