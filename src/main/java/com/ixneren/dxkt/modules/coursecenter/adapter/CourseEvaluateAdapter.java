/*
 * Binds course comments into a RecyclerView row: nickname, optional text, optional tag chips, a
 * star rating, an avatar and a formatted time. Tags are shown through a nested RecyclerView that
 * setTagData fills with a wrapping flexbox layout and a CommentTagAdapter.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCommentsBean;
import com.ixneren.dxkt.modules.coursedetail.adapter.CommentTagAdapter;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.valtarix.ixneren.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CourseEvaluateAdapter extends BaseQuickAdapter<CourseCommentsBean.DataBean, BaseViewHolder> {

    private Context context;

    public CourseEvaluateAdapter(@LayoutRes int layoutResId, @Nullable List<CourseCommentsBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseCommentsBean.DataBean item) {
        TextView tvTime = helper.getView(R.id.tv_time);
        RatingBar ratingBar = helper.getView(R.id.ratingbar);
        CircleImageView avatar = helper.getView(R.id.img_header);
        TextView tvContent = helper.getView(R.id.tv_content);
        RecyclerView rvTags = helper.getView(R.id.rv_tags);
        View buttomLine = helper.getView(R.id.line);

        // The divider line is hidden only for the first row; every other row shows it, so recycled
        // views must set both states.
        if (helper.getLayoutPosition()==0){
            buttomLine.setVisibility(View.GONE);
        }else
            buttomLine.setVisibility(View.VISIBLE);

        helper.setText(R.id.tv_nickname,item.getUname());
        // Text and tags are independent: empty content hides the text view, and tags are shown in
        // either branch whenever the list is non-empty.
        if (TextUtils.isEmpty(item.getContent())) {
            tvContent.setVisibility(View.GONE);
            if (item.getComment_tags() == null || item.getComment_tags().isEmpty()) {
                rvTags.setVisibility(View.GONE);
            } else {
                List<String> tags = item.getComment_tags();
                setTagData(rvTags, tags);
            }
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(item.getContent());
            if (item.getComment_tags() == null || item.getComment_tags().isEmpty()) {
                rvTags.setVisibility(View.GONE);
            } else {
                List<String> tags = item.getComment_tags();
                setTagData(rvTags, tags);
            }
        }
        // The score string must parse as a float, or NumberFormatException is thrown. It is halved
        // onto the rating bar, e.g. "8" gives 4 stars and "7" gives 3.5.
        ratingBar.setRating(Float.parseFloat(item.getScore()) / 2);
        String headimg = item.getHeadimg();
        // Any non-empty avatar value not starting with "http" gets "https:" prepended before
        // loading.
        if (!TextUtils.isEmpty(headimg) && !headimg.startsWith("http")) {
            headimg = "https:" + headimg;
        }

        (!TextUtils.isEmpty(headimg) ? Glide.with(context).load(headimg) : Glide.with(context).load(R.mipmap.head)).into(avatar);
        String ctime = item.getCtime();
        // ctime must be a numeric string; it is passed as a long to MyTimeUtils.TimeStamp2date
        // with the "yyyy.MM.dd HH:mm" pattern.
        tvTime.setText(MyTimeUtils.TimeStamp2date("yyyy.MM.dd HH:mm", Long.parseLong(ctime)));

    }

    /**
     * Called on every bind that has tags, so each bind installs a new wrapping layout manager and
     * a new CommentTagAdapter. It also re-shows the view, undoing a GONE left by a recycled row.
     */
    private void setTagData(RecyclerView tagTv, List<String> tagContent) {
        tagTv.setVisibility(View.VISIBLE);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);//是否自动换行
        tagTv.setLayoutManager(flexboxLayoutManager);

        CommentTagAdapter commentTagAdapter = new CommentTagAdapter(R.layout.item_course_detail_comment_tag,tagContent);
        tagTv.setAdapter(commentTagAdapter);
    }
}
