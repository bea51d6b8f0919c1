/*
 * Feeds a ListView with usable coupons and recycles rows through a ViewHolder kept in each row's
 * tag. setList replaces both the shown list and the chosen list, and setIsselected replaces only
 * the chosen one. Neither calls notifyDataSetChanged, so callers refresh the view themselves.
 */
package com.ixneren.dxkt.modules.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dxkt.modules.mycourse.domain.OrderUseabledCouponsBean;
import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupons usable for an order in CouponActivity: each row shows the discount and the coupon code,
 * and a check mark on the coupon that is currently chosen (the one in the selected list).
 */
public class CouponAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<OrderUseabledCouponsBean.DataBean> list = new ArrayList<>();
    /**
     * Chosen coupons are matched to rows by identity or by equal id, so this list may hold copies
     * of the list's objects.
     */
    private List<OrderUseabledCouponsBean.DataBean> isselected = new ArrayList<>();

    public CouponAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<OrderUseabledCouponsBean.DataBean> list, List<OrderUseabledCouponsBean.DataBean> isselected) {
        // Both lists are kept by reference, so later changes by the caller show on the next
        // redraw.
        this.list = list;
        this.isselected = isselected;
    }

    public void setIsselected(List<OrderUseabledCouponsBean.DataBean> isselected) {
        this.isselected = isselected;
    }

    @Override
    public int getCount() {
        // A null list from setList shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_coupon, parent, false);
            holder = new ViewHolder();
            holder.tvDiscount = (TextView) convertView.findViewById(R.id.tv_coupon_discount);
            holder.tvCode = (TextView) convertView.findViewById(R.id.tv_coupon_code);
            holder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_coupon_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderUseabledCouponsBean.DataBean coupon = list.get(position);
        holder.tvDiscount.setText("￥" + coupon.getDiscount());
        // Falls back to the coupon id when the code is null or empty.
        String code = !TextUtils.isEmpty(coupon.getCode()) ? coupon.getCode() : coupon.getId();
        holder.tvCode.setText("优惠码：" + code);
        boolean selected = false;
        // Example: a chosen entry with id "7" marks the row whose coupon id is "7", even if it is
        // a different object. A chosen entry with a null id matches only the very same object.
        if (isselected != null) {
            for (OrderUseabledCouponsBean.DataBean chosen : isselected) {
                if (chosen == coupon || (chosen.getId() != null && chosen.getId().equals(coupon.getId()))) {
                    selected = true;
                    break;
                }
            }
        }
        // Every row sets its mark explicitly, so a recycled row never keeps the previous coupon's
        // check.
        holder.ivCheck.setBackgroundResource(selected ? R.drawable.coupon_selected_bg : R.drawable.coupon_nocheck_mark);
        return convertView;
    }

    static class ViewHolder {
        TextView tvDiscount;
        TextView tvCode;
        ImageView ivCheck;
    }
}
