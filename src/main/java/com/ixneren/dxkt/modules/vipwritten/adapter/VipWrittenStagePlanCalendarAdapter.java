/*
 * Binds a sectioned calendar list in which header rows show a month label and expose a "more"
 * child click. Day cells show the day number, with a background and text colour picked from the
 * day's finish_state. Tapping a day opens the one-day plan screen for that date and passes the
 * stage string stored by setCurrentStage, so that setter has to run before the user taps or null
 * is passed instead.
 */
package com.ixneren.dxkt.modules.vipwritten.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenStagePlanCalendarAdapterBean;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenStagePlanCalendarItemDayBean;
import com.ixneren.dxkt.modules.vipwritten.ui.activity.VipWrittenOneDayPlanActivity;
import com.valtarix.ixneren.R;

import java.util.List;

public class VipWrittenStagePlanCalendarAdapter extends BaseSectionQuickAdapter<VipWrittenStagePlanCalendarAdapterBean, BaseViewHolder> {
    //当前计划阶段
    private String planStage;

    public VipWrittenStagePlanCalendarAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, VipWrittenStagePlanCalendarAdapterBean item) {
        // Registering the child click sends taps on the "more" view to the adapter's item-child
        // click listener rather than to a row click.
        helper.setText(R.id.tv_month, item.header);
        helper.addOnClickListener(R.id.more);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VipWrittenStagePlanCalendarAdapterBean item) {
        final VipWrittenStagePlanCalendarItemDayBean dayBean = item.t;
        // A day number of 0 renders as blank text rather than "0".
        helper.setText(R.id.txt_day, dayBean.getDayNum() == 0 ? "" : String.valueOf(dayBean.getDayNum()));
        if (dayBean.getFinish_state() == 0) {//0未开始1已完成2进行中3跨计划阶段
            helper.setBackgroundRes(R.id.txt_day, R.drawable.vip_shape_oval_color_999999);
            helper.setTextColor(R.id.txt_day, Color.WHITE);
        } else if (dayBean.getFinish_state() == 1) {
            helper.setBackgroundRes(R.id.txt_day, R.drawable.vip_shape_oval_color_1cb877);
            helper.setTextColor(R.id.txt_day, Color.WHITE);
        } else if (dayBean.getFinish_state() == 2) {
            helper.setBackgroundRes(R.id.txt_day, R.drawable.vip_shape_oval_color_fbb152);
            helper.setTextColor(R.id.txt_day, Color.WHITE);
        } else if (dayBean.getFinish_state() == 3) {
            helper.setBackgroundRes(R.id.txt_day, R.drawable.vip_shape_oval_color_e6e6e6);
            helper.setTextColor(R.id.txt_day, Color.GRAY);
        } else {
            helper.setBackgroundRes(R.id.txt_day, 0);
            helper.setTextColor(R.id.txt_day, Color.GRAY);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // A cell in state -1 does nothing when tapped: the click returns before any screen
                // is opened.
                if (dayBean.getFinish_state() == -1) {
                    return;
                }
                VipWrittenOneDayPlanActivity.start(mContext, planStage, dayBean.getDateFormat(),false,true);
            }
        });
    }

    //当前计划阶段
    public void setCurrentStage(String currentStageStr) {
        // Kept only in this field and read when a day cell is tapped, so a later call changes the
        // stage passed on for all cells, including rows already bound.
        planStage = currentStageStr;
    }
}
