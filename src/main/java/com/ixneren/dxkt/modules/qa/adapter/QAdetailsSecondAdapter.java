/*
 * Binds each question row from CourseQAListBean to show the user's nickname, a title line, an
 * avatar and the creation date. The constructor stores the context that convert uses for Glide.
 */
package com.ixneren.dxkt.modules.qa.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.bokecc.livemodule.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.modules.qa.bean.CourseQAListBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class QAdetailsSecondAdapter extends BaseQuickAdapter<CourseQAListBean.DataBean.QstCommentsBeanX, BaseViewHolder> {
    private Context context;
    public QAdetailsSecondAdapter(int layoutResId, @Nullable List<CourseQAListBean.DataBean.QstCommentsBeanX> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Fills one row. ctime must be a decimal long string for Long.parseLong; it is shown in the
     * yyyy年MM月dd日 pattern.
     */
    @Override
    protected void convert(BaseViewHolder helper, CourseQAListBean.DataBean.QstCommentsBeanX item) {
        TextView tvDate = (TextView) helper.getView(com.valtarix.ixneren.R.id.tv_date);
        helper.setText(R.id.tv_nickname, item.getUser_name());
        TextView tvContent = (TextView) helper.getView(com.valtarix.ixneren.R.id.tv_content);
        TextView tvTitle = (TextView) helper.getView(com.valtarix.ixneren.R.id.tv_title);
        TextView tvAnswer = (TextView) helper.getView(com.valtarix.ixneren.R.id.tv_answer);

        // When the title is null or empty, the description is shown with self-closing img tags
        // removed, so Hi<img src="a.png"/> becomes Hi.
        tvTitle.setText(TextUtils.isEmpty(item.getQst_title())?item.getQst_description().replaceAll("<img src(.*?)/>", ""):item.getQst_title());

        // 设置头像
        CircleImageView imgHeader = helper.getView(com.valtarix.ixneren.R.id.img_header);
        // A null or empty avatar URL loads the bundled head drawable instead.
        RequestManager with = Glide.with(context);
        (TextUtils.isEmpty(item.getUser_headimg()) ? with.load(com.valtarix.ixneren.R.mipmap.head) : with.load(item.getUser_headimg())).into(imgHeader);
        // 设置时间
        tvDate.setText(MyTimeUtils.TimeStamp2date("yyyy年MM月dd日", Long.valueOf(Long.parseLong(item.getCtime()))));
    }
}
