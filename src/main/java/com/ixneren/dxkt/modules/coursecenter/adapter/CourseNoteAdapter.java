/*
 * Renders course notes in a multi-type RecyclerView. Both item types use one layout: type 1 shows
 * the first attached image in a 16:9 card that opens full-screen on tap, and type 2 hides the
 * card. The constructor's type decides where the current user's uid is read for the delete icon: 0
 * casts the fragment to MyOrderPracticeFragment, 1 casts it to NoteFragment, and any other value
 * casts the context to BaseActivity. Collect, support and remove taps are handed to listeners set
 * through the setters, which must be set before the user can tap. Each reports the row's layout
 * position at click time.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.UIUtils;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.component.view.GlideRoundTransform;
import com.ixneren.dxkt.component.view.PhotoViewDialog;
import com.ixneren.dxkt.modules.live.ui.NoteFragment;
import com.ixneren.dxkt.modules.mycourse.ui.MyOrderPracticeFragment;
import com.ixneren.dxkt.utils.FastClickUtils;
import com.valtarix.ixneren.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Description: 课程笔记
 */
public class CourseNoteAdapter extends BaseMultiItemQuickAdapter<CourseNoteMultiItem, BaseViewHolder> {

    private Fragment fragment;
    private int type;//0 是homeWork
    private Context context;
    private OnCollectListener mOnCollectListener;
    private OnSupportListener mOnSupportListener;
    private OnRemoveListerner mOnRemoveListerner;

