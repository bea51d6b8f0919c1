/*
 * Shows a list of titled pictures and opens the full picture in a PhotoViewDialog when a row is
 * tapped. Each image view is resized so the bitmap keeps its aspect ratio across the row width.
 * Loading goes through Glide into a SimpleTarget after the view has been laid out. A view tag
 * records which item the view currently belongs to, so a late result for a recycled view is
 * dropped.
 */
package com.ixneren.dxkt.modules.vipwritten.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.component.view.PhotoViewDialog;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenStudyPathPicBean;
import com.valtarix.ixneren.R;

import java.util.List;

public class VipWrittenStudyPathPicAdapter extends BaseQuickAdapter<VipWrittenStudyPathPicBean.ItemPicBean, BaseViewHolder> {

    private Context context;

    public VipWrittenStudyPathPicAdapter(int layoutResId, @Nullable List<VipWrittenStudyPathPicBean.ItemPicBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final VipWrittenStudyPathPicBean.ItemPicBean item) {
        helper.setText(R.id.tv_path_pic_title,item.getTitle());
        final RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.mipmap.image_default);
        requestOptions.placeholder(R.mipmap.image_default);
        final ImageView ivPathPic = helper.getView(R.id.iv_path_pic);
        // Tagging the view with the item lets the callback check that the view was not rebound to
        // another item while the image was loading.
        ivPathPic.setTag(R.id.iv_path_pic, item);
        // Posting defers the load until after the pending layout pass, so getWidth() in the
        // callback reads a laid-out width rather than 0 on first bind.
        ivPathPic.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(context).asBitmap().load(item.getPath()).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The comparison is by identity: a recycled holder now tagged with a
                        // different item ignores this bitmap.
                        if (ivPathPic.getTag(R.id.iv_path_pic) != item) {
                            return;
                        }
                        // Height scales the view width by the bitmap's height-to-width ratio,
                        // multiplying before the integer division. For example, a 1000px-wide view
                        // and an 800×400 bitmap give 1000*400/800 = 500px.
                        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ivPathPic.getWidth() * resource.getHeight() / resource.getWidth());
                        // New LayoutParams replace the previous ones completely, so the 20dp side
                        // margins and 12dp bottom margin have to be set again here.
                        p.leftMargin = SizeUtils.dp2px(20f);
                        p.rightMargin = SizeUtils.dp2px(20f);
                        p.bottomMargin = SizeUtils.dp2px(12f);
                        ivPathPic.setLayoutParams(p);
                        // FIT_XY does not distort the image because the view's height was just set
                        // to match the bitmap's ratio.
                        ivPathPic.setScaleType(ImageView.ScaleType.FIT_XY);
                        ivPathPic.setImageBitmap(resource);
                    }
                });
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the same path Glide loaded, not the resized bitmap, so it
                // fetches the picture itself.
                PhotoViewDialog photoViewDialog = new PhotoViewDialog(context, item.getPath());
                photoViewDialog.show();
            }
        });

    }
}
