/*
 * Binds a two-level expandable list in which each top-level row shows an answer and each
 * second-level row shows a follow-up with its own nested list of replies. The constructor maps
 * each view type to a layout. convert branches on the holder's view type, casts the item to the
 * matching bean, fills the views and attaches click handlers. Tapping the like icon changes the
 * state and count inside the bean, then sends a request through setZan. Row taps report a
 * position, an id and a level through the DetailsListener, which has to be set with
 * setOnDetailsListener before any row is tapped.
 */
package com.ixneren.dxkt.modules.qa.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.view.RoundBackgroundColorSpan;
import com.ixneren.dxkt.modules.qa.bean.InputCommentBean;
import com.ixneren.dxkt.modules.qa.bean.QaDetailsLevelOne;
import com.ixneren.dxkt.modules.qa.bean.QaDetailsLevelTwo;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Each item's type selects both its layout and its branch in convert, and the base adapter
 * supplies the expand and collapse used by the top-level rows.
 */
public class QaDetailsExpandableAdapter extends BaseMultiItemQuickAdapter<com.chad.library.adapter.base.entity.MultiItemEntity, BaseViewHolder> {

    /**
     * convert casts an item of type TYPE_LEVEL_0 to QaDetailsLevelOne and one of TYPE_LEVEL_1 to
     * QaDetailsLevelTwo, so an item whose reported type does not match its class throws
     * ClassCastException when it is bound.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    /**
     * Kept for the adapter's lifetime and used for image loading, the label span and the nested
     * lists' layout managers.
     */
    private Context context;

