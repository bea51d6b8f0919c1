package com.ixneren.dxkt.modules.tiku.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.modules.tiku.bean.ErrorQuestionClassifyBean;
import com.valtarix.ixneren.R;

import java.util.List;

public class ErrorQuestionClassifyAdapter extends BaseQuickAdapter<ErrorQuestionClassifyBean.DataBean, BaseViewHolder> {
    private Context context;

    /**
     * Lists error-question categories with a title, count and optional icon.
     */
    public ErrorQuestionClassifyAdapter(int layoutResId, @Nullable List<ErrorQuestionClassifyBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ErrorQuestionClassifyBean.DataBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_count = helper.getView(R.id.tv_count);
        ImageView img_icon = helper.getView(R.id.img_icon);
        tv_title.setText(item.getTitle());
        tv_count.setText(item.getCount() + "");
        // An empty or null image URL skips loading and clears the icon (and a load still pending
        // for the previous row), so a recycled ImageView does not keep the previous row's icon.
        if (!TextUtils.isEmpty(item.getImage()))
            ImageLoader.load(context, item.getImage(), img_icon);
        else {
            Glide.with(context).clear(img_icon);
            img_icon.setImageDrawable(null);
        }
    }
}
