/*
 * Binds one home icon entry. Each cell's width comes from the screen width and the item count
 * given through setItemNum; the icon image is then loaded and the name set.
 */
package com.ixneren.dxkt.modules.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.ScreenUtils;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.modules.home.domain.IconBean;
import com.valtarix.ixneren.R;

import java.util.List;

public class IconAdapter extends BaseQuickAdapter<IconBean.DataBean, BaseViewHolder> {

    /**
     * Stays 0 until setItemNum is called, and 0 makes every cell full screen width.
     */
    private int num;
    private Context context;

    public IconAdapter(@LayoutRes int layoutResId, @Nullable List<IconBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IconBean.DataBean item) {
        LinearLayout llRoot = helper.getView(R.id.ll_root);
        ViewGroup.LayoutParams layoutParams = llRoot.getLayoutParams();
        // Above five items each cell is a fifth and a half of the screen, e.g. 1080 / 5.5 gives
        // 196 px, so part of the next icon shows. Four items give 1080 / 4 = 270 px each.
        if (num > 5) {
            // The context must be an Activity, because it is cast to one here for ScreenUtils.
            layoutParams.width = (int) (ScreenUtils.getScreenW((Activity) context) / 5.5);
        } else if (num <= 0) {
            layoutParams.width = ScreenUtils.getScreenW((Activity) context);
        } else {
            layoutParams.width = ScreenUtils.getScreenW((Activity) context) / num;
        }
        llRoot.setLayoutParams(layoutParams);
        ImageView ivLog1 = helper.getView(R.id.imageview);
        TextView tvIconName = helper.getView(cn.hzw.doodle.R.id.title);
        if (!TextUtils.isEmpty(item.getIcon())) {
            ImageLoader.load(context, item.getIcon2(), ivLog1);
        }
        tvIconName.setText(item.getName());
    }

    /**
     * Call this before items are bound; cells bound earlier keep their old width until they are
     * bound again.
     */
    public void setItemNum(int num) {
        this.num = num;
    }
}
