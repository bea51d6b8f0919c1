/*
 * Builds the home screen's category rows: each HomeClassfiyCourseBean becomes a row titled with
 * its tag and holding a horizontally scrolling RecyclerView of its courses. On every bind, convert
 * creates a fresh inner BaseQuickAdapter whose cards follow the same image, price and sold-count
 * rules as the accounting-exam cards. It also adds a footer that reports the outer row position to
 * the LoadMoreListener. Tapping a course opens CourseVideoCourseDetailActivity and logs Piwik and
 * Umeng events, with the Umeng event name built from the tag through the constructor's map.
 * setLoadMoreListener has to be called before any footer is tapped.
 */
package com.ixneren.dxkt.modules.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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

public class ClassificationVideoRecycleviewAdapter extends BaseQuickAdapter<HomeClassfiyCourseBean, BaseViewHolder> {


    private Context context;
    /**
     * Maps a row's tag to the segment placed in its Umeng event name: a tag mapped to "x" yields
     * "home_x_entercourse".
     */
    private HashMap<String, String> map;

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    private ClassificationVideoRecycleviewAdapter.LoadMoreListener loadMoreListener;

    /**
     * Callback for the footer. The argument is the position of the category row in this outer
     * adapter, not the position of a course.
     */
    public interface LoadMoreListener {
        void loadMoreInfo(int position);
    }

