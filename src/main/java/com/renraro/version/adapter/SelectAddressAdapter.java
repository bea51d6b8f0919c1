/*
 * Lists saved shipping addresses, one row each, with the consignee and phone on one line and
 * province, city, area and street joined into the address line. A default address, marked by
 * is_default "1", gets a bracketed label at the front that is drawn in colour. Taps on the edit
 * icon and on the row body are sent with the row's bean to an OnAddressClickListener registered
 * through setOnAddressClick. A missing listener makes those taps do nothing. The list can be null
 * or swapped through setList.
 */
package com.renraro.version.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renraro.version.bean.AddressBean;
import com.valtarix.ixneren.R;

import java.util.List;

public class SelectAddressAdapter extends BaseAdapter {
    /**
     * May be null; getCount treats that as an empty list.
     */
    private List<AddressBean.DataBean> list;
    /**
     * Only the two-argument constructor sets this, and getView needs it to inflate rows.
     */
    private LayoutInflater inflater;
    Context context;
    private MyOnClickListener onClickListener;

    public MyOnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(MyOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Only swaps the reference; the list view shows the new data once the adapter is notified.
     */
    public void setList(List<AddressBean.DataBean> list) {
        this.list = list;
    }

    public SelectAddressAdapter() {
    }


    public SelectAddressAdapter(Context context, List<AddressBean.DataBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list leaves the field null rather than failing, and getCount then reports 0.
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int i) {
        // Has no null check; it is meant only for positions below getCount.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertview, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertview == null) {
            convertview = inflater.inflate(R.layout.item_select_address, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertview
                    .findViewById(R.id.tv_name);
            holder.tv_address = (TextView) convertview
                    .findViewById(R.id.tv_address);
            holder.ivEditAddress = (ImageView) convertview.findViewById(R.id.iv_edit_address);
            holder.rlRootView = (RelativeLayout) convertview.findViewById(R.id.rl_root_view);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }
        // Final so the click listeners below capture this row's bean rather than a position that
        // could change.
        final AddressBean.DataBean item = list.get(i);
        // Name and phone are joined with three spaces.
        holder.tv_name.setText(item.getConsignee() + "   " + item.getMobile());
        // Only the string "1" marks the default; getIs_default must not return null here.
        if (item.getIs_default().equals("1")) {
            String address = "[默认地址]" + item.getProvince_name() + item.getCity_name() + item.getArea_name()
                    + item.getAddress();
            SpannableString spannableString = new SpannableString(address);
            // Span 0 to 6 covers exactly the six characters of the "[默认地址]" prefix, so only that
            // label is coloured.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5722")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_address.setText(spannableString);
        } else {
            holder.tv_address.setText(item.getProvince_name() + item.getCity_name() + item.getArea_name()
                    + item.getAddress());
        }

        // Listeners are set again on every bind, so a recycled row reports the bean it shows now.
        holder.ivEditAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at tap time, so one registered after rows are drawn
                // still receives taps.
                if (clickListener != null) {
                    clickListener.editAddress(item);
                }
            }
        });
        holder.rlRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.itemClick(item);
                }
            }
        });

        return convertview;
    }

    private OnAddressClickListener clickListener;

    /**
     * Replaces any earlier listener; passing null turns the row and edit taps off.
     */
    public void setOnAddressClick(OnAddressClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Callbacks for the two tap targets; each receives the bean of the row that was tapped.
     */
    public static interface OnAddressClickListener {
        void editAddress(AddressBean.DataBean address);

        void itemClick(AddressBean.DataBean address);
    }

    public static class ViewHolder {
        TextView tv_name;
        TextView tv_address;
        TextView tv_isdefault;
        ImageView ivEditAddress;
        RelativeLayout rlRootView;
    }
}
