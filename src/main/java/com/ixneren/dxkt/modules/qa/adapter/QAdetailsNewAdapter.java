/*
 * Binds each answer in a question-detail list to a row showing the author, answer text, like and
 * comment counts, up to three attached images and up to three inline comments. convert fills a
 * recycled row from one AnswerInfo. It pulls extra image URLs out of the HTML content into the
 * item's attach_imgs list, then calls addComment to rebuild the comment block. Taps are not
 * handled here; they are forwarded through four listener interfaces. Those listeners are read at
 * tap time, so each setter must have been called before the matching view is tapped.
 */
package com.ixneren.dxkt.modules.qa.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.livemodule.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.UIUtils;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.qa.bean.CourseQADetailsBean;
import com.google.gson.JsonObject;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QAdetailsNewAdapter extends BaseQuickAdapter<CourseQADetailsBean.DataBean.AnswerInfo, BaseViewHolder> {
    private TextView tvNewLabel;
    /**
     * Lazily matches a run of non-whitespace characters lying directly between two double quotes,
     * with the quotes excluded by the lookarounds; for content <img src="a.png"> the match is
     * a.png.
     */
    private String imgUrlRegex = "(?<=\")([\\S]+?)(?=\")";
    /**
     * Used for every Glide request and to construct the comment TextViews built in addComment.
     */
    private Context context;
    private QAdetailsNewAdapter.OnPictureClickListener mOnPictureClickListener;
    private QAdetailsNewAdapter.OnSupportClickListener mOnSupportClickListener;
    private QAdetailsNewAdapter.OnCommentClickListener mOnCommentClickListener;
    private QAdetailsNewAdapter.OnCommentMoreClickListener mOnCommentMoreClickListener;

    public QAdetailsNewAdapter(int layoutResId, @Nullable List<CourseQADetailsBean.DataBean.AnswerInfo> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Fills one answer row. ctime must be a decimal long string, since Long.parseLong throws
     * NumberFormatException otherwise; it is shown as yyyy-MM-dd through MyTimeUtils.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final CourseQADetailsBean.DataBean.AnswerInfo item) {
        TextView tvDate = (TextView) helper.getView(com.valtarix.ixneren.R.id.tv_date);
        helper.setText(R.id.tv_nickname, item.getAnswer_name());
        final TextView tvAnswer = helper.getView(com.valtarix.ixneren.R.id.tv_answer);
        tvNewLabel = helper.getView(com.valtarix.ixneren.R.id.tv_new_label);
        ImageView ivZan = helper.getView(com.valtarix.ixneren.R.id.iv_zan);
        ImageView ivComment = helper.getView(com.valtarix.ixneren.R.id.iv_comment);
        TextView tvZanNum = helper.getView(com.valtarix.ixneren.R.id.tv_zan_num);
        TextView tvCommentNum = helper.getView(com.valtarix.ixneren.R.id.tv_comment_num);
        final LinearLayout llImage = helper.getView(com.valtarix.ixneren.R.id.ll_image);
        ImageView image1 = helper.getView(com.valtarix.ixneren.R.id.image1);
        ImageView image2 = helper.getView(com.valtarix.ixneren.R.id.image2);
        ImageView image3 = helper.getView(com.valtarix.ixneren.R.id.image3);
        final LinearLayout llCommentContainer = helper.getView(com.valtarix.ixneren.R.id.ll_comment_container);

        // Counts are joined directly to their Chinese suffixes, so a comment count of 5 shows as
        // 5评论.
        tvCommentNum.setText(item.getComment_count() + "评论");
        tvZanNum.setText(item.getZan_count() + "人");
        // Only state 1 counts as liked; any other value, including 0, gets the normal icon and the
        // grey count colour.
        if (item.getAnswer_zan_state() == 1) {
            ivZan.setImageResource(com.valtarix.ixneren.R.mipmap.note_support_icon_selected);
            tvZanNum.setTextColor(UIUtils.getColor(com.valtarix.ixneren.R.color.theme));
        } else {
            ivZan.setImageResource(com.valtarix.ixneren.R.mipmap.note_support_icon_normal);
            tvZanNum.setTextColor(UIUtils.getColor(com.valtarix.ixneren.R.color.color_969696));
        }

        // The position is read when tapped, not captured at bind, so after inserts or removals the
        // listener gets the row's current layout position.
        ivZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSupportClickListener.onSupportClick(helper.getLayoutPosition());
            }
        });

        ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCommentClickListener.onCommentClick(helper.getLayoutPosition());
            }
        });

        tvCommentNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCommentClickListener.onCommentClick(helper.getLayoutPosition());
            }
        });

        // Scanning happens on every bind, but URLs already in the item's attach_imgs list are
        // not appended again. Only the first three entries are ever shown.
        Pattern p = Pattern.compile(imgUrlRegex);
        Matcher m = p.matcher(item.getContent());
        // The list is created on the item itself, so URLs found by the scan below are kept in the
        // data set and seen again on the next bind.
        if (item.getAttach_imgs() == null) {
            item.setAttach_imgs(new ArrayList<String>());
        }
        while (m.find()) {
            // Only quoted tokens containing the fixed image host text are kept, so other attribute
            // values are skipped.
            if (m.group().contains("https://images.example") && !item.getAttach_imgs().contains(m.group())) {
                item.getAttach_imgs().add(m.group());
            }
        }

        tvAnswer.setVisibility(View.VISIBLE);

        // Only the row at layout position 1 shows the new label, and its text gets a 32dp
        // first-line indent. Both branches strip img tags from the text because the images are
        // shown in the image strip below.
        if (helper.getLayoutPosition() == 1) {
            tvNewLabel.setVisibility(View.VISIBLE);
            tvAnswer.setText(getSpannableString(item.getContent().replaceAll("<img.*?>","")));
        } else {
            tvNewLabel.setVisibility(View.GONE);
            tvAnswer.setText(item.getContent().replaceAll("<img.*?>",""));
        }

        // Each image view is hidden first and then set to VISIBLE only for slots that have a URL,
        // so a recycled row does not keep slots from an earlier item.
        if (item.getAttach_imgs() != null && item.getAttach_imgs().size() > 0) {
            llImage.setVisibility(View.VISIBLE);
            image1.setVisibility(View.INVISIBLE);
            image2.setVisibility(View.INVISIBLE);
            image3.setVisibility(View.INVISIBLE);
            // The switch has no case past 2, so a fourth or later URL is looped over but ignored.
            // With two URLs, slots 1 and 2 become visible and slot 3 stays INVISIBLE, still taking
            // up its space.
            for (int i = 0; i < item.getAttach_imgs().size(); i++) {
                switch (i) {
                    case 0:
                        image1.setVisibility(View.VISIBLE);
                        image1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Fixed indices are used because the loop variable is not
                                // effectively final and cannot be captured here; the URL is looked
                                // up from the item's list at tap time.
                                mOnPictureClickListener.onPictureClickListener(item.getAttach_imgs().get(0));
                            }
                        });
                        Glide.with(context)
                                .load(item.getAttach_imgs().get(i))
                                .into(image1);
                        break;
                    case 1:
                        image2.setVisibility(View.VISIBLE);
                        image2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mOnPictureClickListener.onPictureClickListener(item.getAttach_imgs().get(1));
                            }
                        });
                        Glide.with(context)
                                .load(item.getAttach_imgs().get(i))
                                .into(image2);
                        break;
                    case 2:
                        image3.setVisibility(View.VISIBLE);
                        image3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mOnPictureClickListener.onPictureClickListener(item.getAttach_imgs().get(2));
                            }
                        });
                        Glide.with(context)
                                .load(item.getAttach_imgs().get(i))
                                .into(image3);
                        break;

                }
            }
        } else {
            llImage.setVisibility(View.GONE);
        }

        // 设置头像
        CircleImageView imgHeader = helper.getView(com.valtarix.ixneren.R.id.img_header);
        // A null or empty avatar URL falls back to the bundled head drawable; both branches share
        // this one RequestManager.
        RequestManager with = Glide.with(context);
        (TextUtils.isEmpty(item.getAnswer_headimg()) ? with.load(com.valtarix.ixneren.R.mipmap.head) :
                with.load(item.getAnswer_headimg())).into(imgHeader);
        // 设置时间
        tvDate.setText(MyTimeUtils.TimeStamp2date("yyyy-MM-dd", Long.valueOf(Long.parseLong(item.getCtime()))));

        //增加评论
        llCommentContainer.removeAllViews();
        // The container is emptied first because rows are recycled and addComment only appends;
        // with a count of zero the block is hidden instead.
        if (item.getComment_count() > 0) {
            addComment(llCommentContainer, item, helper);
        } else {
            llCommentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Appends comment TextViews to the container and makes it visible. Each line is rendered from
     * HTML as the commenter's name in bold, a full-width colon, then the content; name A with
     * content hi shows as A：hi with A bold.
     */
    public void addComment(final LinearLayout llCommentContainer, final CourseQADetailsBean.DataBean.AnswerInfo item, final BaseViewHolder helper) {
        llCommentContainer.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // One LayoutParams instance is shared by every view added here, giving each full width and
        // a 10dp bottom margin.
        params.setMargins(0, 0, 0, UIUtils.dip2px(10));
        // The branch is chosen by comment_count, not by the size of the comments list. A count of
        // 2 shows every loaded entry; a count of 5 shows entries 0 to 2 plus the load-more line.
        if (item.getComment_count() <= 3) {
            for (int i = 0; i < item.getComments().size(); i++) {
                final TextView tvComment = new TextView(context);
                tvComment.setTextColor(UIUtils.getColor(com.valtarix.ixneren.R.color.color_33));
                tvComment.setTextSize(13);
                tvComment.setText(Html.fromHtml("<strong>" + item.getComments().get(i).getComment_name() + "：</strong>" + item.getComments().get(i).getContent()));
                tvComment.setLayoutParams(params);
                llCommentContainer.addView(tvComment);
            }
        } else {
            for (int i = 0; i < 3; i++) {
                final TextView tvComment = new TextView(context);
                tvComment.setTextColor(UIUtils.getColor(com.valtarix.ixneren.R.color.color_33));
                tvComment.setTextSize(13);
                tvComment.setText(Html.fromHtml("<strong>" + item.getComments().get(i).getComment_name() + "：</strong>" + item.getComments().get(i).getContent()));
                tvComment.setLayoutParams(params);
                llCommentContainer.addView(tvComment);
            }
            // The load-more line is grey, centred horizontally and always placed after the three
            // shown comments.
            final TextView tvCommentMore = new TextView(context);
            tvCommentMore.setTextColor(UIUtils.getColor(com.valtarix.ixneren.R.color.color_969696));
            tvCommentMore.setTextSize(13);
            tvCommentMore.setText("点击加载更多");
            tvCommentMore.setGravity(Gravity.CENTER_HORIZONTAL);
            tvCommentMore.setLayoutParams(params);
            // The listener is given this row's load-more view, container, item and holder rather
            // than a position.
            tvCommentMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCommentMoreClickListener.onCommentMoreClickListener(tvCommentMore,llCommentContainer,item,helper);
                }
            });

            llCommentContainer.addView(tvCommentMore);
        }
    }


    /**
     * Sends the stored user's uid, the given id and the zan state to setQAHelp. The request is
     * subscribed on an IO thread and observed on the main thread, and the returned JsonObject is
     * ignored.
     */
    private void setZan(String id, String zan_state) {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance()
                .getsApiService()
                .setQAHelp(uid, id, zan_state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsObj) throws Exception {

                    }
                });
    }

    /**
     * Builds the indented text for the position-1 row. The span covers the whole string, with 32dp
     * converted to pixels as the first-line margin and 0 for the following lines.
     */
    private SpannableString getSpannableString(String text) {
        SpannableString spStr = new SpannableString(text);
        int i = UIUtils.dip2px(32);
        Log.e("QAdetailsNewAdapter", i + "");
        //缩进
        LeadingMarginSpan lSpan = new LeadingMarginSpan.Standard(i, 0);
        spStr.setSpan(lSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spStr;
    }

    public void setOnSupportClickListener(QAdetailsNewAdapter.OnSupportClickListener mOnSupportClickListener) {
        this.mOnSupportClickListener = mOnSupportClickListener;
    }

    public interface OnSupportClickListener {
        void onSupportClick(int position);
    }

    public void setOnCommentClickListener(QAdetailsNewAdapter.OnCommentClickListener mOnCommentClickListener) {
        this.mOnCommentClickListener = mOnCommentClickListener;
    }

    public interface OnCommentClickListener {
        void onCommentClick(int position);
    }

    public void setOnCommentMoreClickListener(QAdetailsNewAdapter.OnCommentMoreClickListener mOnCommentMoreClickListener) {
        this.mOnCommentMoreClickListener = mOnCommentMoreClickListener;
    }

    /**
     * Used only by the load-more entry that addComment creates when there are more than three
     * comments.
     */
    public interface OnCommentMoreClickListener {
        void onCommentMoreClickListener(TextView textView,LinearLayout linearLayout,CourseQADetailsBean.DataBean.AnswerInfo item,BaseViewHolder helper);
    }

    public void setOnPictureClickListener(QAdetailsNewAdapter.OnPictureClickListener onPictureClickListener) {
        this.mOnPictureClickListener = onPictureClickListener;
    }

    public interface OnPictureClickListener {
        void onPictureClickListener(String url);
    }
}
