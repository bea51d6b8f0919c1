/*
 * Renders the option list of the exit-live dialog: each row shows a title and a selected or
 * unselected check icon. The icon follows the bean's select flag, so refreshing the row after
 * toggling that flag updates the check mark.
 */
package com.ixneren.dxkt.modules.live.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.live.domain.ExitLiveBean;
import com.valtarix.ixneren.R;

import java.util.List;

public class ExitLiveAdapter extends BaseQuickAdapter<ExitLiveBean,BaseViewHolder> {

    public ExitLiveAdapter(int layoutResId, @Nullable List<ExitLiveBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExitLiveBean item) {

        ImageView imgSelect = helper.getView(R.id.iv_select);
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.getTitle());
        // Both icon states are set on every bind, so a reused row never keeps the previous row's
        // check mark.
        imgSelect.setImageResource(item.isSelect()? R.mipmap.select_focus:R.mipmap.select_nor);
    }
}
