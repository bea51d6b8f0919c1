/*
 * Fills each emoji grid cell with the drawable held by its ExpressionBean. The bean supplies a
 * ready Drawable, so no resource lookup or image loading happens here.
 */
package com.ixneren.dxkt.modules.live.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.coursecenter.domain.ExpressionBean;
import com.valtarix.ixneren.R;

import java.util.List;

public class EmojiAdapter extends BaseQuickAdapter<ExpressionBean, BaseViewHolder> {

    public EmojiAdapter(int layoutResId, @Nullable List<ExpressionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpressionBean item) {
        ((ImageView) helper.getView(R.id.iv_face)).setImageDrawable(item.getDrawable());
    }
}
