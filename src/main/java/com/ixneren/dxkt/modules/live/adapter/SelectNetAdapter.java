/*
 * Shows a list of strings as rows with a name and a selection icon. Only the row whose adapter
 * position equals the stored index gets the focused icon.
 */
package com.ixneren.dxkt.modules.live.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtarix.ixneren.R;

import java.util.List;

public class SelectNetAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Adapter position of the highlighted row. A value that matches no row position leaves every
     * row unhighlighted.
     */
    private int itemindex;

    /**
     * Only stores the index. Rows already on screen keep their icon until they are bound again,
     * for example after notifyDataSetChanged.
     */
    public void setItemindex(int itemindex) {
        this.itemindex = itemindex;
    }

    public SelectNetAdapter(int layoutResId, @Nullable List<String> data, int itemindex) {
        super(layoutResId, data);

        this.itemindex = itemindex;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv = helper.getView(R.id.iv_select);
        TextView name = helper.getView(R.id.tv_name);
        name.setText(item);
        // Both branches set an icon, so a recycled view never keeps a stale highlight. With
        // itemindex 2, position 2 gets select_focus and every other row gets select_nor.
        if (helper.getAdapterPosition() == itemindex) {
            iv.setImageResource(R.mipmap.select_focus);
        } else {
            iv.setImageResource(R.mipmap.select_nor);
        }
    }
}
