/*
 * Binds each saved-course row with a cover image, title and lesson count. All three are read from
 * the nested getData() object of each CollectionsBean.DataBeanX, and the cover is handed to
 * ImageLoader.
 */
package com.ixneren.dxkt.modules.mycourse.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.modules.mycourse.domain.CollectionsBean;
import com.valtarix.ixneren.R;

import java.util.List;

public class MyCollectionVideoAdapter extends BaseQuickAdapter<CollectionsBean.DataBeanX, BaseViewHolder> {

    private Context context;

    public MyCollectionVideoAdapter(int layoutResId, @Nullable List<CollectionsBean.DataBeanX> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionsBean.DataBeanX item) {
        ImageView coverView = helper.getView(R.id.iv_collections_course);
        TextView titleView = helper.getView(R.id.tv_collections_title);
        TextView sectionNumView = helper.getView(R.id.tv_collections_sectionNum);

        // An empty small_img is passed to ImageLoader as null rather than as an empty string.
        ImageLoader.load(context, (!TextUtils.isEmpty(item.getData().getSmall_img())) ? item.getData().getSmall_img() : null, coverView);

        titleView.setText(item.getData().getVideo_title());
        // The count is shown with the suffix "节课程", so a favorite_num of 12 reads "12节课程".
        sectionNumView.setText(item.getData().getFavorite_num() + "节课程");

    }
}
