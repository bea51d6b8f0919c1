/*
 * Binds a list of course notes, each with an optional screenshot, the author's avatar and name, a
 * creation time and the note text. The screenshot is loaded with Glide and opens in a
 * PhotoViewDialog when tapped.
 */
package com.ixneren.dxkt.modules.live.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hzw.doodle.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.component.view.GlideRoundTransform;
import com.ixneren.dxkt.component.view.PhotoViewDialog;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseNoteBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LiveNoteAdapter extends BaseQuickAdapter<CourseNoteBean.DataBean.NotesBean, BaseViewHolder> {
    private Context context;

    public LiveNoteAdapter(int layoutResId, @Nullable List<CourseNoteBean.DataBean.NotesBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseNoteBean.DataBean.NotesBean item) {

        final ImageView iv = helper.getView(R.id.image);
        // Visibility is set in both branches, so a recycled row without a screenshot never shows
        // the previous note's picture.
        if (!TextUtils.isEmpty(item.getScreenshot())) {
            iv.setVisibility(View.VISIBLE);
            // Rounded corners come from GlideRoundTransform, and the default image is used both
            // while loading and on failure. RGB_565 decoding uses two bytes per pixel instead of
            // four.
            RequestOptions options = new RequestOptions()
                    .optionalTransform(new GlideRoundTransform(12, 0));
            options.error(com.valtarix.ixneren.R.mipmap.image_default)
                    .placeholder(com.valtarix.ixneren.R.mipmap.image_default)
                    .format(DecodeFormat.PREFER_RGB_565);
            Glide.with(mContext).load(item.getScreenshot()).apply(options).into(iv);
        } else {
            iv.setVisibility(View.GONE);
        }
        // Set on every bind so the listener captures the current item; a hidden image receives no
        // taps, so rows without a screenshot never open the dialog.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PhotoViewDialog(context, item.getScreenshot()).show();
            }
        });
        CircleImageView icon = helper.getView(com.valtarix.ixneren.R.id.civ_head);
        TextView nickname = helper.getView(com.bokecc.livemodule.R.id.tv_nickname);
        TextView time = helper.getView(com.valtarix.ixneren.R.id.exam_date_tv);
        TextView content = helper.getView(com.valtarix.ixneren.R.id.tv_content);
        // Without a user object the avatar and nickname are reset to defaults, so a recycled row
        // does not keep a previous author.
        if (item.getUser() != null) {
            if (!TextUtils.isEmpty(item.getUser().getHeadimg())) {
                ImageLoader.load(context, item.getUser().getHeadimg(), icon);
            } else {
                icon.setImageResource(com.valtarix.ixneren.R.drawable.defaultuser);
            }
            nickname.setText(item.getUser().getUname());
        } else {
            icon.setImageResource(com.valtarix.ixneren.R.drawable.defaultuser);
            nickname.setText("");
        }
        String noteTime = item.getCtime();
        String noteContent = item.getNote_description();
        // ctime is parsed as a long before formatting; a non-numeric value makes Long.parseLong
        // throw NumberFormatException.
        time.setText(MyTimeUtils.multiSendTimeToStr(Long.parseLong(noteTime)));
        content.setText(noteContent);

    }
}
