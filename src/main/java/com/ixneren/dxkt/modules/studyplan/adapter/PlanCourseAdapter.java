/*
 * Binds PlanCourseBean.DataBean items to a row showing a cover image and an album title. The cover
 * is loaded through Glide with rounded corners, a default image while loading or on error, and
 * RGB_565 decoding. No request is made when the item has no image url.
 */
package com.ixneren.dxkt.modules.studyplan.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.component.view.GlideRoundTransform;
import com.ixneren.dxkt.modules.studyplan.domain.PlanCourseBean;
import com.valtarix.ixneren.R;

import java.util.List;

public class PlanCourseAdapter extends BaseQuickAdapter<PlanCourseBean.DataBean, BaseViewHolder> {


    /**
     * Glide.with(context) ties each image request to this context's lifecycle.
     */
    private Context context;

    public PlanCourseAdapter(@LayoutRes int layoutResId, @Nullable List<PlanCourseBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanCourseBean.DataBean item) {
        ImageView image_cover = helper.getView(R.id.image_cover);
        TextView tv_title = helper.getView(R.id.tv_title);

        // A null or empty url skips the Glide request entirely, so image_cover is not changed for
        // that item.
        if(!TextUtils.isEmpty(item.getImg_url())){
            RequestOptions options = new RequestOptions();
            // optionalTransform applies GlideRoundTransform (10, 0, CornerType.ALL) where the
            // loaded resource type supports it, and skips it otherwise instead of failing.
            options.optionalTransform(new GlideRoundTransform(10, 0, GlideRoundTransform.CornerType.ALL));
            // R.mipmap.image_default is shown while the request runs and again if the load fails.
            options.error(R.mipmap.image_default);
            options.placeholder(R.mipmap.image_default);
            // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, which halves bitmap
            // memory for covers that need no transparency.
            options.format(DecodeFormat.PREFER_RGB_565);
            Glide.with(context)
                    .load(item.getImg_url())
                    .apply(options)
                    .into(image_cover);
        }
        tv_title.setText(item.getAlbum_title());



    }


}
