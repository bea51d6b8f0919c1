/*
 * Binds each learner of a top-ten study-time list to a row, deriving the shown rank from the
 * item's position in the adapter data rather than from a field. Ranks one to three get a medal
 * image instead of a number, an empty name falls back to a masked phone number, study seconds
 * become hours and minutes, and avatars load through Glide as circles with a default image.
 */
package com.ixneren.dxkt.modules.mycourse.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.mycourse.domain.MyLearnRankRecycleviewData;
import com.valtarix.ixneren.R;

import java.util.List;

/**
 * Learning-time top ten: rank (medal for the first three), avatar, name (phone with the middle
 * digits hidden when the name is empty) and study time.
 */
public class MyLearnRankAdapter extends BaseQuickAdapter<MyLearnRankRecycleviewData.DataBean.UserTopTenBean, BaseViewHolder> {

    /**
     * Medal drawables by rank, index 0 for rank 1; the array length decides how many ranks get a
     * medal.
     */
    private static final int[] MEDALS = {R.drawable.learn_rank_first, R.drawable.learn_rank_second, R.drawable.learn_rank_third};

    private final Context context;

    public MyLearnRankAdapter(@LayoutRes int layoutResId, @Nullable List<MyLearnRankRecycleviewData.DataBean.UserTopTenBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyLearnRankRecycleviewData.DataBean.UserTopTenBean item) {
        // indexOf finds the item's current position; an item missing from mData gives 0, which
        // falls to the numeric branch.
        int rank = mData.indexOf(item) + 1;
        if (rank >= 1 && rank <= MEDALS.length) {
            // setGone(id, true) shows a view and false hides it, so exactly one of medal and
            // number is visible; both branches set both views because rows are recycled.
            helper.setGone(R.id.tv_rank, false);
            helper.setGone(R.id.iv_rank, true);
            helper.setImageResource(R.id.iv_rank, MEDALS[rank - 1]);
        } else {
            helper.setGone(R.id.iv_rank, false);
            helper.setGone(R.id.tv_rank, true);
            helper.setText(R.id.tv_rank, String.valueOf(rank));
        }
        String name = item.getUname();
        if (TextUtils.isEmpty(name)) {
            name = maskPhone(item.getPhone());
        }
        helper.setText(R.id.tv_name, name);
        helper.setText(R.id.tv_study_time, formatStudyTime(item.getStudy_time()));

        ImageView head = helper.getView(R.id.iv_head);
        RequestOptions options = new RequestOptions().circleCrop()
                .placeholder(R.mipmap.image_default).error(R.mipmap.image_default);
        Glide.with(context).load(item.getHeadimg()).apply(options).into(head);
    }

    /**
     * Only 11-character strings are masked, keeping the first three and last four characters
     * around ****; null becomes empty and other lengths pass through unchanged.
     */
    private static String maskPhone(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() == 11) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }

    /** Study time in seconds as hours and minutes, e.g. 3720 gives "1小时2分钟". */
    static String formatStudyTime(String seconds) {
        long s;
        try {
            // null counts as 0 and gives 0分钟; text that is not a whole number is returned as is.
            // Leftover seconds are dropped, e.g. 7259 gives 2 hours and 59 / 60 = 0 minutes, shown
            // as 2小时0分钟.
            s = Long.parseLong(seconds == null ? "0" : seconds.trim());
        } catch (NumberFormatException e) {
            return seconds;
        }
        long hours = s / 3600;
        long minutes = s % 3600 / 60;
        return hours > 0 ? hours + "小时" + minutes + "分钟" : minutes + "分钟";
    }
}
