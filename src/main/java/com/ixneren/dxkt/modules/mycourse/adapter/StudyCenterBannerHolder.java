/*
 * Fills one banner page from a today-live course: the cover through Glide with a rounded transform
 * and default image, both titles, and a status line chosen by on_air. The views are looked up once
 * in initView and reused each time updateUI binds a course.
 */
package com.ixneren.dxkt.modules.mycourse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.component.view.GlideRoundTransform;
import com.ixneren.dxkt.modules.mycourse.domain.TodayLiveBean;
import com.valtarix.ixneren.R;

/** One of today's live classes in the study-centre banner: cover, titles and live state. */
public class StudyCenterBannerHolder extends Holder<TodayLiveBean.DataBean.CourseBean> {

    /**
     * Used only for the Glide cover load in updateUI.
     */
    private final Context context;
    private ImageView ivCover;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvLiveStatus;

    public StudyCenterBannerHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void initView(View itemView) {
        ivCover = itemView.findViewById(R.id.iv_cover);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvContent = itemView.findViewById(R.id.tv_content);
        tvLiveStatus = itemView.findViewById(R.id.tv_live_status);
    }

    @Override
    public void updateUI(TodayLiveBean.DataBean.CourseBean data) {
        RequestOptions options = new RequestOptions();
        options.optionalTransform(new GlideRoundTransform(12, 0));
        options.error(R.mipmap.image_default);
        options.placeholder(R.mipmap.image_default);
        Glide.with(context).load(data.getImgurl()).apply(options).into(ivCover);
        tvTitle.setText(data.getVideo_title());
        tvContent.setText(data.getSection_title());
        // 0 not started, 1 live now, 2 over
        switch (data.getOn_air()) {
            case 1:
                tvLiveStatus.setText("正在直播");
                break;
            case 2:
                tvLiveStatus.setText("直播已结束");
                break;
            default:
                String time = data.getBroadcast_time();
                // A null or non-numeric broadcast_time makes Long.parseLong throw
                // NumberFormatException, so the line falls back to 即将开播 instead of a start time.
                try {
                    // Formatted as hour and minute only, so the date is not shown.
                    tvLiveStatus.setText(MyTimeUtils.TimeStamp2date("HH:mm", Long.parseLong(time)) + " 开播");
                } catch (NumberFormatException e) {
                    tvLiveStatus.setText("即将开播");
                }
                break;
        }
    }
}
