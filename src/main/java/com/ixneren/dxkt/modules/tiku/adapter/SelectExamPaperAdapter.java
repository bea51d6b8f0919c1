package com.ixneren.dxkt.modules.tiku.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.tiku.bean.ExamPaperListBean;
import com.valtarix.ixneren.R;

import java.util.List;

/**
 * Papers of one paper set (套卷演练): one row per paper with its name, numbered in list order.
 */
public class SelectExamPaperAdapter extends BaseQuickAdapter<ExamPaperListBean.DataBean.ItemsBean, BaseViewHolder> {

    /** Also takes the papers of ExaminationPaperActivity (QuestionPaperListBean.DataBean). */
    @SuppressWarnings("unchecked")
    public SelectExamPaperAdapter(int layoutResId, @Nullable List<? extends ExamPaperListBean.DataBean.ItemsBean> data) {
        super(layoutResId, (List<ExamPaperListBean.DataBean.ItemsBean>) data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamPaperListBean.DataBean.ItemsBean item) {
        int number = helper.getLayoutPosition() - getHeaderLayoutCount() + 1;
        helper.setText(R.id.tv_number, String.valueOf(number));
        helper.setText(R.id.tv_paper_title, item.getPaper());
    }
}
