/*
 * Binds a sectioned live-course catalog. Header rows show a section title, and lesson rows show a
 * status tag, colors, a spectrum animation and a time-and-teacher line. convert picks one of four
 * states (starting later today, starting on a later day, live, ended) by comparing the current
 * time with the lesson's start and end timestamps. It fills three strings and passes them to
 * setTimeAndTeacher. The attach and detach callbacks keep the animation in step with recycling.
 */
package com.ixneren.dxkt.modules.live.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hzw.doodle.R;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.modules.home.view.LiveSpectrumView;

import java.util.List;

public class LiveCatalogAdapter extends BaseSectionQuickAdapter<LiveCatalogSectionBean, BaseViewHolder> {
    private Context context;

    public LiveCatalogAdapter(int layoutResId, int sectionHeadResId, List<LiveCatalogSectionBean> data, Context context) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, LiveCatalogSectionBean item) {
        // Hides the divider only for the header at layout position 0, so the first section has no
        // line above it.
        helper.getView(R.id.line).setVisibility(helper.getLayoutPosition() == 0 ? View.GONE : View.VISIBLE);
        TextView tvHeadTitle = helper.getView(com.valtarix.ixneren.R.id.tv_title);
        tvHeadTitle.setText(item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveCatalogSectionBean item) {
        TextView textView = helper.getView(com.valtarix.ixneren.R.id.tv_title);
        final TextView tvTimeTeacher = helper.getView(com.valtarix.ixneren.R.id.tv_time_teacher);
        final CardView cvTag = helper.getView(com.valtarix.ixneren.R.id.cv_tag);
        TextView tvTag = helper.getView(com.valtarix.ixneren.R.id.tv_tag);
        ImageView playOrLock = helper.getView(com.valtarix.ixneren.R.id.iv_play_or_lock);
        final RelativeLayout layout = helper.getView(com.valtarix.ixneren.R.id.rl_play_anim);
        final LiveSpectrumView lsv = helper.getView(com.valtarix.ixneren.R.id.lsv);
        textView.setText(item.t.getVideo_title());
        // Rows are recycled, so the tag, the play or lock icon, the animation container, any
        // running animation and the text colors are first reset to the non-live defaults; the live
        // branch below overrides them.
        cvTag.setVisibility(View.VISIBLE);
        playOrLock.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        if (lsv.isPlaying()) {
            lsv.stopAnim();
        }
        textView.setTextColor(context.getResources().getColor(com.valtarix.ixneren.R.color.color_33));
        tvTimeTeacher.setTextColor(context.getResources().getColor(com.valtarix.ixneren.R.color.color_66));
        // Filled by the chosen branch and joined by setTimeAndTeacher; an empty date drops the
        // date prefix.
        String date = "";
        String time = "";
        String teacher = "";
        // broadcast_time is compared with the current milliseconds divided by 1000, so it is read
        // as epoch seconds; for example now = 1000 and broadcast_time = 1500 lands here if that
        // start is today, or in the next branch if it is not.
        if (System.currentTimeMillis() / 1000 < Long.parseLong(item.t.getBroadcast_time()) && MyTimeUtils.isToday(Long.parseLong(item.t.getBroadcast_time()))) {
            //今日尚未开播
            cvTag.setCardBackgroundColor(context.getResources().getColor(com.valtarix.ixneren.R.color.color_FAB820));
            tvTag.setText("今日直播");
            tvTag.setTextColor(context.getResources().getColor(com.valtarix.ixneren.R.color.color_33));
            date = "";
            teacher = item.t.getTeacher_name();
            time = MyTimeUtils.TimeStamp2date("MM月dd日(EEE)HH:mm", Long.parseLong(item.t.getBroadcast_time()));
        } else if (System.currentTimeMillis() / 1000 < Long.parseLong(item.t.getBroadcast_time()) && !MyTimeUtils.isToday(Long.parseLong(item.t.getBroadcast_time()))) {
            //今日之后开播
            cvTag.setCardBackgroundColor(context.getResources().getColor(com.valtarix.ixneren.R.color.color_969696));
            tvTag.setText("即将直播");
            tvTag.setTextColor(context.getResources().getColor(bokecc.livesdk.R.color.white));
            teacher = item.t.getTeacher_name();
            time = MyTimeUtils.TimeStamp2date("MM月dd日(EEE)HH:mm", Long.parseLong(item.t.getBroadcast_time()));

        } else if (System.currentTimeMillis() / 1000 > Long.parseLong(item.t.getBroadcast_time()) && System.currentTimeMillis() / 1000 < Long.parseLong(item.t.getBroadcast_endtime())) {
            // Live while the current second lies strictly between broadcast_time and
            // broadcast_endtime: the animation container replaces the play or lock icon, and the
            // title and subtitle turn green.
            playOrLock.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            // Posted to run after this bind; the visibility and playing checks are repeated
            // because the holder may since have been rebound to a non-live row or started by
            // onViewAttachedToWindow.
            lsv.post(new Runnable() {
                @Override
                public void run() {
                    if (layout.getVisibility() == View.VISIBLE && !lsv.isPlaying()) {
                        lsv.statAnim();
                    }
                }
            });

            cvTag.setCardBackgroundColor(context.getResources().getColor(com.valtarix.ixneren.R.color.color_FF5B42));
            tvTag.setText("直播中");
            tvTag.setTextColor(context.getResources().getColor(bokecc.livesdk.R.color.white));
            textView.setTextColor(context.getResources().getColor(com.valtarix.ixneren.R.color.color_1CB877));
            tvTimeTeacher.setTextColor(context.getResources().getColor(com.valtarix.ixneren.R.color.color_1CB877));
            date = "";
            teacher = item.t.getTeacher_name();
            time = MyTimeUtils.TimeStamp2date("MM月dd日(EEE)HH:mm", Long.parseLong(item.t.getBroadcast_time()));
        } else {
            // Any remaining case, such as a start time that has passed together with an end time
            // that has passed, is shown as ended if there is no playback URL, or as a replay with
            // the start day if there is one.
            if (TextUtils.isEmpty(item.t.getLive_playback_url())) {
                cvTag.setCardBackgroundColor(context.getResources().getColor(com.valtarix.ixneren.R.color.color_F2F5F7));
                tvTag.setText("已结束");
                tvTag.setTextColor(context.getResources().getColor(com.valtarix.ixneren.R.color.color_66));
                date = "";
                teacher = item.t.getTeacher_name();
            } else {
                cvTag.setCardBackgroundColor(context.getResources().getColor(com.valtarix.ixneren.R.color.color_F2F5F7));
                tvTag.setText("回放");
                tvTag.setTextColor(context.getResources().getColor(com.valtarix.ixneren.R.color.color_66));
                teacher = item.t.getTeacher_name();
                date = MyTimeUtils.TimeStamp2date("MM月dd日", Long.parseLong(item.t.getBroadcast_time()));
            }
            // Both ended variants show the lesson duration in place of the start time.
            time = item.t.getDuration();
        }
        setTimeAndTeacher(tvTimeTeacher, teacher, date, time);

    }

    /**
     * Inserts separators only between the parts that are present. With an empty date, time X and
     * teacher T the result is "X | T"; with date D it is "D X | T". With an empty time it is "D |
     * T", and with no teacher it is "D X". If there is no teacher and time is null, the view keeps
     * its previous text.
     */
    private void setTimeAndTeacher(TextView tvTimeTeacher, String teacher, String date, String time) {
        if (teacher != null && !teacher.isEmpty()) {
            if (time != null && !time.isEmpty()) {
                tvTimeTeacher.setText(date + (TextUtils.isEmpty(date) ? "" : " ") + time + " | " + teacher);
            } else {
                tvTimeTeacher.setText(date + (TextUtils.isEmpty(date) ? "" : " | ") + teacher);
            }
        } else {
            if (time == null) {
                return;
            }
            tvTimeTeacher.setText(date + (TextUtils.isEmpty(date) ? "" : " ") + time);
        }
    }


    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Restarts the animation when a row comes back on screen, but only if convert left its
        // container visible, which happens only for live rows; the null checks cover layouts
        // without these views.
        RelativeLayout layout = holder.getView(com.valtarix.ixneren.R.id.rl_play_anim);
        LiveSpectrumView lsv = holder.getView(com.valtarix.ixneren.R.id.lsv);

        if (layout != null && lsv != null) {
            if (!lsv.isPlaying() && layout.getVisibility() == View.VISIBLE) {
                lsv.statAnim();
            }
        }
    }


    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        LiveSpectrumView lsv = holder.getView(com.valtarix.ixneren.R.id.lsv);
        // Stops the animation when the row leaves the screen; onViewAttachedToWindow starts it
        // again.
        if (lsv != null && lsv.isPlaying()) {
            lsv.stopAnim();

        }
    }
}
