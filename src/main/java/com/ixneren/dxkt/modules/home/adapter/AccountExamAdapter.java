/*
 * Binds each accounting-exam course record into a card row of a BaseQuickAdapter list. convert
 * fills the cover image, title, price label and sold count from the DataBean, then attaches a
 * click listener to the card root. A click opens CourseVideoCourseDetailActivity with the course
 * id and a numeric type chosen from the record's kctype, then logs the click to both Piwik and
 * Umeng analytics. The Context given to the constructor is kept for Glide loads, colour lookups,
 * the Umeng event and starting the activity.
 */
package com.ixneren.dxkt.modules.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.component.view.GlideRoundTransform;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.home.domain.AccountExamCourseBean;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

/**
 * 会计考试课程 adapter
 */

public class AccountExamAdapter extends BaseQuickAdapter<AccountExamCourseBean.DataBean,BaseViewHolder> {

    /**
     * Used for image loading, colour resolution, starting the detail screen and the Umeng event,
     * so it has to stay usable for as long as the adapter binds rows.
     */
    private Context context;

    public AccountExamAdapter(@LayoutRes int layoutResId, @Nullable List<AccountExamCourseBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper,  final AccountExamCourseBean.DataBean item) {

        // Each bind rewrites all four views, so a recycled row keeps nothing from the record it
        // showed before.
        ImageView mImageCover = (ImageView) helper.getView(R.id.image_cover);
        TextView mTvTitle = (TextView) helper.getView(R.id.tv_title);
        TextView mTvPrice = (TextView) helper.getView(R.id.tv_price);
        TextView mTvBuyNum = (TextView) helper.getView(R.id.tv_buy_num);

        if (!TextUtils.isEmpty(item.getMiddle_img())){
            // Remote covers get top-corner rounding, the default image while loading or on
            // failure, and RGB_565 decoding, which stores two bytes per pixel instead of four to
            // cut bitmap memory.
            RequestOptions options = new RequestOptions();
            options.optionalTransform(new GlideRoundTransform(12, 0, GlideRoundTransform.CornerType.TOP))
                    .error(R.mipmap.image_default)
                    .placeholder(R.mipmap.image_default)
                    .format(DecodeFormat.PREFER_RGB_565);
            Glide.with(context)
                    .load(item.getMiddle_img())
                    .apply(options)
                    .into(mImageCover);
        }else {
            // Loading the default image explicitly, instead of leaving the view alone, replaces
            // any cover left over from a recycled row.
            Glide.with(context)
                    .load(R.mipmap.image_default)
                    .into(mImageCover);
        }


        mTvTitle.setText(item.getTitle());

        // Price label precedence: a purchased course shows 已购买 regardless of price. Otherwise
        // t_price is shown when is_tlimit is "1", and v_price is shown in every other case.
        if ("1".equals(item.getIs_buy())) {
            mTvPrice.setText("已购买");
            mTvPrice.setTextColor(ContextCompat.getColor(context, R.color.color_66));
        } else {
            // 有限时价格
            if ("1".equals(item.getIs_tlimit())) {
                // Zero is matched only as the literal strings "0", "0.0" and "0.00". Any of them
                // shows 免费 in the free colour.
                if ("0".equals(item.getT_price())||"0.0".equals(item.getT_price())||"0.00".equals(item.getT_price())) {
                    mTvPrice.setText("免费");
                    mTvPrice.setTextColor(ContextCompat.getColor(context, R.color.color_free));
                } else {
                    mTvPrice.setText("¥ " + item.getT_price());
                    mTvPrice.setTextColor(ContextCompat.getColor(context, R.color.color_fb));
                }
            } else {
                if ("0".equals(item.getV_price())||"0.0".equals(item.getV_price())||"0.00".equals(item.getV_price())) {
                    mTvPrice.setText("免费");
                    mTvPrice.setTextColor(ContextCompat.getColor(context, R.color.color_free));
                } else {
                    // An empty v_price falls back to t_price. For example, v_price "" with t_price
                    // "99" shows "¥ 99".
                    mTvPrice.setText("¥ " + (TextUtils.isEmpty(item.getV_price())?item.getT_price():item.getV_price()));
                    mTvPrice.setTextColor(ContextCompat.getColor(context, R.color.color_fb));
                }
            }
        }



        // 购买人数显示
            String buyNum = null ;
            // Counts above 10000 are shown in units of 万 with one truncated decimal. For 23456,
            // 23456/10000 = 2 and (23456 - 20000)/1000 = 3, giving "2.3万". Exactly 10000 is not
            // above the limit and shows "10000".
            if (item.getSold_count_with_virtual() > 10000){
                buyNum = item.getSold_count_with_virtual()/10000 + "." + (item.getSold_count_with_virtual() - (item.getSold_count_with_virtual()/10000)*10000) /1000 +"万";
            }else {
                buyNum = item.getSold_count_with_virtual() +"" ;
            }
        mTvBuyNum.setText(buyNum);

        // The listener is set on every bind and captures this row's item, replacing any listener
        // left from the row's earlier record.
        helper.getView(R.id.cv_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击进入课程
                Intent intent = new Intent(MyApplication.getContext(), CourseVideoCourseDetailActivity.class);
                intent.putExtra("vid",item.getId());
                // Each known kctype maps to a type extra: 0→4, 1→1, 2→5, 3→3, 5→2. Any other value
                // starts nothing, yet the tracking below still runs.
                switch(item.getKctype()){
                    case "0":
                        intent.putExtra("type", 4);
                        context.startActivity(intent);
                        break;
                    case "1":
                        intent.putExtra("type", 1);
                        context.startActivity(intent);
                        break;
                    case "2":
                        intent.putExtra("type", 5);
                        context.startActivity(intent);
                        break;
                    case "3":
                        intent.putExtra("type", 3);
                        context.startActivity(intent);
                        break;
                    case "5":
                        intent.putExtra("type", 2);
                        context.startActivity(intent);
                        break;
                }
                // The Piwik impression and the Umeng event both carry the course title under a
                // fixed accounting-exam event name.
                TrackHelper.track().impression("首页-会计类考试-进入课程")
                        .piece(item.getTitle())
                        .with(MyApplication.getInstance().getTracker());
                HashMap<String,String> map = new HashMap<>();
                map.put("name",item.getTitle());
                MobclickAgent.onEvent(context,"home_accountexam_entercourse",map);
            }
        });
    }
}
