/*
 * Binds recent study records into rows. Two helpers turn the raw epoch-second and duration-second
 * strings into readable text, and each falls back to the raw text when it is not a number.
 */
package com.ixneren.dxkt.modules.personal.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.valtarix.ixneren.R;

import java.util.List;

/**
 * Recent study records under the charts of LearningProcessActivity: what was studied, when, and
 * for how long (minutes, at least 1 for any time above zero).
 */
public class LearningProcessAdapter extends BaseQuickAdapter<LearningProcessBean.DataBean.RecentStudyBeanX, BaseViewHolder> {

    private final Context context;

    public LearningProcessAdapter(int layoutResId, List<LearningProcessBean.DataBean.RecentStudyBeanX> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LearningProcessBean.DataBean.RecentStudyBeanX item) {
        helper.setText(R.id.tv_study_title, item.getTitle() == null ? "" : item.getTitle());
        helper.setText(R.id.tv_study_date, formatDate(item.getCreate_time()));
        helper.setText(R.id.tv_study_duration, formatDuration(item.getStudy_time()));
    }

    private static String formatDate(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        try {
            // The parsed value goes to MyTimeUtils.TimeStamp2date with a pattern precise to the
            // minute.
            return MyTimeUtils.TimeStamp2date("yyyy-MM-dd HH:mm", Long.parseLong(seconds));
        } catch (NumberFormatException e) {
            // Non-numeric text, such as "today", is shown unchanged instead of failing the row.
            return seconds;
        }
    }

    private static String formatDuration(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        try {
            long value = Long.parseLong(seconds);
            // Minutes are rounded down, with a floor of 1 for any positive time: 0 gives 0, 30
            // gives 1, 150 gives 2, and negative values give 0.
            long minutes = value <= 0 ? 0 : Math.max(1, value / 60);
            return "学习" + minutes + "分钟";
        } catch (NumberFormatException e) {
            return seconds;
        }
    }
}
