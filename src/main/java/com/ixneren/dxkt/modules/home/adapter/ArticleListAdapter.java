/*
 * Binds article records into list rows. convert sets the title and the single tag text, then loads
 * the cover through ImageLoader or clears it. It then rebuilds a FlowLayout with at most the first
 * two entries of the record's tag list as styled TextViews. The Context from the constructor
 * supplies the image loader, the resources and the new tag views.
 */
package com.ixneren.dxkt.modules.home.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.component.view.FlowLayout;
import com.ixneren.dxkt.modules.home.domain.ArticleListBean;
import com.valtarix.ixneren.R;

import java.util.List;

public class ArticleListAdapter extends BaseQuickAdapter<ArticleListBean.DataBean,BaseViewHolder> {

    private LayoutInflater mInflater;
    private Context context;

    public ArticleListAdapter(@LayoutRes int layoutResId, @Nullable List<ArticleListBean.DataBean> data,Context context) {
        super(layoutResId, data);
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected void convert(BaseViewHolder helper,  ArticleListBean.DataBean item) {
        TextView title = (TextView) helper.getView(R.id.tv_title);
        TextView tag = (TextView) helper.getView(R.id.tv_tag);
        ImageView image = (ImageView) helper.getView(R.id.image);
        FlowLayout flowLayout = (FlowLayout) helper.getView(R.id.tagflowlayout);
        title.setText(item.getArticle_title());
        tag.setText(item.getTag());
        // With no image URL nothing is loaded, so the view is cleared for a recycled row.
        if (!TextUtils.isEmpty(item.getMiddle_img())){
            ImageLoader.load(context,item.getMiddle_img(), image);
        } else {
            image.setImageDrawable(null);
        }

        // Recycled rows still hold the previous record's tag views, so the layout is emptied
        // before new ones are added.
        flowLayout.removeAllViews();
        flowLayout.setGravity(Gravity.CENTER);
        // 最多显示两个标签
        for (int tagindex = 0 ; tagindex < (item.getTags().size() < 2?item.getTags().size():2) ; tagindex++){
            // The loop bound is the smaller of the list size and 2. A list of 5 tags gives two
            // views, and an empty list gives none.
            TextView textView = new TextView(context);
            textView.setText(item.getTags().get(tagindex));
            textView.setTextSize(12);
            textView.setBackgroundResource(R.drawable.article_flowlayout_tag_bg);
            textView.setTextColor(ContextCompat.getColor(context,R.color.color_167));
            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT,FlowLayout.LayoutParams.WRAP_CONTENT);
            // Only a right margin of base6dp is set, which spaces each tag from the next one in
            // the flow.
            layoutParams.setMargins(0,0, (int) context.getResources().getDimension(R.dimen.base6dp),0);
            flowLayout.addView(textView,layoutParams);
        }
    }
}
