/*
 * Binds replay slide entries into rows that show each page's time and title, with the selected
 * entry in the theme colour and the others in black.
 */
package com.ixneren.dxkt.modules.live.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.bokecc.livemodule.CCReplayPageBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.TimeUitl;
import com.valtarix.ixneren.R;

import java.util.List;

public class CCLivePptListAdapter extends BaseQuickAdapter<CCReplayPageBean,BaseViewHolder> {

    private Context context;

    public CCLivePptListAdapter(int layoutResId, @Nullable List<CCReplayPageBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CCReplayPageBean item) {

        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_num = helper.getView(R.id.tv_num);
        // The page time is formatted by secondsToHmsNoUnit, so it is read as seconds.
        tv_num.setText(TimeUitl.secondsToHmsNoUnit(item.getPageInfo().getTime()));

        // Both text colours are set on every bind, so a recycled row never keeps the colours of
        // its previous entry.
        if (item.isSelect()){
            tv_name.setTextColor(context.getResources().getColor(R.color.theme));
            tv_num.setTextColor(context.getResources().getColor(R.color.theme));
        }else{
            tv_name.setTextColor(context.getResources().getColor(bokecc.livesdk.R.color.black));
            tv_num.setTextColor(context.getResources().getColor(bokecc.livesdk.R.color.black));
        }

        // An empty page title falls back to the entry's index number.
        tv_name.setText(TextUtils.isEmpty(item.getPageInfo().getPageTitle()) ? String.valueOf(item.getIndex()) : item.getPageInfo().getPageTitle());

    }
}