    /**
     * data is a raw List, but its elements must be HomeClassfiyCourseBean, the adapter's item
     * type.
     */
    public ClassificationVideoRecycleviewAdapter(int layoutResId, List data, Context context, HashMap<String, String> map) {
        super(layoutResId, data);

        this.context = context;
        this.map = map;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeClassfiyCourseBean item) {
        // Marking the holder not recyclable keeps RecyclerView from handing this row, with its
        // inner list and decoration, to another category.
        helper.setIsRecyclable(false); //防止item复用
        TextView title = (TextView) helper.getView(R.id.tv_title);
        title.setText(item == null || item.getTag() == null ? "" : item.getTag());
        RecyclerView recycleview = (RecyclerView) helper.getView(R.id.classify_video_recycleview_mb_recycleview);
//        设置横向展示布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recycleview.setLayoutManager(layoutManager);

        int topbottom = (int) context.getResources().getDimension(R.dimen.card_margin_topbottom);
        int leftRight = (int) context.getResources().getDimension(R.dimen.card_margin_leftright);

        // Spacing comes from the card margin dimensions, truncated to whole pixels by the int
        // cast.
        RecycleviewItemLiveDecoration liveDecoration = new RecycleviewItemLiveDecoration(topbottom, leftRight, topbottom);
        recycleview.addItemDecoration(liveDecoration);
        // A null row or a null course list leaves the inner list with a layout manager and
        // decoration but no adapter, so it shows no cards.
        if (item == null || item.getData() == null) {
            return;
        }
        // The inner adapter is anonymous so its convert and click handler can read this row's
        // context and tag. Its own item parameter shadows the outer row item inside its convert.
        BaseQuickAdapter<CourseCenterBean.DataBean.ItemsBean, BaseViewHolder> adapter = new BaseQuickAdapter<CourseCenterBean.DataBean.ItemsBean, BaseViewHolder>(R.layout.item_classify_course, item.getData()) {
            @Override
            protected void convert(BaseViewHolder helper, CourseCenterBean.DataBean.ItemsBean item) {
                ImageView mImageCover = (ImageView) helper.getView(R.id.image_cover);
                TextView mTvTitle = (TextView) helper.getView(R.id.tv_title);
                TextView mTvPrice = (TextView) helper.getView(R.id.tv_price);
                TextView mTvBuyNum = (TextView) helper.getView(R.id.tv_buy_num);

                if (!TextUtils.isEmpty(item.getMiddle_img())) {
                    RequestOptions options = new RequestOptions();
                    options.optionalTransform(new GlideRoundTransform(12, 0, GlideRoundTransform.CornerType.TOP))
                            .error(R.mipmap.image_default)
                            .placeholder(R.mipmap.image_default)
                            .format(DecodeFormat.PREFER_RGB_565);
                    Glide.with(context)
                            .load(item.getMiddle_img())
                            .apply(options)
                            .into(mImageCover);
                } else {
                    Glide.with(context)
                            .load(R.mipmap.image_default)
                            .into(mImageCover);
                }


                mTvTitle.setText(item.getTitle());

                if ("1".equals(item.getIs_buy())) {
                    mTvPrice.setText("已购买");
                    mTvPrice.setTextColor(ContextCompat.getColor(context, R.color.color_66));
                } else {
                    // 有限时价格
                    if ("1".equals(item.getIs_tlimit())) {
                        if ("0".equals(item.getT_price()) || "0.0".equals(item.getT_price()) || "0.00".equals(item.getT_price())) {
                            mTvPrice.setText("免费");
                            mTvPrice.setTextColor(ContextCompat.getColor(context, R.color.color_free));
                        } else {
                            // Unlike the accounting-exam cards, prices here go through
                            // StringUtils.formatPrice before the ¥ prefix is added.
                            mTvPrice.setText("¥ " + StringUtils.formatPrice(item.getT_price()));
                            mTvPrice.setTextColor(ContextCompat.getColor(context, R.color.color_fb));
                        }
                    } else {
                        if ("0".equals(item.getV_price()) || "0.0".equals(item.getV_price()) || "0.00".equals(item.getV_price())) {
                            mTvPrice.setText("免费");
                            mTvPrice.setTextColor(ContextCompat.getColor(context, R.color.color_free));
                        } else {
                            mTvPrice.setText("¥ " + StringUtils.formatPrice((TextUtils.isEmpty(item.getV_price()) ? item.getT_price() : item.getV_price())));
                            mTvPrice.setTextColor(ContextCompat.getColor(context, R.color.color_fb));
                        }
                    }
                }

                // 购买人数显示
                String buyNum = null;
                // Same truncated 万 format as the accounting-exam cards: 156789 gives 15 and
                // (156789 - 150000)/1000 = 6, so "15.6万".
                if (item.getSold_count_with_virtual() > 10000) {
                    buyNum = item.getSold_count_with_virtual() / 10000 + "." + (item.getSold_count_with_virtual() - (item.getSold_count_with_virtual() / 10000) * 10000) / 1000 + "万";
                } else {
                    buyNum = item.getSold_count_with_virtual() + "";
                }
                mTvBuyNum.setText(buyNum);
            }
        };

        // The footer is the tap target that asks the listener for more courses of this category.
        View footview = LayoutInflater.from(context).inflate(R.layout.home_load_more, null, true);
        footview.setOnClickListener((v) -> {
            // helper is the outer row's holder, so getAdapterPosition yields the category row
            // index at the moment of the click.
            loadMoreListener.loadMoreInfo(helper.getAdapterPosition());

        });


        // Footer index 0 with horizontal orientation places the footer after the last course on
        // the same line of the sideways list.
        adapter.addFooterView(footview, 0, LinearLayout.HORIZONTAL);

        recycleview.setAdapter(adapter);
        adapter.setNewData(item.getData());
        // position indexes item.getData(), where item is the outer category row and not the inner
        // card.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyApplication.getContext(), CourseVideoCourseDetailActivity.class);
                intent.putExtra("vid", item.getData().get(position).getId());
                // Same kctype to type mapping as the accounting-exam cards: 0→4, 1→1, 2→5, 3→3,
                // 5→2. Any other value opens nothing, but the tracking below still runs.
                switch (item.getData().get(position).getKctype()) {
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


                // The impression name embeds the category tag, which keeps the clicks of different
                // rows apart in Piwik.
                TrackHelper.track().impression("首页-" + item.getTag() + "-进入课程")
                        .piece(item.getData().get(position).getTitle())
                        .with(MyApplication.getInstance().getTracker());
                HashMap<String, String> map = new HashMap<>();
                map.put("name", item.getData().get(position).getTitle());
                // The outer-class qualifier is needed because the local map declared just above
                // shadows the field. The field turns the tag into the middle segment of the event
                // name.
                MobclickAgent.onEvent(context, "home_" + ClassificationVideoRecycleviewAdapter.this.map.get(item.getTag()) + "_entercourse", map);
            }
        });


    }


}
