/*
 * Binds an answer-sheet grid with section headers: header rows show the section text, and each
 * question cell shows its sort number in a square one-sixth of the screen wide. The cell takes the
 * _n style when the record is the string "-1" and the _s style otherwise. A mark icon appears when
 * the question is marked.
 */
package com.ixneren.dxkt.modules.tiku.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.modules.tiku.bean.AnswerCodeSection;
import com.ixneren.dxkt.modules.tiku.bean.QuestionResultBean;
import com.valtarix.ixneren.R;

import java.util.List;

/**
 * 答题卡 适配器
 *
 */

public class AnswerCodeAdapter extends BaseSectionQuickAdapter<AnswerCodeSection, BaseViewHolder> {
    private Context context;

    public AnswerCodeAdapter(int layoutResId, int sectionHeadResId, List<AnswerCodeSection> data, Context context) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, AnswerCodeSection item) {
        TextView textView = helper.getView(R.id.tv_title);
        textView.setText(item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerCodeSection item) {
        QuestionResultBean data = item.t;
        RelativeLayout rl_root = helper.getView(R.id.rl_root);
        ImageView iv_mark = helper.getView(R.id.iv_mark);
        ViewGroup.LayoutParams layoutParams = rl_root.getLayoutParams();
        // Integer division sizes each cell from the screen width, so a 1080 px screen gives 180 px
        // squares and six fit across; the height copies the width.
        layoutParams.width = DensityUtil.getScreenWidth(context) / 6;
        layoutParams.height = layoutParams.width;
        rl_root.setLayoutParams(layoutParams);
        TextView tv_answer_codet_sort = helper.getView(R.id.tv_sort);
        // Concatenating with an empty string hands setText a String, so the number is shown as
        // text rather than looked up as a resource id.
        tv_answer_codet_sort.setText(data.getSort() + "");
        Object record = data.getRecord();
        // Only a String equal to "-1" gets the _n style; a null record or a numeric -1 fails this
        // equals and gets the _s style.
        if ("-1".equals(record)) {
            tv_answer_codet_sort.setBackgroundResource(R.drawable.item_question_answercode_n);
            tv_answer_codet_sort.setTextColor(ContextCompat.getColor(context, R.color.color_33));
        } else {
            tv_answer_codet_sort.setBackgroundResource(R.drawable.item_question_answercode_s);
            tv_answer_codet_sort.setTextColor(ContextCompat.getColor(context, bokecc.livesdk.R.color.white));
        }
        //设置标记样式
        if (data.isMark()) iv_mark.setVisibility(View.VISIBLE);
        else iv_mark.setVisibility(View.GONE);
    }
}
