/*
 * Binds a list of unused coupons into ListView rows, caching each row's views in a ViewHolder
 * stored as the view's tag so recycled rows skip the lookups. getView turns each coupon's
 * second-based expiry into a date label and a remaining-day count, measured against a timestamp
 * taken once when the adapter is built. It shows the discount as a whole currency amount or as a
 * rate scaled by ten, depending on the coupon type, and maps application type and minimum spend to
 * labels. getView relies on the inflater and context set by the one-argument constructor; the
 * no-argument constructor sets neither.
 */
package com.ixneren.dxkt.modules.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixneren.dxkt.modules.coursecenter.ui.CourseCenterActivity;
import com.ixneren.dxkt.modules.personal.domain.MyUnuseCoupon;
import com.valtarix.ixneren.R;

import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @Title: MyUnuseCouponAdapter
 * @Description: 我的未使用优惠卷ListView适配器
 */
public class MyUnuseCouponAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount is zero before any data arrives; both setters may also put null
     * here, which getCount treats as zero rows.
     */
    private List<MyUnuseCoupon.DataBean> unusedlist = new ArrayList<>();
    /**
     * Unix time in seconds, captured once when the adapter is created, so remaining days are
     * counted from that moment rather than from when a row is drawn; it is public and non-final,
     * so a caller can reset it.
     */
    public long currenttime = System.currentTimeMillis()/1000;

    /**
     * Stores the caller's list by reference; the setter does not call notifyDataSetChanged.
     */
    public void setUnusedlist(List<MyUnuseCoupon.DataBean> unusedlist) {
        this.unusedlist = unusedlist;
    }
    /**
     * Does the same as setUnusedlist.
     */
    public void setList(List<MyUnuseCoupon.DataBean> list){
        this.unusedlist=list;
    }

    @Override
    public int getCount() {
        if(unusedlist==null){
            return 0;
        }
        return unusedlist.size();
    }

    @Override
    public Object getItem(int position) {
        return unusedlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable across list changes.
        return position;
    }
    private LayoutInflater inflater;
    Context context;
    public MyUnuseCouponAdapter(Context context) {
        inflater= LayoutInflater.from(context);
        this.context=context;
    }

    public MyUnuseCouponAdapter() {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            // Views are looked up only when a new row is inflated; a recycled row gets its holder
            // back from the tag instead.
            convertView=inflater.inflate(R.layout.item_mycoupon,null);
            holder=new ViewHolder();
            holder.tv_expire=(TextView) convertView.findViewById(R.id.tv_expire);
            holder.tv_remain_days=(TextView)convertView.findViewById(R.id.tv_remain_days);
            holder.tv_instant_use = (TextView)convertView.findViewById(R.id.tv_instant_use);
            holder.tv_discount=(TextView)convertView.findViewById(R.id.tv_discount);
            holder.tv_type=(TextView)convertView.findViewById(R.id.tv_type);
            holder.tv_use_condition = (TextView)convertView.findViewById(R.id.tv_use_condition);//全场可用
            holder.tv_min_expense = (TextView)convertView.findViewById(R.id.tv_min_expense);//仅限课程使用
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        MyUnuseCoupon.DataBean candt = unusedlist.get(position);
        //类型 0打折 1代替券
        if (TextUtils.isEmpty(candt.getExpire_time())||"0".equals(candt.getExpire_time())){
            holder.tv_expire.setText("不限时间");
        }else{
            SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
            // expire_time holds seconds and Date expects milliseconds, so 86400 becomes 86400000.
            Date date=new Date(Long.parseLong(candt.getExpire_time())*1000);
            holder.tv_expire.setText(format.format(date)+"到期");
        }

        // "0.#" keeps at most one decimal and drops a zero one, so a rate of 0.75 shows as "7.5折"
        // and 0.8 as "8折".
        DecimalFormat df=new DecimalFormat("0.#");
        if("1".equals(candt.getType())){
            holder.tv_type.setText("抵扣券");
            holder.tv_type.setBackgroundResource(R.drawable.text_box_green);
            // Casting to int truncates, so a discount of "49.9" shows as ￥49.
            holder.tv_discount.setText( "￥" +(int)(Double.parseDouble(candt.getDiscount())));

        }else if("0".equals(candt.getType())){
            holder.tv_type.setText("折扣券");
            holder.tv_type.setBackgroundResource(R.drawable.text_box_green);
            //折扣券返回折扣值 例如0.8 则表示打8折
            holder.tv_discount.setText( df.format((Double.parseDouble(candt.getDiscount())*10))+"折");

        }else {
            // Any type other than "1" or "0", including null, is treated as this kind and gets the
            // blue background.
            holder.tv_type.setText("满减券");
            holder.tv_type.setBackgroundResource(R.drawable.text_box_blue1);
            holder.tv_discount.setText( "￥" +(int)(Double.parseDouble(candt.getDiscount())));
        }
        holder.tv_instant_use.setText("立即使用");
        // A new listener is attached on every bind, replacing the one left on a recycled row;
        // tapping opens the course center.
        holder.tv_instant_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                context.startActivity(new Intent(context,CourseCenterActivity.class));
            }
        });
        //application_type 此次优惠券使用类型 1指定课程， 2指定商品 3指定套餐
        if ("0".equals(candt.getApplication_type())){
            holder.tv_min_expense.setText("全场使用");
        }else if ("1".equals(candt.getApplication_type())){
            holder.tv_min_expense.setText("仅限课程使用");
        }else if ("2".equals(candt.getApplication_type())){
            holder.tv_min_expense.setText("仅限商品使用");
        }else if ("3".equals(candt.getApplication_type())){
            holder.tv_min_expense.setText("仅限套餐使用");
        }
        // Only the exact string "0" counts as no minimum; for example "100" shows as "满100元可用".
        if ("0".equals(candt.getMin_expense())){
            holder.tv_use_condition.setText("全场可用");
        }else{
            holder.tv_use_condition.setText("满"+candt.getMin_expense()+"元可用");
        }
        boolean notDateLimit = TextUtils.isEmpty(candt.getExpire_time()) || "0".equals(candt.getExpire_time());
        if (notDateLimit) {
            holder.tv_remain_days.setText("");
            holder.tv_remain_days.setVisibility(View.INVISIBLE);
        }else{
            // The remaining seconds are divided by 86400 and one is added, so 90000 seconds left
            // gives 1 + 1 = 2 days; anything under a day, and up to a day already past, shows 1
            // because integer division truncates toward zero.
            long remainTime=Long.parseLong(candt.getExpire_time())-currenttime;
            long remainDay=remainTime/(3600*24)+1;
            holder.tv_remain_days.setText("剩余"+remainDay+"天");
            holder.tv_remain_days.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
/**
 * Cached views for one row, kept in the row's tag by getView.
 */
public static class ViewHolder{
    TextView tv_remain_days;
    TextView tv_expire;
    TextView tv_type;
    TextView tv_instant_use;
    TextView tv_discount;
    TextView tv_use_condition;
    TextView tv_min_expense;
}
}
