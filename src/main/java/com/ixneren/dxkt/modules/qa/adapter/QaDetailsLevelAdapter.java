/*
 * Shows each reply to a follow-up as one line prefixed with the nickname passed to the
 * constructor, so every row in one adapter carries the same name.
 */
package com.ixneren.dxkt.modules.qa.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.qa.bean.QaListBean;
import com.valtarix.ixneren.R;

import java.util.List;

public class QaDetailsLevelAdapter extends BaseQuickAdapter<QaListBean.DataBean.QstOneDetail.OwdAnswerInfosBean.OwdZhuiwensBean.OwdZAnswerBean, BaseViewHolder> {

    private Context context;
    private String header_url;
    private String nickname;

    public QaDetailsLevelAdapter(int layoutResId, @Nullable List<QaListBean.DataBean.QstOneDetail.OwdAnswerInfosBean.OwdZhuiwensBean.OwdZAnswerBean> data,
                                 Context context, String header_url, String nickname) {
        super(layoutResId, data);
        this.context = context;
        this.nickname = nickname;
        this.header_url = header_url;
    }


    @Override
    protected void convert(BaseViewHolder helper, final QaListBean.DataBean.QstOneDetail.OwdAnswerInfosBean.OwdZhuiwensBean.OwdZAnswerBean item) {
        final TextView tv_content_lv1 = helper.getView(R.id.tv_content);
        // Plain concatenation: nickname "A" and text "hi" give "A: hi", and a null on either side
        // shows as the word null.
        tv_content_lv1.setText(nickname + ": " + item.getOwd_z_answer_desc());
    }

}
