/*
 * Lists cloze options in a popup. Each row is labeled with a letter taken from its adapter
 * position, followed by the option text. The row whose position equals the item's stored user
 * answer is colored with the theme color and the others with color_33.
 */
package com.ixneren.dxkt.modules.tiku.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.tiku.bean.ClozeOptionsBean;
import com.valtarix.ixneren.R;

import java.util.List;

/**
 * @Description: 完型填空选项
 */

public class ClozeOptionPopupAdapter extends BaseQuickAdapter<ClozeOptionsBean, BaseViewHolder> {
    private Context context;

    public ClozeOptionPopupAdapter(int layoutResId, @Nullable List<ClozeOptionsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Labels are indexed by adapter position, so the list must hold at most five options; a sixth
     * row would index past the array.
     */
    private String[] sort = {"A", "B", "C", "D", "E"};

    @Override
    protected void convert(BaseViewHolder holder, ClozeOptionsBean item) {
        TextView tv_option = holder.getView(R.id.tv_option);
        tv_option.setText(sort[holder.getAdapterPosition()] + "  " + item.getOption());
        // The user answer must be a numeric string holding a zero-based option index; null or empty
        // means unanswered, other text throws NumberFormatException.
        int i = TextUtils.isEmpty(item.getUserAnswer()) ? -1 : Integer.parseInt(item.getUserAnswer());
        // A user answer of "2" highlights the third row, labeled C; an unanswered item gives -1,
        // which matches no row.
        if (holder.getAdapterPosition() == i) {
            tv_option.setTextColor(ContextCompat.getColor(context, R.color.theme));
        } else {
            tv_option.setTextColor(ContextCompat.getColor(context, R.color.color_33));
        }
    }

}
