/*
 * Binds one row of the study-center course list from a MyCourseBean.DataBean. A row's kctype picks
 * the layout. "1" is a recorded course with a progress bar and a last-study line. "2" is a live
 * course, whose state comes from comparing the current time in epoch seconds with broadcast_time
 * and broadcast_endtime. Any other type blanks the row. In every branch, an expired course
 * replaces the status line with the red "课程已过期".
 */
package com.ixneren.dxkt.modules.mycourse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.component.view.GlideRoundTransform;
import com.ixneren.dxkt.modules.mycourse.domain.MyCourseBean;
import com.renraro.version.view.PercentLemon;
import com.valtarix.ixneren.R;

import java.util.List;

public class HomeStudyCenterFragmentRecycleviewAdapter extends BaseQuickAdapter<MyCourseBean.DataBean, BaseViewHolder> {

    private Context context;

    public HomeStudyCenterFragmentRecycleviewAdapter(@LayoutRes int layoutResId, @Nullable List<MyCourseBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCourseBean.DataBean item) {
        MyCourseBean.DataBean dataBean = item;
        // Set on every bind so each reused row view gets the click-effect background.
        helper.getConvertView().setBackgroundResource(R.drawable.click_effect);
        ImageView iv_course_icon = helper.getView(R.id.image);
        TextView tv_course_name = helper.getView(R.id.title);
        TextView tv_practice_last_time = helper.getView(R.id.tv_practice_last_time);
        PercentLemon percent = helper.getView(R.id.percentlemon_progress);

        ImageView iv_live = helper.getView(R.id.iv_live);
        ImageView img_live_state = helper.getView(R.id.img_live_state);

        RequestOptions options = new RequestOptions();
        options.optionalTransform(new GlideRoundTransform(6,0));
        options.error(R.mipmap.image_default);    // 资源加载失败占位的图
        options.placeholder(R.mipmap.image_default);
        // The image is loaded even when imgurl is empty; the placeholder and error drawables set
        // above cover those cases.
        Glide.with(context).load(dataBean.getImgurl()).apply(options).into(iv_course_icon);
        if ("1".equals(dataBean.getKctype())) {
            tv_course_name.setText(dataBean.getVideo_title());
            img_live_state.setImageResource(R.mipmap.nocheck_the_number);
            // A course with no lessons learned shows "未学习" rather than a last-study time, unless
            // it has expired.
            if (dataBean.getLearned_count() == 0) {
                if (dataBean.isExpire()) {
                    tv_practice_last_time.setText("课程已过期");
                    tv_practice_last_time.setTextColor(Color.parseColor("#ea6447"));
                }else {
                    tv_practice_last_time.setText("未学习");
                    tv_practice_last_time.setTextColor(Color.parseColor("#999999"));
                }
            }else {
                if (dataBean.isExpire()) {
                    tv_practice_last_time.setText("课程已过期");
                    tv_practice_last_time.setTextColor(Color.parseColor("#ea6447"));
                }else {
                    // The last-study time comes from last_opened_section and is formatted to the
                    // minute.
                    tv_practice_last_time.setText("上回学习:" + MyTimeUtils.TimeStamp2date("yyyy-MM-dd HH:mm", dataBean.getLast_opened_section().getLast_study_time()));
                    tv_practice_last_time.setTextColor(Color.parseColor("#999999"));
                }
            }

            // A zero total would divide by zero below, so it is shown as 0 percent without
            // animation.
            if (dataBean.getTotal_count() == 0) {
                percent.setPercent(0);
            }else {
                // If both counts are ints, the division truncates before the result becomes a
                // float: 7 of 9 lessons gives 700 / 9 = 77.
                float result = (dataBean.getLearned_count() * 100) / dataBean.getTotal_count();
                // Values above 100 are clamped to a full bar, and negatives to 0.
                if (result > 100) {
                    percent.animatToPercent(100);
                }else if (result < 0) {
                    percent.setPercent(0);
                }else {
                    percent.animatToPercent((int) result);
                }
            }

            // Recorded courses hide the live icon and show the progress bar. The live branch does
            // the reverse.
            iv_live.setVisibility(View.INVISIBLE);
            percent.setVisibility(View.VISIBLE);
        }else if ("2".equals(dataBean.getKctype())) {
            // broadcast_time is in epoch seconds, matching currentTimeMillis / 1000. Before that
            // moment the row shows the scheduled start. A non-numeric value makes Long.parseLong
            // throw.
            if ((System.currentTimeMillis() / 1000) < Long.parseLong(dataBean.getBroadcast_time())) {
                tv_course_name.setText(dataBean.getVideo_title());
                img_live_state.setImageResource(R.mipmap.nocheck_the_number);
                if (dataBean.isExpire()) {
                    tv_practice_last_time.setText("课程已过期");
                    tv_practice_last_time.setTextColor(Color.parseColor("#ea6447"));
                }else {
                    tv_practice_last_time.setText("开播时间:" + MyTimeUtils.TimeStamp2date("yyyy-MM-dd HH:mm", Long.parseLong(dataBean.getBroadcast_time())));
                    tv_practice_last_time.setTextColor(Color.parseColor("#999999"));

                }
            }else {
                // Live means start <= now < end. At exactly broadcast_endtime the row falls to the
                // ended branch.
                if (((System.currentTimeMillis() / 1000) >= Long.parseLong(dataBean.getBroadcast_time())) && ((System.currentTimeMillis() / 1000) < Long.parseLong(dataBean.getBroadcast_endtime()))) {
                    SpannableString msp = new SpannableString("[正在直播]  " + dataBean.getVideo_title());
                    // Offsets 0 to 6 cover exactly the six characters of "[正在直播]", so only that
                    // prefix is red and bold, not the title.
                    msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ea6447")), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_course_name.setText(msp);
                    if (dataBean.isExpire()) {
                        tv_practice_last_time.setText("课程已过期");
                        tv_practice_last_time.setTextColor(Color.parseColor("#ea6447"));
                    }else {
                        tv_practice_last_time.setText("正在直播");
                        tv_practice_last_time.setTextColor(Color.parseColor("#999999"));
                    }

                    // During a live broadcast the status icon is made visible and swapped to the
                    // living image.
                    img_live_state.setVisibility(View.VISIBLE);
                    img_live_state.setImageResource(R.mipmap.living);
                }else {
                    tv_course_name.setText(dataBean.getVideo_title());
                    if (dataBean.isExpire()) {
                        tv_practice_last_time.setText("课程已过期");
                        tv_practice_last_time.setTextColor(Color.parseColor("#ea6447"));
                    }else {
                        tv_practice_last_time.setText("已结束");
                        tv_practice_last_time.setTextColor(Color.parseColor("#999999"));
                    }

                    img_live_state.setVisibility(View.VISIBLE);
                    // After the broadcast ends, the replay icon appears only when a playback URL
                    // exists.
                    if (TextUtils.isEmpty(dataBean.getLive_playback_url())) {
                        img_live_state.setImageResource(R.mipmap.nocheck_the_number);
                    }else {
                        img_live_state.setImageResource(R.mipmap.live_video);
                    }

                }
            }
            iv_live.setVisibility(View.VISIBLE);
            percent.setVisibility(View.INVISIBLE);
        }else {
            tv_course_name.setText("");
            tv_practice_last_time.setText("");
            img_live_state.setImageDrawable(null);
            iv_live.setVisibility(View.INVISIBLE);
            percent.setVisibility(View.INVISIBLE);
        }
    }


}
