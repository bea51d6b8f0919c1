/*
 * Binds one package review per list row: nickname, comment text, a star rating, an avatar loaded
 * through Glide with the stored context, and a formatted creation time. When the comment is empty,
 * a fixed fallback message is shown in its place.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.hzw.doodle.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.modules.coursecenter.domain.PackageCommentBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PackageEvaluateAdapter extends BaseQuickAdapter<PackageCommentBean.DataBean.ItemBean, BaseViewHolder> {
    /**
     * Used only for Glide.with calls in convert.
     */
    private Context context;

    public PackageEvaluateAdapter(@LayoutRes int layoutResId, @Nullable List<PackageCommentBean.DataBean.ItemBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, PackageCommentBean.DataBean.ItemBean item) {
        TextView textView = helper.getView(com.valtarix.ixneren.R.id.tv_time);

        // The divider is hidden only on the first row, so it only separates a review from the one
        // above it.
        helper.getView(R.id.line).setVisibility(helper.getLayoutPosition() == 0 ? View.GONE : View.VISIBLE);
        helper.setText(com.bokecc.livemodule.R.id.tv_nickname, item.getUser().getUname());
        helper.setText(com.valtarix.ixneren.R.id.tv_content, TextUtils.isEmpty(item.getContent()) ? "该用户没有填写评论内容" : item.getContent());
        RatingBar ratingBar = (RatingBar) helper.getView(com.valtarix.ixneren.R.id.ratingbar);
        // The score is halved for the bar: score "8" shows 4 stars and "7" shows 3.5. Non-numeric
        // text throws NumberFormatException.
        ratingBar.setRating(Float.parseFloat(item.getScore()) / 2);

        CircleImageView imageView = (CircleImageView) helper.getView(com.valtarix.ixneren.R.id.img_header);

        RequestBuilder<Drawable> builder;
        if(TextUtils.isEmpty(item.getUser().getHeadimg())) {
             builder = Glide.with(context).load(com.valtarix.ixneren.R.mipmap.head);
        }else {
             builder = Glide.with(context).load("https://"+item.getUser().getHeadimg());
        }
                builder
                .into(imageView);



        // ctime is parsed as a long and formatted with the pattern "yyyy.MM.dd HH:mm"; non-numeric
        // text throws NumberFormatException.
        String date = MyTimeUtils.TimeStamp2date("yyyy.MM.dd HH:mm", Long.parseLong(item.getCtime()));

        textView.setText(date);

    }

}
