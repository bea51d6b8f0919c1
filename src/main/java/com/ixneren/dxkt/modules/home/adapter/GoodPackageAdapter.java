/*
 * Binds a course-package card. The cover is loaded through Glide with a rounded-top transform, or
 * the default image is shown when there is no URL. The card also shows the album title, the price
 * after "¥ " and the sold count followed by 人购买.
 */
package com.ixneren.dxkt.modules.home.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.component.view.GlideRoundTransform;
import com.ixneren.dxkt.modules.home.domain.GoodPackageBean;
import com.valtarix.ixneren.R;

import java.util.List;

/**
 * Cells are reused by the RecyclerView, so every branch below sets each view to avoid showing
 * stale content from an earlier package.
 */
public class GoodPackageAdapter extends BaseQuickAdapter<GoodPackageBean.DataBean, BaseViewHolder> {
    private Context context;

    public GoodPackageAdapter(@LayoutRes int layoutResId, @Nullable List<GoodPackageBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodPackageBean.DataBean item) {
        ImageView imageView = helper.getView(R.id.image_cover);
        TextView title = helper.getView(R.id.tv_title);
        TextView price = helper.getView(R.id.tv_price);
        TextView buyNum = helper.getView(R.id.tv_buy_num);
        // With no image URL the default cover is shown instead of loading a picture.
        if (!TextUtils.isEmpty(item.getImg_url())) {
            RequestOptions options = new RequestOptions();
            options.optionalTransform(new GlideRoundTransform(12, 0, GlideRoundTransform.CornerType.TOP));
            options.error(R.mipmap.image_default);
            options.placeholder(R.mipmap.image_default);
            // RGB_565 decoding halves per-pixel memory compared with the default ARGB_8888.
            options.format(DecodeFormat.PREFER_RGB_565);
            Glide
                    .with(context)
                    .load(item.getImg_url())
                    .apply(options)
                    .into(imageView);
        } else {
            // Clearing cancels any Glide request still pending for this reused ImageView, so an
            // earlier card's cover cannot land after the default image is set.
            Glide.with(context).clear(imageView);
            imageView.setImageResource(R.mipmap.image_default);
        }
        title.setText(item.getAlbum_title());
        // The price string is shown exactly as the bean returns it, with no formatting and no
        // free-price case.
        price.setText("¥ " + item.getPrice());
        // 購買人數
        buyNum.setText(item.getSold_count() + "人购买");
    }
}
