/*
 * Binds a sectioned list: header entries show their header text, and course entries unwrap the
 * course from the entry's t field. Each course row gets a cover through Glide, then either a
 * progress bar with a learned/total count or the live badge with its lesson count, and finally the
 * status line is overwritten when the course has expired.
 */
package com.ixneren.dxkt.modules.mycourse.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.component.view.GlideRoundTransform;
import com.ixneren.dxkt.modules.mycourse.domain.CourseClassifyBean;
import com.ixneren.dxkt.modules.mycourse.domain.SectionStudyCenterBean;
import com.renraro.version.view.PercentLemon;
import com.valtarix.ixneren.R;

import java.util.List;

/**
 * My courses of the legacy study centre, grouped by study stage: a header row per group, then the
 * courses with cover, title and progress (learned / total sections) for recorded courses
 * (kctype "1"), or the live badge for live courses.
 */
public class SectionStudyCenterAdapter extends BaseSectionQuickAdapter<SectionStudyCenterBean, BaseViewHolder> {

    private final Context context;

    public SectionStudyCenterAdapter(@LayoutRes int layoutResId, @LayoutRes int sectionHeadResId,
                                     @Nullable List<SectionStudyCenterBean> data, Context context) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionStudyCenterBean item) {
        helper.setText(R.id.tv_head_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionStudyCenterBean item) {
        CourseClassifyBean.DataBean.ListBean course = item.t;
        helper.setText(R.id.title, course.getVideo_title());
        ImageView image = helper.getView(R.id.image);
        RequestOptions options = new RequestOptions();
        // Placeholder and error both fall back to image_default, so a failed or missing cover
        // still shows an image.
        options.optionalTransform(new GlideRoundTransform(6, 0));
        options.error(R.mipmap.image_default);
        options.placeholder(R.mipmap.image_default);
        Glide.with(context).load(course.getImgurl()).apply(options).into(image);

        PercentLemon percent = helper.getView(R.id.percentlemon_progress);
        if ("1".equals(course.getKctype())) {
            helper.setGone(R.id.iv_live, false);
            percent.setVisibility(android.view.View.VISIBLE);
            int total = course.getTotal_count();
            int learned = course.getLearned_count();
            // Integer percent, capped at 100, and 0 when there are no sections: 3 of 8 gives 300 /
            // 8 = 37, 10 of 8 gives 125 and then 100.
            percent.setPercent(total > 0 ? Math.min(100, learned * 100 / total) : 0);
            helper.setText(R.id.tv_practice_last_time, "已学" + learned + "/" + total + "节");
        } else {
            helper.setGone(R.id.iv_live, true);
            percent.setVisibility(android.view.View.GONE);
            helper.setText(R.id.tv_practice_last_time, course.getJieNum() + "节直播课");
        }
        // Must stay after both branches, since it overwrites the status text they set; the bar or
        // badge chosen above is left as it is.
        if (course.isExpire()) {
            helper.setText(R.id.tv_practice_last_time, "已过期");
        }
    }
}
