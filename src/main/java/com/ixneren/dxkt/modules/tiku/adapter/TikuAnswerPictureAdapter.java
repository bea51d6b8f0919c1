package com.ixneren.dxkt.modules.tiku.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtarix.ixneren.R;

import java.util.List;

/**
 * Pictures of a written answer (解答题/主观题): each uploaded picture with a delete mark, and, while
 * more may be added, a last "+" cell. An empty string in the data stands for that "+" cell.
 */
public class TikuAnswerPictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private boolean readOnly;

    public TikuAnswerPictureAdapter(@Nullable List<String> data) {
        super(R.layout.item_tiku_answer_picture, data);
    }

    /** A read-only list (analysis shown) hides the delete marks. */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView picture = helper.getView(R.id.iv_picture);
        if (TextUtils.isEmpty(item)) {
            Glide.with(mContext).clear(picture);
            picture.setImageResource(R.drawable.tiku_add_picture);
            helper.setGone(R.id.iv_delete, false);
        } else {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.image_default)
                    .error(R.mipmap.image_default)
                    .centerCrop();
            Glide.with(mContext).load(item).apply(options).into(picture);
            helper.setGone(R.id.iv_delete, !readOnly);
        }
        helper.addOnClickListener(R.id.iv_delete);
    }
}
