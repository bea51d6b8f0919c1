/*
 * Binds one order line of a confirm-order list (title, price, cover image, quantity and validity)
 * from a VideoData item, with BaseQuickAdapter calling convert for each visible row. kctype "3"
 * rows show only a quantity and end early. Every other row goes on to a validity line, taken from
 * the item's album when one is present and from the item itself otherwise. Views are reused across
 * rows, so each branch sets or clears the fields it uses.
 */
package com.ixneren.dxkt.modules.mycourse.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.UIUtils;
import com.ixneren.dxkt.component.view.GlideRoundTransform;
import com.ixneren.dxkt.modules.personal.domain.OrderInfoBean;
import com.valtarix.ixneren.R;

import java.util.List;

public class ConfirmOrderManyGoodsAdapter extends BaseQuickAdapter<OrderInfoBean.OrderInfoData.OrderData.VideoData, BaseViewHolder> {

    /**
     * Hands the row layout and the item list, which may be null, straight to BaseQuickAdapter; no
     * state of its own is kept.
     */
    public ConfirmOrderManyGoodsAdapter(int layoutResId, @Nullable List<OrderInfoBean.OrderInfoData.OrderData.VideoData> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfoBean.OrderInfoData.OrderData.VideoData item) {
        ImageView iv_logo = helper.getView(R.id.iv_logo);
        TextView tv_scores = helper.getView(R.id.tv_scores);
        TextView tv_amount = helper.getView(R.id.tv_amount);
        helper.setText(R.id.tv_name,item.getVideo_title());
        // The price is shown as received, prefixed with the yuan sign, so a price "99" becomes
        // "￥99".
        helper.setText(R.id.tv_unit_price,"￥"+item.getPrice());
        // With no picture URL no load is started; any pending load is cleared and the default
        // image is shown.
        if (! TextUtils.isEmpty(item.getPicture_url())) {
            RequestOptions options = new RequestOptions();
            options.optionalTransform(new GlideRoundTransform(12,0));
            options.error(R.mipmap.image_default);    // 资源加载失败占位的图
            options.placeholder(R.mipmap.image_default);
            Glide.with(UIUtils.getContext()).load(item.getPicture_url()).apply(options).into(iv_logo);
        } else {
            Glide.with(UIUtils.getContext()).clear(iv_logo);
            iv_logo.setImageResource(R.mipmap.image_default);
        }

        // Type "3" rows hide the validity line and return before the expiry logic, so no album or
        // expiry fields are read for them.
        if (item.getKctype() != null && item.getKctype().equals("3")) {
            tv_scores.setVisibility(View.GONE);
            tv_amount.setText("X"+item.getBook_number());
            return;
        }

        // Type "7" rows show both a quantity and a validity line; other types clear tv_amount.
        if (item.getKctype() !=null && item.getKctype().equals("7")) {
            tv_amount.setText("X"+item.getBook_number());
        } else {
            tv_amount.setText("");
        }
        // Re-shown here because a reused view may have been hidden by an earlier type "3" row.
        tv_scores.setVisibility(View.VISIBLE);
        // The album's expiry fields win over the item's own. An expire_time of "0" means permanent
        // whatever the expire_type is.
        if (item.getAlbum() != null) {
            if (item.getAlbum().getExpire_time().equals("0")) {
                tv_scores.setText("永久有效");
            }else if (item.getAlbum().getExpire_type().equals("1")) {
                // expire_time is a count of seconds cut down to whole days by integer division:
                // "2592000" / 86400 gives "有效期:30天", and "90000" gives 1. A non-numeric value
                // makes Long.parseLong throw NumberFormatException.
                tv_scores.setText("有效期:" + Long.parseLong(item.getAlbum().getExpire_time()) / (24 * 3600) + "天");
            }else if (item.getAlbum().getExpire_type().equals("2")) {
                // For type "2", expire_time is an end timestamp, formatted by
                // MyTimeUtils.TimeStamp2date with the pattern yyyy-MM-dd.
                tv_scores.setText("有效期:" + MyTimeUtils.TimeStamp2date("yyyy-MM-dd", Long.parseLong(item.getAlbum().getExpire_time())));
            }
        }else {
            if (item.getExpire_time().equals("0")) {
                tv_scores.setText("永久有效");
            }else if (item.getExpire_type().equals("1")) {
                tv_scores.setText("有效期:" + Long.parseLong(item.getExpire_time()) / (24 * 3600) + "天");
            }else if (item.getExpire_type().equals("2")) {
                tv_scores.setText("有效期:" + MyTimeUtils.TimeStamp2date("yyyy-MM-dd", Long.parseLong(item.getExpire_time())));
            }
        }

    }
}
