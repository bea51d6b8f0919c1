package com.ixneren.dxkt.modules.tiku.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtarix.ixneren.R;

import java.util.List;

/**
 * The reasons offered when a question is reported (题目有错, 答案错误, …); a tapped reason shows as
 * selected through its row's selected state, which the dialog toggles.
 */
public class TikuFeedbackReasonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TikuFeedbackReasonAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_reason, item);
    }
}
