/*
 * Shows replayed chat messages as single text lines in the form "sender: content". Each line is
 * tinted and tagged with an icon according to the sender's role code. It has no network calls and
 * no shared state, so each row depends only on its ChatMsg.
 */
package com.ixneren.dxkt.modules.live.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gensee.entity.ChatMsg;
import com.valtarix.ixneren.R;

import java.util.List;

public class LiveBackChatAdapter extends BaseQuickAdapter<ChatMsg, BaseViewHolder> {

    private Context context;

    public LiveBackChatAdapter(int layoutResId, @Nullable List<ChatMsg> data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMsg item) {

        ImageView ivRole = helper.getView(R.id.img_role);
        TextView tvContent = helper.getView(R.id.tv_content);
        tvContent.setText(item.getSender() + ": " + item.getContent());
        // Role 7 gets the teacher icon and color_ff8. Role 4 gets the assistant icon and the theme
        // color. Any other role gets the default text color with the icon hidden.
        if (item.getSenderRole() == 7) {
            tvContent.setTextColor(ContextCompat.getColor(context,R.color.color_ff8));
            ivRole.setVisibility(View.VISIBLE);
            ivRole.setImageResource(R.mipmap.liveplay_chatarea_icon_teacher);
        } else if (item.getSenderRole() ==4) {
            tvContent.setTextColor(ContextCompat.getColor(context,R.color.theme));
            ivRole.setVisibility(View.VISIBLE);
            ivRole.setImageResource(R.mipmap.liveplay_chatarea_icon_assistant);
        } else {
            tvContent.setTextColor(ContextCompat.getColor(context,R.color.color_33));
            ivRole.setVisibility(View.GONE);
            // The image is reset even while hidden, so the view doesn't hold the last role icon of
            // a reused row.
            ivRole.setImageResource(R.mipmap.nocheck_the_number);
        }
    }
}
