/*
 * Renders each college as a name row and marks the one whose name matches selectName. That name is
 * final and set once in the constructor, so moving the highlight to another college means building
 * a new adapter.
 */
package com.ixneren.dxkt.modules.vipwritten.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenCollegeListBean;
import com.valtarix.ixneren.R;

import java.util.List;

/** Colleges of the chosen major in the target-college dialog; the chosen college (by name) is highlighted. */
public class VipWrittenCollegeListAdapter extends BaseQuickAdapter<VipWrittenCollegeListBean.ItemCollegeBean, BaseViewHolder> {

    private final String selectName;
    private final Context context;

    public VipWrittenCollegeListAdapter(int layoutResId, @Nullable List<VipWrittenCollegeListBean.ItemCollegeBean> data, String selectName, Context context) {
        super(layoutResId, data);
        this.selectName = selectName;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipWrittenCollegeListBean.ItemCollegeBean item) {
        // Matching is exact and case-sensitive on the name. A null selectName highlights nothing,
        // and two colleges sharing a name would both be highlighted.
        boolean selected = selectName != null && selectName.equals(item.getName());
        helper.setText(R.id.tv_name, item.getName());
        helper.setTextColor(R.id.tv_name, ContextCompat.getColor(context, selected ? R.color.color_DDB372 : R.color.color_6A4D31));
        helper.setGone(R.id.iv_select, selected);
    }
}
