/*
 * Binds each test paper in a day's plan to a row showing its name and time used, plus either its
 * score or its progress. A tap opens the question-answering screen for that paper. The row's look
 * depends on the submit state and the number of questions done: submitted papers show a score and
 * a check mark, and unsubmitted ones show a done count and a continue label once at least one
 * question is answered.
 */
package com.ixneren.dxkt.modules.vipwritten.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.TimeUitl;
import com.ixneren.dxkt.modules.tiku.ui.DoProblemsActivity;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenOneDayPlanItemPaperBean;
import com.valtarix.ixneren.R;

import java.util.List;

/**
 * 描述：一日计划中测试卷的adapter;
 */
public class VipWrittenOneDayPlanPaperListAdapter extends BaseQuickAdapter<VipWrittenOneDayPlanItemPaperBean, BaseViewHolder> {
    private Context context;

    /**
     * The layout is supplied by the caller, so it must contain every view id that convert sets.
     */
    public VipWrittenOneDayPlanPaperListAdapter(int layoutResId, @Nullable List<VipWrittenOneDayPlanItemPaperBean> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final VipWrittenOneDayPlanItemPaperBean item) {
        holder.setText(R.id.tv_paper_name, item.getPaper());
        // use_time is converted by TimeUitl.secondsToHms before it goes into the formatted string.
        holder.setText(R.id.tv_answer_time, context.getString(R.string.vip_written_test_answer_use_time, TimeUitl.secondsToHms(item.getUse_time())));
        // submit_state 1 marks a submitted paper. It hides the continue label, shows the check
        // mark and score, and uses the other bordered background.
        if(item.getSubmit_state()==1){ //已经提交
            holder.setGone(R.id.tv_continue_to_test,false);
            holder.setGone(R.id.iv_check_mark,true);
            holder.setText(R.id.tv_answer_count, context.getString(R.string.vip_written_paper_score, item.getScore()));
            holder.itemView.setBackgroundResource(R.drawable.vip_line_color_ddb372_corner2);
        }else{
            holder.setGone(R.id.iv_check_mark,false);
            holder.setText(R.id.tv_answer_count, context.getString(R.string.vip_written_done_question_count, item.getDone_question_count()));
            holder.itemView.setBackgroundResource(R.drawable.vip_line_color_6a4d31_corner2);
            // A paper with zero questions done hides the continue label; one or more shows it.
            if(item.getDone_question_count()==0){
                holder.setGone(R.id.tv_continue_to_test,false);
            }else{
                holder.setGone(R.id.tv_continue_to_test,true);
            }
        }
        // Every row opens DoProblemsActivity with the paper id and type 0, whether or not the
        // paper was submitted.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, DoProblemsActivity.class);
                i.putExtra("id", item.getPaper_id());
                i.putExtra("type", 0);
                context.startActivity(i);
            }
        });
    }
}
