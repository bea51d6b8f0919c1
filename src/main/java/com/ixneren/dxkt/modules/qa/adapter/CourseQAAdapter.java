/*
 * Binds each course question to a list row: asker name, the title or the stripped description,
 * answer and like counts, the newest answer with a highlighted prefix, the avatar and the date.
 * convert fills the row from the item. The like icon's click handler changes the item's like flag
 * and count in place, then setZan posts the change for the stored user. Because the item itself is
 * changed, the row shows the new state at once and keeps it when rebound.
 */
package com.ixneren.dxkt.modules.qa.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.livemodule.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.view.RoundBackgroundColorSpan;
import com.ixneren.dxkt.modules.qa.bean.CourseQAListBean;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CourseQAAdapter extends BaseQuickAdapter<CourseQAListBean.DataBean, BaseViewHolder> {
    /**
     * Used to load the avatar through Glide and to build the prefix span; it is held for the
     * adapter's lifetime.
     */
    private Context context;

    public CourseQAAdapter(@LayoutRes int layoutResId, @Nullable List<CourseQAListBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseQAListBean.DataBean item) {
        TextView tv_time = helper.getView(com.valtarix.ixneren.R.id.tv_time);
        helper.setText(R.id.tv_nickname, item.getUser_name());
        TextView tv_content = (TextView) helper.getView(com.valtarix.ixneren.R.id.tv_title);
        TextView tv_answer = helper.getView(com.valtarix.ixneren.R.id.tv_answer);
        TextView tv_comment_num = helper.getView(com.valtarix.ixneren.R.id.tv_comment_num);
        final TextView tv_zan_num = helper.getView(com.valtarix.ixneren.R.id.tv_zan_num);

        // Counts are shown as they come from the item, with a fixed label appended and no number
        // formatting.
        tv_comment_num.setText(item.getQst_comment_count() + "条回答");
        tv_zan_num.setText(item.getQst_help_count() + "人点赞");

        ImageView iv_zan = helper.getView(com.valtarix.ixneren.R.id.iv_zan);
        iv_zan.setImageResource(item.getIs_help() == 1 ? com.valtarix.ixneren.R.mipmap.item_course_qa_zan_f : com.valtarix.ixneren.R.mipmap.item_course_qa_zan_n);
        // Toggles the like locally first: the flag flips, the icon switches and the string count
        // moves by one, then setZan sends type "2" for removing or "1" for adding. For example, a
        // liked item showing 5 becomes unliked with 4 and sends "2". The same item object is
        // changed, so a later rebind shows the updated values.
        iv_zan.setOnClickListener(v -> {
            if (item.getIs_help() == 1) {
                item.setIs_help(0);
                iv_zan.setImageResource(com.valtarix.ixneren.R.mipmap.item_course_qa_zan_n);
                item.setQst_help_count((Integer.parseInt(item.getQst_help_count()) - 1) + "");
                tv_zan_num.setText(item.getQst_help_count() + "人点赞");
                setZan(item.getId(), "2");
            } else {
                item.setIs_help(1);
                iv_zan.setImageResource(com.valtarix.ixneren.R.mipmap.item_course_qa_zan_f);
                item.setQst_help_count((Integer.parseInt(item.getQst_help_count()) + 1) + "");
                tv_zan_num.setText(item.getQst_help_count() + "人点赞");
                setZan(item.getId(), "1");
            }
        });

        // A null or empty comment list hides the answer line and clears its text, so a recycled
        // row does not keep a previous item's answer.
        if (item.getQst_comments() == null || item.getQst_comments().size() == 0) {
            tv_answer.setVisibility(View.GONE);
            tv_answer.setText("");
        } else {
            tv_answer.setVisibility(View.VISIBLE);
            String answer = item.getQst_comments().get(0).getUser_name() + ":" + item.getQst_comments().get(0).getQst_description();
            // Only the first comment is shown, and image tags are removed with a non-greedy match,
            // so "a<img src="x"/>b" becomes "ab".
            SpannableString msp = new SpannableString("最新" + item.getQst_comments().get(0).getUser_name() + "的回答：" + item.getQst_comments().get(0).getQst_description().replaceAll("<img src(.*?)/>", ""));
            // The span covers characters 0 to 2, which is exactly the two-character prefix at the
            // start of the string, and draws it as a rounded coloured label.
            msp.setSpan(new RoundBackgroundColorSpan(context, com.valtarix.ixneren.R.color.theme_30, "最新", 24f, com.valtarix.ixneren.R.color.theme, 0.f, 20f), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_answer.setText(msp);
        }
        // With no title, the description is shown instead, stripped of image tags in the same way.
        tv_content.setText(TextUtils.isEmpty(item.getQst_title()) ? item.getQst_description().replaceAll("<img src(.*?)/>", "") : item.getQst_title());
        CircleImageView img_header = helper.getView(com.valtarix.ixneren.R.id.img_header);
        // An empty avatar URL falls back to the bundled head image.
        if (!TextUtils.isEmpty(item.getUser_headimg())) {
            Glide.with(context).load(item.getUser_headimg()).into(img_header);
        } else {
            Glide.with(context).load(com.valtarix.ixneren.R.mipmap.head).into(img_header);
        }
        // ctime is a numeric string, parsed to a long and formatted as a year-month-day date.
        tv_time.setText(MyTimeUtils.TimeStamp2date("yyyy-MM-dd", Long.valueOf(Long.parseLong(item.getCtime()))));
    }

    /**
     * Sends the like change for the current user; the result is not checked and errors are
     * ignored.
     */
    private void setZan(String id, final String type) {
        // The user id is read from stored preferences each time a like changes.
        String android_uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance().getsApiService().setQAHelp(android_uid, id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    // response is ignored
                }, throwable -> {
                    // error is ignored
                });
    }

}
