/*
 * Renders each sort option from its SortBean, taking both the text colour and the tick from the
 * bean's select flag, so a new selection means updating the beans and rebinding.
 */
package com.ixneren.dxkt.modules.mycourse.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.mycourse.domain.SortBean;
import com.valtarix.ixneren.R;

import java.util.List;

/** Sort choices of the study centre: the chosen one is in the theme colour with a tick. */
public class SortSelectAdapter extends BaseQuickAdapter<SortBean, BaseViewHolder> {

    private final Activity activity;

    public SortSelectAdapter(@LayoutRes int layoutResId, @Nullable List<SortBean> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, SortBean item) {
        helper.setText(R.id.tv_sort_title, item.getTitle());
        // Both colours are set on every bind because rows are recycled; otherwise a selected row's
        // colour would stick.
        helper.setTextColor(R.id.tv_sort_title, ContextCompat.getColor(activity,
                item.isSelect() ? R.color.theme : R.color.mycourse_text_normal));
        // setGone with true shows the tick, so it is visible only for the selected option.
        helper.setGone(R.id.iv_sort_select, item.isSelect());
    }
}
