/*
 * Renders each major as a name row, colouring and marking it when its id equals selectId, which
 * stays fixed for the adapter's life.
 */
package com.ixneren.dxkt.modules.vipwritten.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenItemMajorBean;
import com.valtarix.ixneren.R;

import java.util.List;

/** Majors in the drop-down of the target-college dialog; the chosen major (by id) is highlighted. */
public class VipWrittenMajorListAdapter extends BaseQuickAdapter<VipWrittenItemMajorBean, BaseViewHolder> {

    private final String selectId;
    private final Context context;

    public VipWrittenMajorListAdapter(int layoutResId, @Nullable List<VipWrittenItemMajorBean> data, String selectId, Context context) {
        super(layoutResId, data);
        this.selectId = selectId;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipWrittenItemMajorBean item) {
        // Matching is by id, not by name, so two majors with the same name are told apart. A null
        // selectId or a null item id highlights nothing.
        boolean selected = selectId != null && selectId.equals(item.getId());
        helper.setText(R.id.tv_name, item.getName());
        helper.setTextColor(R.id.tv_name, ContextCompat.getColor(context, selected ? R.color.color_DDB372 : R.color.color_6A4D31));
        // setGone shows the check mark on the chosen row and removes it from the layout on all the
        // others.
        helper.setGone(R.id.iv_select, selected);
    }
}