    public QaDetailsExpandableAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        this.context = context;
        // Both layouts must contain tv_nickname, tv_ctime, tv_content and iv_header because both
        // branches of convert look up those ids, and the second layout also needs rv_levels.
        addItemType(TYPE_LEVEL_0, R.layout.item_qadetails_expandable_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_qadetails_expandable_lv1);
    }

    private static final String TAG = "QaDetailsExpandableAdapter";

    /**
     * Called on every bind, including for recycled views, so each text, visibility, icon and
     * listener is set again here rather than once; a view this method left untouched would keep
     * data from the row the holder showed before.
     */
    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        // Only the two registered types are handled, and a holder of any other type is left as it
        // was.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final QaDetailsLevelOne qaDetailsLevelOne = (QaDetailsLevelOne) item;
                final TextView tv_nickname = holder.getView(R.id.tv_nickname);
                final TextView tv_ctime = holder.getView(R.id.tv_ctime);
                final TextView tv_content = holder.getView(R.id.tv_content);
                final TextView tv_answer = holder.getView(R.id.tv_answer);
                final TextView tv_comment_num = holder.getView(R.id.tv_comment_num);
                final TextView tv_zan_num = holder.getView(R.id.tv_zan_num);
                final CircleImageView iv_header = holder.getView(R.id.iv_header);
                final LinearLayout ll_submit_comment = holder.getView(R.id.ll_submit_comment);
                final ImageView iv_zan = holder.getView(R.id.iv_zan);

                tv_nickname.setText(qaDetailsLevelOne.getData().getOwd_answer_name());
                // The creation time arrives as a String and goes through Long.parseLong, so a
                // null, empty or non-numeric value throws NumberFormatException and stops the
                // bind.
                tv_ctime.setText(MyTimeUtils.TimeStamp2date("yyyy-MM-dd HH:mm", Long.parseLong(qaDetailsLevelOne.getData().getOwd_answer_ctime())));
                tv_content.setText(qaDetailsLevelOne.getData().getOwd_answer_desc());
                // Counts are joined with a fixed suffix, so a count of 3 shows as 3人点赞, and the
                // like handler below rebuilds the same text.
                tv_zan_num.setText(qaDetailsLevelOne.getData().getOwd_answer_zan_count() + "人点赞");
                tv_comment_num.setText(qaDetailsLevelOne.getData().getOwd_zhuiwen_count() + "条评论");

                // TextUtils.isEmpty treats null and "" alike, so both fall back to the bundled
                // default avatar.
                if (TextUtils.isEmpty(qaDetailsLevelOne.getData().getOwd_answer_image())) {
                    ImageLoader.load(context, R.drawable.defaultuser, iv_header);
                } else {
                    ImageLoader.load(context, qaDetailsLevelOne.getData().getOwd_answer_image(), iv_header);
                }

                // With no follow-ups the preview line is hidden and its text cleared, so a
                // recycled holder does not keep the preview of its previous row.
                if (qaDetailsLevelOne.getData().getOwd_zhuiwens() == null || qaDetailsLevelOne.getData().getOwd_zhuiwens().size() == 0) {
                    tv_answer.setVisibility(View.GONE);
                    tv_answer.setText("");
                } else {
                    tv_answer.setVisibility(View.VISIBLE);
                    // Only the first follow-up in the list is previewed.
                    String strQuestion = qaDetailsLevelOne.getData().getOwd_zhuiwens().get(0).getOwd_z_question_desc();
                    // The non-greedy pattern removes each image tag separately, so "a<img
                    // src=x/>b<img src=y/>c" becomes "abc" and the text between tags survives.
                    strQuestion = strQuestion.replaceAll("<img src(.*?)/>", "");
                    // The span below covers exactly this two-character prefix with the range 0 to
                    // 2, so changing the prefix's length means changing that end index too.
                    SpannableString spString = new SpannableString("最新" + strQuestion);
                    RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(context, R.color.theme_30, "最新", 24,
                            R.color.theme, 0, 20);
                    spString.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_answer.setText(spString);
                }

                // A state of exactly 1 picks the filled icon; 0 or any other value picks the other
                // one.
                iv_zan.setImageResource(qaDetailsLevelOne.getData().getOwd_answer_zan_state() == 1 ? R.mipmap.qa_answer_zan_f
                        : R.mipmap.qa_answer_zan_n);

                // The handler reads and writes the bean instead of values captured at bind time,
                // so repeated taps alternate and a later rebind shows the changed state. Example:
                // state 1 with count 5 becomes state 0 with count 4 and the text 4人点赞. Both
                // branches send the same request with the same answer id, and the local change
                // stays even if that request fails.
                iv_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (qaDetailsLevelOne.getData().getOwd_answer_zan_state() == 1) {
                            //取消点赞
                            qaDetailsLevelOne.getData().setOwd_answer_zan_state(0);
                            iv_zan.setImageResource(R.mipmap.qa_answer_zan_n);
                            qaDetailsLevelOne.getData().setOwd_answer_zan_count(qaDetailsLevelOne.getData().getOwd_answer_zan_count() - 1);
                            tv_zan_num.setText(qaDetailsLevelOne.getData().getOwd_answer_zan_count() + "人点赞");

                            setZan(qaDetailsLevelOne.getData().getOwd_answer_id());
                        } else {
                            qaDetailsLevelOne.getData().setOwd_answer_zan_state(1);
                            iv_zan.setImageResource(R.mipmap.qa_answer_zan_f);
                            qaDetailsLevelOne.getData().setOwd_answer_zan_count(1 + qaDetailsLevelOne.getData().getOwd_answer_zan_count());
                            tv_zan_num.setText(qaDetailsLevelOne.getData().getOwd_answer_zan_count() + "人点赞");

                            setZan(qaDetailsLevelOne.getData().getOwd_answer_id());
                        }
                    }
                });

                // The position is read at tap time, so it reflects moves since the row was bound.
                // The listener gets it minus one, for example 3 for a row at adapter position 4,
                // with the answer id and TYPE_LEVEL_0. A null listener makes this tap throw
                // NullPointerException.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        detailsListener.submitCommentListener(new InputCommentBean(pos - 1,
                                qaDetailsLevelOne.getData().getOwd_answer_id(), TYPE_LEVEL_0));
                    }
                });

                // The expanded flag comes from the bean and the current position goes to the base
                // adapter, so the same control opens and closes this answer's children.
                ll_submit_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if (qaDetailsLevelOne.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final QaDetailsLevelTwo qaDetailsLevelTwo = (QaDetailsLevelTwo) item;
                final TextView tv_nickname_lv1 = holder.getView(R.id.tv_nickname);
                final TextView tv_ctime_lv1 = holder.getView(R.id.tv_ctime);
                final TextView tv_content_lv1 = holder.getView(R.id.tv_content);
                final CircleImageView iv_header_lv1 = holder.getView(R.id.iv_header);

                // Unlike the top-level row, the name and avatar come from the wrapper itself,
                // while the time and text come from its data.
                tv_nickname_lv1.setText(qaDetailsLevelTwo.getNickname());
                // Same parsing rule as the top-level time: a non-numeric ctime throws
                // NumberFormatException.
                tv_ctime_lv1.setText(MyTimeUtils.TimeStamp2date("yyyy-MM-dd HH:mm", Long.parseLong(qaDetailsLevelTwo.getData().getOwd_z_ctime())));
                tv_content_lv1.setText(qaDetailsLevelTwo.getData().getOwd_z_question_desc());
                if (TextUtils.isEmpty(qaDetailsLevelTwo.getHeader_url())) {
                    ImageLoader.load(context, R.drawable.defaultuser, iv_header_lv1);
                } else {
                    ImageLoader.load(context, qaDetailsLevelTwo.getHeader_url(), iv_header_lv1);
                }

                // A new layout manager and QaDetailsLevelAdapter are created on each bind,
                // replacing whatever the recycled holder had. The nested rows get their reply list
                // from the data and their header and name from the wrapper.
                RecyclerView rv_children = holder.getView(R.id.rv_levels);
                rv_children.setLayoutManager(new LinearLayoutManager(context));
                QaDetailsLevelAdapter levelAdapter = new QaDetailsLevelAdapter(R.layout.item_questails_level,
                        qaDetailsLevelTwo.getData().getOwd_z_answer(), context, qaDetailsLevelTwo.getChildren_header(), qaDetailsLevelTwo.getChildren_name());
                rv_children.setAdapter(levelAdapter);

                // Reports the follow-up's own id with TYPE_LEVEL_1 so the listener can tell which
                // level was tapped, and adjusts the position by one as the top-level handler does.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        detailsListener.submitCommentListener(new InputCommentBean(pos - 1,
                                qaDetailsLevelTwo.getData().getOwd_z_id(), TYPE_LEVEL_1));
                    }
                });
                break;
        }
    }

    /**
     * Null until setOnDetailsListener is called, and both row click handlers dereference it
     * without a check.
     */
    private DetailsListener detailsListener;

    public void setOnDetailsListener(DetailsListener detailsListener) {
        this.detailsListener = detailsListener;
    }

    /**
     * A single callback, invoked by both row click handlers with the tapped level's id and type.
     */
    public interface DetailsListener {
        /**
         * 提交评论
         */
        void submitCommentListener(InputCommentBean inputCommentBean);

    }

    //回答点赞
    private void setZan(String ansid) {
        // The user id is read from stored preferences on each call, so it matches whichever user
        // is stored at tap time; getUser must not return null here.
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        // The request runs on the IO scheduler and the toast shows on the main thread. A failed
        // request is passed to the error consumer below and is otherwise ignored.
        RetrofitSingleton.getInstance()
                .getsApiService()
                .putZan(uid, 2, null, ansid, "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // On success, the response's info string is shown as a short toast.
                        ToastUtil.showShort(jsonObject.get("info").getAsString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
