/*
 * Binds one recent-live course item to a list row for BaseQuickAdapter. convert fills in the
 * title, the sold count, a price label, a cover image loaded through Glide and the broadcast time.
 * The price label's text and colour follow a fixed priority: purchased, then active group buy,
 * then time-limited price, then regular price. The context passed to the constructor is used for
 * both colour resolution and Glide requests.
 */
package com.ixneren.dxkt.modules.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.component.view.GlideRoundTransform;
import com.ixneren.dxkt.modules.home.domain.RecentLiveBean;
import com.valtarix.ixneren.R;

import java.util.List;

public class RecentLiveAdapter extends BaseQuickAdapter<RecentLiveBean.DataBean, BaseViewHolder> {
    /**
     * Held only so convert can resolve colours and start Glide loads; it is never reassigned after
     * construction.
     */
    private Context context;

    public RecentLiveAdapter(@LayoutRes int layoutResId, @Nullable List<RecentLiveBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentLiveBean.DataBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_buy_num = helper.getView(R.id.tv_buy_num);

        tv_title.setText(item.getVideo_title());
        // Counts above 10000 are shown in 万 units with one truncated decimal: 12345 gives
        // 12345/10000 = 1 and (12345 - 10000)/1000 = 2, so "1.2万", and 19999 gives "1.9万" with no
        // rounding; exactly 10000 is not above the limit and shows "10000".
        tv_buy_num.setText(item.getSold_count() > 10000 ? (item.getSold_count() / 10000 + "." + (item.getSold_count() - (item.getSold_count() / 10000) * 10000 ) / 1000+ "万") : (item.getSold_count()+""));
        // Every branch below assigns a colour, so this zero is never applied to the view.
        int color = 0;
        // The branches are checked in order and the first match wins, so a purchased item never
        // shows a group or time-limited price.
        if (item.getIs_buy() == 1) {//是否已购
            tv_price.setText("已购买");
            color = ContextCompat.getColor(context, R.color.color_66);
        } else if(item.getGroup_data() != null &&item.getGroup_data().getState() == 1 && (
                System.currentTimeMillis()/1000 > item.getGroup_data().getStart_time() &&
                        System.currentTimeMillis()/1000 <= item.getGroup_data().getEnd_time())) { //正在团购
            // Reached only when group_data is present, its state is 1 and the current time in
            // seconds is after start_time and at or before end_time; an expired or not-yet-started
            // group falls through to the time-limited check.
            tv_price.setText("团购¥ " + item.getGroup_data().getPrice());
            color = ContextCompat.getColor(context, R.color.color_fb);
        } else if (item.getIs_tlimit() == 1) {//正在限时
            // Only these three exact strings count as free; any other text, such as "0.000" or an
            // empty string, is shown as a price after "¥ ".
            if ("0".equals(item.getT_price()) || "0.0".equals(item.getT_price()) || "0.00".equals(item.getT_price())){
                tv_price.setText("免费");
                color = ContextCompat.getColor(context, R.color.color_free);
            }else {
                tv_price.setText("¥ " + item.getT_price());
                color = ContextCompat.getColor(context, R.color.color_fb);
            }
        } else {//其他情况
            // Same free test as the time-limited branch, applied to the regular price.
            if ("0".equals(item.getV_price()) || "0.0".equals(item.getV_price()) || "0.00".equals(item.getV_price())){
                tv_price.setText("免费");
                color = ContextCompat.getColor(context, R.color.color_free);
            }else {
                tv_price.setText("¥ " + item.getV_price());
                color = ContextCompat.getColor(context, R.color.color_fb);
            }

        }
        tv_price.setTextColor(color);

        ImageView image_cover = helper.getView(R.id.image_cover);
        TextView tv_endTime_live = helper.getView(R.id.tv_endTime_live);
        RequestBuilder<Drawable> builder ;
        // A null or empty URL skips the options below, so the default image is loaded without the
        // rounded-corner transform or placeholder.
        if(!TextUtils.isEmpty(item.getImgurl())){
            RequestOptions options = new RequestOptions();
            options.optionalTransform(new GlideRoundTransform(12, 0, GlideRoundTransform.CornerType.TOP));
            options.error(R.mipmap.image_default);
            options.placeholder(R.mipmap.image_default);
            // RGB_565 stores two bytes per pixel instead of four, halving bitmap memory for covers
            // at the cost of alpha.
            options.format(DecodeFormat.PREFER_RGB_565);

            builder = Glide.with(context).load(item.getImgurl()).apply(options);
        }else {
            builder = Glide.with(context).load(R.mipmap.image_default);

        }
        builder.into(image_cover);
        // Broadcast_time must parse as a long, since Long.parseLong throws on null or non-numeric
        // text; the value is then formatted to minute precision.
        tv_endTime_live.setText("直播"+":"+ MyTimeUtils.TimeStamp2date("yyyy-MM-dd HH:mm", Long.valueOf(Long.parseLong(item.getBroadcast_time()))));
    }
}
