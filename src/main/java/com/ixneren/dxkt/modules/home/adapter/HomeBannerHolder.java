/*
 * Renders one page of a ConvenientBanner of today's live courses and keeps its countdown in step
 * with whether the page is on screen. updateUI loads the cover, sets the section title and picks
 * one of three looks from on_air. A value of 0 starts a one-second CountDownTimer to
 * broadcast_time, 1 shows the live label, and anything else shows ended. Detaching from the window
 * cancels a running timer and stashes the bound course; reattaching replays updateUI with it, so
 * the countdown restarts from the current time. initView must run before updateUI, since it
 * resolves the views updateUI writes.
 */
package com.ixneren.dxkt.modules.home.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixneren.dxkt.component.view.GlideRoundTransform;
import com.ixneren.dxkt.component.view.RoundBackgroundColorSpan;
import com.ixneren.dxkt.modules.mycourse.domain.TodayLiveBean;
import com.valtarix.ixneren.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class HomeBannerHolder extends Holder<TodayLiveBean.DataBean.CourseBean> {
    private Context context;
    private ImageView ivCover;
    private ImageView ivLive;
    private TextView tvContent;
    private TextView tvLiveStatus;
    private TextView tvTitle;
    /**
     * Set only in the not-yet-live branch, so its presence marks a page whose countdown must be
     * paused and resumed.
     */
    private CountDownTimer countDownTimer;
    /**
     * The course most recently passed to updateUI, saved so that detaching can hand it to
     * pendingData.
     */
    private TodayLiveBean.DataBean.CourseBean boundData;
    /**
     * Holds a course to replay on reattach. It is non-null only between a detach that cancelled a
     * timer and the next attach or updateUI.
     */
    private TodayLiveBean.DataBean.CourseBean pendingData;

    public HomeBannerHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (pendingData != null) {
                    // pendingData is cleared before replaying, and updateUI clears it too, so one
                    // stash is replayed at most once.
                    TodayLiveBean.DataBean.CourseBean d = pendingData;
                    pendingData = null;
                    updateUI(d);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Only a page with a live timer stashes its data; ended or live pages need nothing
                // redone when they return.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                    pendingData = boundData;
                }
            }
        });
    }

    @Override
    protected void initView(View itemView) {
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvLiveStatus = itemView.findViewById(R.id.tv_live_status);
        tvContent = itemView.findViewById(R.id.tv_content);
        ivLive = itemView.findViewById(R.id.iv_live);
        ivCover = itemView.findViewById(R.id.iv_cover);
    }

    @Override
    public void updateUI(TodayLiveBean.DataBean.CourseBean data) {
        boundData = data;
        // A fresh bind overrides any course stashed by an earlier detach.
        pendingData = null;
        RequestOptions options = new RequestOptions();
        options.optionalTransform(new GlideRoundTransform(12, 0));
        options.error(R.mipmap.image_default);
        options.placeholder(R.mipmap.image_default);
        Glide.with(context).load(data.getImgurl()).apply(options).into(ivCover);

        tvContent.setText(data.getSection_title());
        //直播状态 0 未直播 1 正在直播 2 直播结束
        if (data.getOn_air() == 0) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // broadcast_time is in seconds, so it is scaled to milliseconds before subtracting the
            // current time to get the remaining duration.
            countDownTimer = new CountDownTimer(Long.parseLong(data.getBroadcast_time()) * 1000 - System.currentTimeMillis(), 1000) {
                public void onTick(long millisUntilFinished) {
                    SimpleDateFormat formatter = new SimpleDateFormat("HH: mm: ss");
                    // Formatting in GMT+00:00 turns the remaining milliseconds into a clock
                    // reading without a local offset, e.g. 3725000 ms shows "01: 02: 05".
                    formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    String dateString = formatter.format(millisUntilFinished);
                    tvLiveStatus.setText("倒计时: " + dateString);
                }

                public void onFinish() {
                    tvLiveStatus.setText("正在直播");
                    // The label text is prepended, and the span over characters 0 to 4 draws it as
                    // a rounded badge in front of the title.
                    SpannableString spannableString = new SpannableString("正在直播" + data.getVideo_title());
                    spannableString.setSpan(
                            new RoundBackgroundColorSpan(context, R.color.being_live_color, "正在直播", 18, bokecc.livesdk.R.color.white),
                            0,
                            4,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvTitle.setText(spannableString);
                    ivLive.setImageResource(R.drawable.mystudy_live_being);
                }
            };
            countDownTimer.start();
            // The plain title and the live icon are shown until the countdown finishes and
            // onFinish swaps in the badge.
            tvTitle.setText(data.getVideo_title());
            ivLive.setImageResource(R.mipmap.live);
        } else if (data.getOn_air() == 1) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            SpannableString spannableString = new SpannableString("正在直播" + data.getVideo_title());
            spannableString.setSpan(
                    new RoundBackgroundColorSpan(context, R.color.being_live_color, "正在直播", 20, bokecc.livesdk.R.color.white),
                    0,
                    4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(spannableString);
            tvLiveStatus.setText("正在直播");
            ivLive.setImageResource(R.drawable.mystudy_live_being);

        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            tvTitle.setText(data.getVideo_title());
            tvLiveStatus.setText("直播结束");
            ivLive.setImageResource(R.drawable.mystudy_live_end);
        }
    }
}
