/*
 * Binds one course card per item: it loads the cover through Glide with a rounded transform, then
 * sets the title and the "人已学" learner count, then the price line. Rows are recycled, so each bind
 * first resets the views that an earlier bind may have changed. A bought course returns early with
 * grey text. Otherwise the sale price is parsed and formatted, and a struck-through original price
 * is shown only for a time-limited offer that has a positive original price.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.component.view.GlideRoundTransform;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCenterBeanNew;
import com.valtarix.ixneren.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Course centre list: one card per course with cover, title, learner count and price. A bought
 * course shows "已购买" instead of the price; a price of 0 shows "免费".
 */
public class CourseCenterAdapterNew extends BaseQuickAdapter<CourseCenterBeanNew.DataBean.ItemsBean, BaseViewHolder> {
    /**
     * Used for the Glide request and for resolving colours from resources.
     */
    private final Context context;

    public CourseCenterAdapterNew(int layoutResId, @Nullable List<CourseCenterBeanNew.DataBean.ItemsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseCenterBeanNew.DataBean.ItemsBean item) {
        ImageView ivCover = helper.getView(R.id.iv_cover);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvStudyCount = helper.getView(R.id.tv_study_count);
        TextView tvPrice = helper.getView(R.id.tv_price);
        TextView tvOriginalPrice = helper.getView(R.id.tv_original_price);

        RequestOptions options = new RequestOptions()
                .optionalTransform(new GlideRoundTransform(6, 0))
                .error(R.mipmap.image_default)
                .placeholder(R.mipmap.image_default);
        Glide.with(context).load(item.getMiddle_img()).apply(options).into(ivCover);
        tvTitle.setText(item.getTitle());
        tvStudyCount.setText(item.getSold_count_with_virtual() + "人已学");

        // setFlags replaces every paint flag with strike-through plus anti-alias on each bind. The
        // view is then hidden so a recycled row does not keep an old original price unless the
        // offer branch below shows it again.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvOriginalPrice.setVisibility(View.GONE);
        // is_buy is an int in this bean and only exactly 1 counts as bought. The early return
        // leaves the original price hidden.
        if (item.getIs_buy() == 1) {
            tvPrice.setText("已购买");
            tvPrice.setTextColor(context.getResources().getColor(R.color.color_99));
            return;
        }
        // Sets the theme colour again because a recycled row may still carry the grey colour of
        // the bought branch.
        tvPrice.setTextColor(context.getResources().getColor(R.color.theme));
        float price = parsePrice(item.getT_price());
        DecimalFormat format = new DecimalFormat("#.##");
        // For example "20.00" parses to 20.0 and shows "¥20", and "19.9" shows "¥19.9". Null,
        // empty, malformed or negative text ends up at or below 0 and shows "免费".
        tvPrice.setText(price <= 0 ? "免费" : "¥" + format.format(price));
        // The crossed-out original price shows only for a time-limited offer.
        if ("1".equals(item.getIs_tlimit()) && parsePrice(item.getV_price()) > 0) {
            tvOriginalPrice.setText("¥" + format.format(parsePrice(item.getV_price())));
            tvOriginalPrice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns 0 for null or empty text and for anything Float.parseFloat rejects, so a bad price
     * reads as free instead of throwing during bind.
     */
    private static float parsePrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return 0f;
        }
        try {
            return Float.parseFloat(price);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
