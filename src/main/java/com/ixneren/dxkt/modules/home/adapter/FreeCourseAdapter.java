/*
 * Binds one free-course card: title, a sold count shortened to 万 above 10000, a cover image, and a
 * price. The price is the limited-time price or the regular one, chosen by comparing the current
 * time with the item's start and end times. A price that parses to zero shows 免费; any other price
 * is formatted with ￥.
 */
package com.ixneren.dxkt.modules.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.StringUtils;
import com.ixneren.dxkt.component.view.GlideRoundTransform;
import com.ixneren.dxkt.modules.home.domain.FreeCourseBean;
import com.valtarix.ixneren.R;

import java.util.List;

public class FreeCourseAdapter extends BaseQuickAdapter<FreeCourseBean.DataBean, BaseViewHolder> {

    private Context context;

    public FreeCourseAdapter(int layoutResId, @Nullable List<FreeCourseBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FreeCourseBean.DataBean item) {
        TextView title = helper.getView(R.id.tv_title);
        TextView price = helper.getView(R.id.tv_price);
        TextView tvNum = helper.getView(R.id.tv_buy_num);
        ImageView ivCover = helper.getView(R.id.image_cover);
        title.setText(item.getVideo_title());
        // Example: 25000 orders gives 2 and (25000-20000)/1000 = 5, so "2.5万". Counts of 10000 or
        // less print as plain numbers.
        tvNum.setText((item.getOrders_count() > 10000 ? (item.getOrders_count() / 10000 + "." + (item.getOrders_count() - (item.getOrders_count() / 10000) * 10000) / 1000
                + "万") : item.getOrders_count() + ""));
        RequestBuilder<Drawable> listenerOfImg;
        if (!TextUtils.isEmpty(item.getImage())) {
            RequestOptions options1 = new RequestOptions();
            options1.optionalTransform(new GlideRoundTransform(12, 0, GlideRoundTransform.CornerType.TOP));
            options1.error(R.mipmap.image_default);
            options1.placeholder(R.mipmap.image_default);
            options1.format(DecodeFormat.PREFER_RGB_565);
            if (!item.getImage().startsWith("http")) {
                listenerOfImg = Glide.with(context).load("https:" + item.getImage()).apply(options1);
            } else
                listenerOfImg = Glide.with(context).load(item.getImage()).apply(options1);
        } else {
            listenerOfImg = Glide.with(context).load(R.mipmap.image_default);
        }
        listenerOfImg.into(ivCover);
        //设置价格
        String priceStr = "";
        // The price is cleared first so that an early return below leaves the view blank instead
        // of showing the previous card's price.
        price.setText(priceStr);
        // starttime and endtime are in seconds and are multiplied by 1000 to compare with
        // milliseconds. Both bounds are strict, and any is_tlimit other than "0" enables the
        // check.
        if (!item.getIs_tlimit().equals("0") && System.currentTimeMillis() > Long.parseLong(item.getStarttime()) * 1000 && System.currentTimeMillis() < (Long.parseLong(item.getEndtime()) * 1000)) {//当前购买页面是限时优惠
            //限时优惠
            if (item.getT_price() == null || item.getT_price().isEmpty()) return;
            // The value is compared after parsing, so "0", "0.0" and "0.00" all count as free.
            if (Double.parseDouble(item.getT_price()) == 0) {//价格为零，则设为免费
                priceStr = "免费";
            } else {
                priceStr = "￥" + StringUtils.formatPrice(item.getT_price());
            }
        } else {
            // A missing regular price also returns with the price text left empty.
            if (item.getV_price() == null || item.getV_price().isEmpty()) return;
            if (Double.parseDouble(item.getV_price()) == 0) {//价格为零，则设为免费
                priceStr = "免费";
            } else {
                priceStr = "￥" + StringUtils.formatPrice(item.getV_price());
            }
        }
        price.setText(priceStr);
    }

}