    public CourseNoteAdapter(List<CourseNoteMultiItem> data, Context context, Fragment fragment, int type) {
        super(data);
        // Types 2 and 1 share the same layout; they differ only in how convert treats the image
        // card.
        addItemType(2, R.layout.item_course_new_note_layout);
        addItemType(1, R.layout.item_course_new_note_layout);
        this.context = context;
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseNoteMultiItem item) {
        CircleImageView avatar = helper.getView(R.id.civ_head);
        TextView tvName = helper.getView(R.id.tv_nickname);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvTime1 = helper.getView(R.id.tv_content);
        TextView tvCollectCount = helper.getView(R.id.tv_collect_count);
        TextView tvSupportCount = helper.getView(R.id.tv_support_count);
        ImageView ivDelete = helper.getView(R.id.iv_remove_note);
        ImageView ivCollect = helper.getView(R.id.iv_collect);
        ImageView ivSupport = helper.getView(R.id.iv_support);
        ImageView ivImage = helper.getView(R.id.image);
        CardView cardView = helper.getView(R.id.cv_img);
        switch (helper.getItemViewType()) {
            case 2:
                cardView.setVisibility(View.GONE);
                break;
            case 1:
                // Resizes the card before showing it; only the first entry of attach_imgs is
                // loaded, so type-1 items need at least one image.
                setImageHight(cardView);
                cardView.setVisibility(View.VISIBLE);
                RequestOptions options= new RequestOptions();
                // Rounded corners of 4dp are applied optionally, with the default image as both
                // placeholder and error fallback.
                options.optionalTransform(new GlideRoundTransform(UIUtils.dip2px(4), 0));
                options.error(R.mipmap.image_default);
                options.placeholder(R.mipmap.image_default);
                Glide.with(mContext)
                        .load(item.getContent().getAttach_imgs().get(0))
                        .apply(options)
                        .into(ivImage);
                ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoViewDialog photoViewDialog = new PhotoViewDialog(context,item.getContent().getAttach_imgs().get(0));
                        photoViewDialog.show();
                    }
                });
                break;
        }

        // A null or empty note body hides the text view; otherwise the view is re-shown, since
        // rows are recycled.
        if (item.getContent().getContent() == null || item.getContent().getContent().isEmpty()) {
            tvTime1.setVisibility(View.GONE);
        } else {
            tvTime1.setVisibility(View.VISIBLE);
            String content = item.getContent().getContent();
            tvTime1.setText(content);

        }
        // The delete icon appears only when the note's uid matches the current user. The fragment
        // cast must match type, or a ClassCastException is thrown.
        if (type == 0) {
            if (!item.getContent().getNote_uid().equals(((MyOrderPracticeFragment) fragment).uid)) {
                ivDelete.setVisibility(View.GONE);
            } else {
                ivDelete.setVisibility(View.VISIBLE);
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position at click time, so the index stays right if rows
                        // shifted after binding; mOnRemoveListerner must be set by then.
                        mOnRemoveListerner.onRemoveClick(helper.getLayoutPosition());
                    }
                });
            }
        } else if (type == 1) {
            if (!item.getContent().getNote_uid().equals(((NoteFragment) fragment).uid)) {
                ivDelete.setVisibility(View.GONE);
            } else {
                ivDelete.setVisibility(View.VISIBLE);
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnRemoveListerner.onRemoveClick(helper.getLayoutPosition());
                    }
                });
            }
        } else {
            String noteUid = item.getContent().getNote_uid();
            // The user uid is turned into a String by concatenating it with "" before the equals
            // check.
            if (!noteUid.equals("" + ((BaseActivity) context).getUserUid())) {
                ivDelete.setVisibility(View.GONE);
            } else {
                ivDelete.setVisibility(View.VISIBLE);
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnRemoveListerner.onRemoveClick(helper.getLayoutPosition());
                    }
                });
            }
        }
        tvCollectCount.setText(item.getContent().getCollect_count() + "人");
        tvSupportCount.setText(item.getContent().getZan_count() + "人");

        int isZan = item.getContent().getNote_zan_state();
        // Any state other than 0 counts as selected, for both the support and the collect icon.
        ivSupport.setImageResource(isZan == 0 ? R.drawable.course_note_support_icon_normal : R.drawable.course_note_support_icon_select);

        int isCollect = item.getContent().getNote_collect_state();
        ivCollect.setImageResource(isCollect == 0 ? R.drawable.course_note_collect_icon_normal : R.drawable.course_note_collect_icon_select);

        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that FastClickUtils flags as too fast are dropped, so a double tap triggers
                // one collect request.
                if (!FastClickUtils.INSTANCE.isFastClick())
                mOnCollectListener.onCollectClick(helper.getLayoutPosition());
            }
        });

        ivSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.INSTANCE.isFastClick())
                mOnSupportListener.onSupportClick(helper.getLayoutPosition());
            }
        });


        /*头像*/
        if (!TextUtils.isEmpty(item.getContent().getNote_headimg())) {
            ImageLoader.load(context, item.getContent().getNote_headimg(), avatar);
        } else {
            avatar.setImageResource(R.drawable.defaultuser);
        }
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();

        // Shows "我" for the user's own notes, comparing with the uid saved in
        // SharedPreferenceUtil; note_uid must be non-null.
        tvName.setText(item.getContent().getNote_uid().equals(uid) ? "我" : item.getContent().getNote_name());
        TextView tv = helper.getView(R.id.tv_bottom_time);
        // video_time_sec must be numeric. Above 3600 it uses the hour format and otherwise the
        // minute format, e.g. 4000 goes to secondToDataHour and 1000 to secondsToMinute. Zero or
        // less hides the label.
        if (Long.parseLong(item.getContent().getVideo_time_sec()) > 0)/*显示时间*/ {
            tv.setVisibility(View.VISIBLE);
            tv.setText(Long.parseLong(item.getContent().getVideo_time_sec()) > 3600 ?
                    MyTimeUtils.secondToDataHour(Long.parseLong(item.getContent().getVideo_time_sec())) :
                    MyTimeUtils.secondsToMinute(Long.parseLong(item.getContent().getVideo_time_sec())));
        } else {
            tv.setVisibility(View.GONE);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        String ctime = item.getContent().getCtime();
        // ctime is in seconds and is multiplied by 1000 for Date, then shown as yyyy-MM-dd.
        tvTime.setText(format.format(new Date(Long.parseLong(ctime) * 1000)));
    }

    /**
     * Sets the card to 16:9 of the screen width minus 10dp on each side. Example: at 1080px wide
     * with 10dp = 30px, width 1020 gives height (int)(1020 × 0.5625) = 573. The card's layout
     * params must be LinearLayout.LayoutParams.
     */
    private void setImageHight(View view) {
        int screenWidth = ((WindowManager) UIUtils.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int paddingLeft = UIUtils.dip2px(10);
        int currentWidth = screenWidth - 2 * paddingLeft;
        int imageHeight = (int) (currentWidth * 0.5625);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = imageHeight;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(params);
    }

    public void setOnCollectListener(OnCollectListener mOnCollectListener) {
        this.mOnCollectListener = mOnCollectListener;
    }

    public void setOnSupportListener(OnSupportListener mOnSupportListener) {
        this.mOnSupportListener = mOnSupportListener;
    }

    public void setOnRemoveListerner(OnRemoveListerner mOnRemoveListerner) {
        this.mOnRemoveListerner = mOnRemoveListerner;
    }

    public interface OnCollectListener {
        void onCollectClick(int position);
    }

    public interface OnSupportListener {
        void onSupportClick(int position);
    }

    public interface OnRemoveListerner {
        void onRemoveClick(int position);
    }
}
