/*
 * Binds each answer in a question's detail list: author name, the title or the stripped
 * description, comment and like counts, a single nested latest reply with a highlighted prefix,
 * the avatar and the date. convert fills the row. The like icon's listener changes the item's flag
 * and count in place, then setZan posts the change for the stored user, so the row reflects it
 * immediately and after rebinding.
 */
package com.ixneren.dxkt.modules.qa.adapter;

import android.content.Context;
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

public class QAdetailsAdapter extends BaseQuickAdapter<CourseQAListBean.DataBean.QstCommentsBeanX, BaseViewHolder> {
    private Context context;

    public QAdetailsAdapter(int layoutResId, @Nullable List<CourseQAListBean.DataBean.QstCommentsBeanX> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseQAListBean.DataBean.QstCommentsBeanX item) {
        TextView tv_time = helper.getView(com.valtarix.ixneren.R.id.tv_time);
        helper.setText(R.id.tv_nickname, item.getUser_name());
        TextView tv_content = (TextView) helper.getView(com.valtarix.ixneren.R.id.tv_title);
        TextView tv_answer = helper.getView(com.valtarix.ixneren.R.id.tv_answer);
        final ImageView iv_zan = helper.getView(com.valtarix.ixneren.R.id.iv_zan);
        final ImageView iv_comment = helper.getView(com.valtarix.ixneren.R.id.iv_comment);
        final TextView tv_zan_num = helper.getView(com.valtarix.ixneren.R.id.tv_zan_num);
        final TextView tv_comment_num = helper.getView(com.valtarix.ixneren.R.id.tv_comment_num);
        // Counts are shown as the raw strings from the item with a fixed label appended.
        tv_comment_num.setText(item.getQst_comment_count() + "条评论");
        tv_zan_num.setText(item.getQst_help_count() + "人点赞");
        iv_zan.setImageResource(item.getIs_help() == 1 ? com.valtarix.ixneren.R.mipmap.qa_answer_zan_f : com.valtarix.ixneren.R.mipmap.qa_answer_zan_n);
        // Flips the like locally and then reports it: an unliked answer with count "3" becomes
        // liked with "4" and sends type "1", while undoing sends "2". The count is parsed as an
        // integer on every click.
        iv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getIs_help() == 1) {
                    item.setIs_help(0);
                    iv_zan.setImageResource(com.valtarix.ixneren.R.mipmap.qa_answer_zan_n);
                    item.setQst_help_count((Integer.parseInt(item.getQst_help_count()) - 1) + "");
                    tv_zan_num.setText(item.getQst_help_count() + "人点赞");
                    setZan(item.getId(), "2");
                } else {
                    item.setIs_help(1);
                    iv_zan.setImageResource(com.valtarix.ixneren.R.mipmap.qa_answer_zan_f);
                    item.setQst_help_count((Integer.parseInt(item.getQst_help_count()) + 1) + "");
                    tv_zan_num.setText(item.getQst_help_count() + "人点赞");
                    setZan(item.getId(), "1");
                }
            }
        });
        // The nested reply is a single object here rather than a list. Null hides the answer line
        // and clears its text, so a recycled row shows nothing stale.
        if (item.getQst_comments() == null) {
            tv_answer.setVisibility(View.GONE);
            tv_answer.setText("");
        } else {
            tv_answer.setVisibility(View.VISIBLE);
            String answer = item.getQst_comments().getUser_name() + ":" + item.getQst_comments().getQst_description();
            // Image tags are cut from the reply with a non-greedy match, so each tag is removed
            // separately and the text between tags stays.
            SpannableString msp = new SpannableString("最新" + item.getQst_comments().getUser_name() + "的回答：" + item.getQst_comments().getQst_description().replaceAll("<img src(.*?)/>", ""));
            // The span's range 0 to 2 matches the two-character prefix at the start of the text,
            // which is drawn as a rounded coloured label.
            msp.setSpan(new RoundBackgroundColorSpan(context, com.valtarix.ixneren.R.color.theme_30, "最新", 24f, com.valtarix.ixneren.R.color.theme, 0.f, 20f), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_answer.setText(msp);
        }
        // When the title is empty, the description without image tags takes its place.
        tv_content.setText(TextUtils.isEmpty(item.getQst_title()) ? item.getQst_description().replaceAll("<img src(.*?)/>", "") : item.getQst_title());
        CircleImageView img_header = helper.getView(com.valtarix.ixneren.R.id.img_header);
        // An empty avatar URL falls back to the bundled head image.
        if (!TextUtils.isEmpty(item.getUser_headimg())) {
            Glide.with(context).load(item.getUser_headimg()).into(img_header);
        } else {
            Glide.with(context).load(com.valtarix.ixneren.R.mipmap.head).into(img_header);
        }
        // ctime is parsed from a numeric string and formatted with Chinese year, month and day
        // markers.
        tv_time.setText(MyTimeUtils.TimeStamp2date("yyyy年MM月dd日", Long.valueOf(Long.parseLong(item.getCtime()))));
    }

    /**
     * Sends the like change with the user id read from stored preferences. The subscription is not
     * kept, and neither the response nor an error changes the row.
     */
    private void setZan(String id, final String type) {
        String android_uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance().getsApiService().setQAHelp(android_uid, id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    // response is ignored
                }, throwable -> {
                    // errors are ignored
                });
    }

}
