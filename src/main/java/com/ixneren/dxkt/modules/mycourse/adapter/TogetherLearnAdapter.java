/*
 * Binds a learner row with a fallback name, a formatted study time and a circular avatar loaded
 * through Glide.
 */
package com.ixneren.dxkt.modules.mycourse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.renraro.cuplmba.utils.LearnTogetherData;
import com.valtarix.ixneren.R;

import java.util.List;

/** Learners of the same lesson ("一起学"): avatar, name and when they studied it. */
public class TogetherLearnAdapter extends BaseQuickAdapter<LearnTogetherData.DataBean, BaseViewHolder> {

    public TogetherLearnAdapter(@LayoutRes int layoutResId, @Nullable List<LearnTogetherData.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnTogetherData.DataBean item) {
        // Empty or null names show the generic 同学.
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getUname()) ? "同学" : item.getUname());
        // Starts empty so a row with no ctime shows blank text rather than a value left from a
        // recycled row.
        String time = "";
        if (!TextUtils.isEmpty(item.getCtime())) {
            try {
                time = MyTimeUtils.TimeStamp2date("yyyy-MM-dd HH:mm", Long.parseLong(item.getCtime())) + " 在学";
            } catch (NumberFormatException e) {
                // A ctime that is not a whole number is shown as received, without the 在学 suffix.
                time = item.getCtime();
            }
        }
        helper.setText(R.id.tv_time, time);
        ImageView head = helper.getView(R.id.iv_head);
        RequestOptions options = new RequestOptions().circleCrop()
                .placeholder(R.mipmap.image_default).error(R.mipmap.image_default);
        // The avatar view's own context is used for Glide, as no context is passed to this
        // adapter.
        Glide.with(head.getContext()).load(item.getHeadimg()).apply(options).into(head);
    }
}
