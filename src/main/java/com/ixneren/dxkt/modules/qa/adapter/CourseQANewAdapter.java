/*
 * Binds each question of the newer list format to a row showing its title, its answer and collect
 * counts, the latest answer when one exists, and the creation date.
 */
package com.ixneren.dxkt.modules.qa.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.modules.qa.bean.CourseQAListNewBean;
import com.valtarix.ixneren.R;

import java.util.List;

public class CourseQANewAdapter extends BaseQuickAdapter<CourseQAListNewBean.DataBean.ListDataBean, BaseViewHolder> {
    private Context context;

    public CourseQANewAdapter(@LayoutRes int layoutResId, @Nullable List<CourseQAListNewBean.DataBean.ListDataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseQAListNewBean.DataBean.ListDataBean item) {
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);

        TextView tv_answer = helper.getView(R.id.tv_answer);
        //回答人数
        TextView tv_ask_num = helper.getView(R.id.tv_ask_num);
        //收藏
        TextView tv_collect_num = helper.getView(R.id.tv_collect_num);
        TextView tv_time = helper.getView(R.id.tv_time);

        tv_title.setText(item.getTitle());
        tv_ask_num.setText(item.getAnswer_count()+" 回答");
        tv_collect_num.setText(item.getCollect_count()+" 收藏");
        // The answer line appears only when the count is above zero and is hidden otherwise, so a
        // recycled row drops an earlier answer. The shown text joins the answerer's name and the
        // content.
        if (item.getAnswer_count()>0){
            tv_answer.setVisibility(View.VISIBLE);
            tv_answer.setText(item.getAnswer_info().getAnswer_name()+"："+item.getAnswer_info().getContent());
        }else {
            tv_answer.setVisibility(View.GONE);
        }
        // ctime is parsed from a numeric string and formatted as year-month-day.
        tv_time.setText(MyTimeUtils.TimeStamp2date("yyyy-MM-dd", Long.valueOf(Long.parseLong(item.getCtime()))));
    }
}
