/*
 * Binds each video entry of a course package to a list row built from the layout passed in,
 * showing a rounded cover image and the video title. BaseQuickAdapter calls convert for each row
 * it shows and reuses view holders, so every call has to reset both views for the new item.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hzw.doodle.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.component.view.GlideRoundTransform;
import com.ixneren.dxkt.modules.coursecenter.domain.CoursePackageDetailsBean;

import java.util.List;

public class CoursePackageDetailsAdapter extends BaseQuickAdapter<CoursePackageDetailsBean.DataBean.VideosBean,BaseViewHolder>{

	public CoursePackageDetailsAdapter(@LayoutRes int layoutResId, @Nullable List<CoursePackageDetailsBean.DataBean.VideosBean> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, CoursePackageDetailsBean.DataBean.VideosBean item) {
		ImageView imageview = helper.getView(R.id.image);
		TextView title = helper.getView(R.id.title);
		// With no image URL any pending Glide load is cleared and the default cover is shown,
		// so a recycled row does not keep the previous item's picture in this ImageView.
		if (!TextUtils.isEmpty(item.getImgurl())){
			RequestOptions options=new RequestOptions();
			// GlideRoundTransform is given 12 and 0; as an optional transform it is skipped, not
			// failed, for resource types it cannot be applied to.
			options.optionalTransform( new GlideRoundTransform(12,0));
			options.error(com.valtarix.ixneren.R.mipmap.image_default);
			options.placeholder(com.valtarix.ixneren.R.mipmap.image_default);
			// RGB_565 uses two bytes per pixel instead of four, which halves the memory each
			// decoded cover takes but drops alpha.
			options.format(DecodeFormat.PREFER_RGB_565);
			Glide.with(mContext).load(item.getImgurl()).apply(options).into(imageview);
		} else {
			Glide.with(mContext).clear(imageview);
			imageview.setImageResource(com.valtarix.ixneren.R.mipmap.image_default);
		}
		title.setText(item.getVideo_title());
	}
}
