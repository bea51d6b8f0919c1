package com.ixneren.dxkt.modules.tiku.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.tiku.bean.MyExaminationBean;
import com.valtarix.ixneren.R;

import java.util.List;

/**
 * The papers the user has sat (我的考试): one row per paper with its name, or its id when the
 * server gives no name; a tap reopens the paper.
 */
public class MyExaminationAdapter extends BaseQuickAdapter<MyExaminationBean.DataBean, BaseViewHolder> {

    private final Context context;

    public MyExaminationAdapter(int layoutResId, @Nullable List<MyExaminationBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyExaminationBean.DataBean item) {
        String title = item.getTitle();
        helper.setText(R.id.tv_title, TextUtils.isEmpty(title) ? context.getString(R.string.tiku_paper_number, item.getPaper_id()) : title);
        helper.setText(R.id.tv_time, TextUtils.isEmpty(item.getTime()) ? "" : item.getTime());
    }
}
