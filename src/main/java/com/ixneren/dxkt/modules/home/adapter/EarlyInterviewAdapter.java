/*
 * Binds each home-page section row: a title from the row's tag and a horizontal nested list of
 * course cards built from the row's data list. Each call to convert builds a fresh inner
 * BaseQuickAdapter. That adapter's own convert fills the cover, title, price and sold count for
 * each course. A tappable load-more footer reports the outer row's position to the
 * LoadMoreListener set by the owner. Tapping a course maps its kctype to a type number, opens
 * CourseVideoCourseDetailActivity with the course id and that type, then records a Piwik
 * impression and a Umeng event.
 */
package com.ixneren.dxkt.modules.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCenterBean;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.home.domain.HomeClassfiyCourseBean;
import com.ixneren.dxkt.modules.home.ui.RecycleviewItemLiveDecoration;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

public class EarlyInterviewAdapter extends BaseQuickAdapter<HomeClassfiyCourseBean, BaseViewHolder> {
    /**
     * Used for resources, Glide requests, inflating the footer and starting the detail activity.
     */
    private Context context;
    /**
     * Must be set before any footer is tapped, because the footer's click handler calls it
     * directly.
     */
    private LoadMoreListener loadMoreListener;

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public EarlyInterviewAdapter(int layoutResId, List<HomeClassfiyCourseBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeClassfiyCourseBean item) {
        // Rows are never recycled, so each keeps the nested RecyclerView and adapter built for it
        // here instead of handing them to another section.
        holder.setIsRecyclable(false);
        TextView tvTitle = holder.getView(R.id.tv_title);
        // The title is set before the null checks below, so a null item still clears the title to
        // an empty string.
        tvTitle.setText(item == null || item.getTag() == null ? "" : item.getTag());
        RecyclerView mbRecycleView = holder.getView(R.id.classify_video_recycleview_mb_recycleview);
        mbRecycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));//水平的
        int top_bottom = (int) context.getResources().getDimension(R.dimen.card_margin_topbottom);
        int left_right = (int) context.getResources().getDimension(R.dimen.card_margin_leftright);
        // The card-margin dimension is passed for both the first and third arguments, with the
        // left/right dimension in between.
        mbRecycleView.addItemDecoration(new RecycleviewItemLiveDecoration(top_bottom, left_right, top_bottom));
        // A null item or a null data list leaves the row with just its title: no nested adapter,
        // footer or click handling is set up.
        if (item == null) return;
        if (item.getData() == null) return;
        // The inner adapter is backed by the same list that the click handler below indexes, so a
        // click position maps straight to a course in item.getData().
        BaseQuickAdapter<CourseCenterBean.DataBean.ItemsBean, BaseViewHolder> itemBgAdapter = new BaseQuickAdapter<CourseCenterBean.DataBean.ItemsBean, BaseViewHolder>(
                R.layout.item_classify_course, item.getData()) {
            @Override
            protected void convert(BaseViewHolder holder, CourseCenterBean.DataBean.ItemsBean bean) {
                ImageView imageView = holder.getView(R.id.image_cover);
                TextView title = holder.getView(R.id.tv_title);
                TextView price = holder.getView(R.id.tv_price);
                TextView buyNum = holder.getView(R.id.tv_buy_num);
                RequestBuilder<Drawable> listenerOfImg;
                // A null or empty middle_img skips the options and loads the default image
                // directly.
                if (!TextUtils.isEmpty(bean.getMiddle_img())) {
                    RequestOptions options = new RequestOptions();
                    options.optionalTransform(new GlideRoundTransform(12, 0, GlideRoundTransform.CornerType.TOP));
                    options.error(R.mipmap.image_default);
                    options.placeholder(R.mipmap.image_default);
                    // RGB_565 decoding uses two bytes per pixel instead of four, which lowers
                    // memory for the many covers in the horizontal lists.
                    options.format(DecodeFormat.PREFER_RGB_565);
                    listenerOfImg = Glide
                            .with(EarlyInterviewAdapter.this.context)
                            .load(bean.getMiddle_img()).apply(options);
                } else {
                    listenerOfImg = Glide
                            .with(EarlyInterviewAdapter.this.context)
                            .load(R.mipmap.image_default);
                }
                listenerOfImg.into(imageView);
                title.setText(bean.getTitle());
                int color;
                // A bought course shows 已购买 in grey whatever its price.
                if ("1".equals(bean.getIs_buy())) {//如果已经购买
                    price.setText("已购买");
                    color = ContextCompat.getColor(EarlyInterviewAdapter.this.context, R.color.color_66);
                } else {
                    if ("1".equals(bean.getIs_tlimit())) {//如果精品课是限时优惠价格 就显示限时优惠价格
                        // Only these three exact spellings count as free; any other string is
                        // passed to StringUtils.formatPrice.
                        if ("0".equals(bean.getT_price()) || "0.0".equals(bean.getT_price()) || "0.00".equals(bean.getT_price())) {
                            price.setText("免费");
                            color = ContextCompat.getColor(EarlyInterviewAdapter.this.context, R.color.color_free);
                        } else {
                            price.setText("¥ " + StringUtils.formatPrice(bean.getT_price()));
                            color = ContextCompat.getColor(EarlyInterviewAdapter.this.context, R.color.color_fb);
                        }
                    } else {
                        if ("0".equals(bean.getV_price()) || "0.0".equals(bean.getV_price()) || "0.00".equals(bean.getV_price())) {
                            price.setText("免费");
                            color = ContextCompat.getColor(EarlyInterviewAdapter.this.context, R.color.color_free);
                        } else {
                            // When v_price is null or empty, the limited-time price t_price is
                            // formatted instead.
                            price.setText("¥ " + StringUtils.formatPrice(TextUtils.isEmpty(bean.getV_price()) ? bean.getT_price() : bean.getV_price()));
                            color = ContextCompat.getColor(EarlyInterviewAdapter.this.context, R.color.color_fb);
                        }
                    }
                }
                price.setTextColor(color);
                // Counts above 10000 become a 万 figure with one truncated decimal, e.g. 123456
                // gives 12 and (123456-120000)/1000 = 3, so "12.3万". Exactly 10000 is not above
                // the limit and prints as "10000".
                buyNum.setText((bean.getSold_count_with_virtual() > 10000 ? bean.getSold_count_with_virtual() / 10000 + "." + (bean.getSold_count_with_virtual() - (bean.getSold_count_with_virtual() / 10000) * 10000) / 1000 + "万"
                        : bean.getSold_count_with_virtual() + ""));
            }
        };
        // A new footer view is inflated on every bind, because each row gets its own inner
        // adapter.
        View loadMoreLayout = LayoutInflater.from(context).inflate(R.layout.home_load_more, null, true);
        loadMoreLayout.setOnClickListener(v -> {
            // Passes the outer row's adapter position, not a course position, so the listener
            // learns which section asked for more.
            loadMoreListener.loadMoreInfo(holder.getAdapterPosition());
        });
        // Index 0 places it first among footers, and orientation 0 equals LinearLayout.HORIZONTAL,
        // which suits the horizontal list.
        itemBgAdapter.addFooterView(loadMoreLayout,0,0);
        mbRecycleView.setAdapter(itemBgAdapter);
        itemBgAdapter.setNewData(item.getData());
        itemBgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyApplication.getContext(), CourseVideoCourseDetailActivity.class);
                intent.putExtra("vid", item.getData().get(position).getId());//课程id
                int type = -1;
                String kctype = item.getData().get(position).getKctype();
                // Maps kctype "0","1","2","3","5" to types 4,1,5,3,2. Any other value leaves type
                // at -1, so no activity starts, but the tracking below still runs.
                switch (kctype) {
                    case "0":
                        type = 4;
                        break;
                    case "1":
                        type = 1;
                        break;
                    case "2":
                        type = 5;
                        break;
                    case "3":
                        type = 3;
                        break;
                    case "5":
                        type = 2;
                        break;
                }
                // Each case puts the same number it switches on as the "type" extra before
                // starting the activity.
                switch (type) {//课程类型
                    case 1:
                        intent.putExtra("type", 1);
                        EarlyInterviewAdapter.this.context.startActivity(intent);
                        break;
                    case 2:
                        intent.putExtra("type", 2);
                        EarlyInterviewAdapter.this.context.startActivity(intent);
                        break;
                    case 3:
                        intent.putExtra("type", 3);
                        EarlyInterviewAdapter.this.context.startActivity(intent);
                        break;
                    case 4:
                        intent.putExtra("type", 4);
                        EarlyInterviewAdapter.this.context.startActivity(intent);
                        break;
                    case 5:
                        intent.putExtra("type", 5);
                        EarlyInterviewAdapter.this.context.startActivity(intent);
                        break;
                }
                //阅读统计记录
                TrackHelper.track().impression("首页-" + item.getTag() + "-进入课程").piece(item.getData().get(position).getTitle()).with(MyApplication.getInstance().getTracker());
                // 统计
                HashMap<String, String> map = new HashMap<>();
                // The Umeng event carries the tapped course title under the key "name".
                map.put("name", item.getData().get(position).getTitle());
                MobclickAgent.onEvent(context, "home_advanceinterview_entercourse", map);
            }
        });
    }

    /**
     * Implemented by the owner to load more courses for the section at the given outer adapter
     * position.
     */
    public interface LoadMoreListener {
        void loadMoreInfo(int position);
    }
}
