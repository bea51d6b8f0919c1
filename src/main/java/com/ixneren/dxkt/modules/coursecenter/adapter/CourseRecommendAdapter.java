/*
 * Binds recommended course entries to list rows: a cover image, the title, the current price, a
 * struck-through original price when the limited-time flag is "1", and a formatted sold count.
 * Prices and the count arrive as strings and are parsed on every bind, so a null or non-numeric
 * value throws from parseFloat or parseInt. Both image branches end in the same into() call on the
 * cover view.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.ixneren.dxkt.modules.coursecenter.domain.CourseRecommendBean;
import com.valtarix.ixneren.R;

import java.text.DecimalFormat;
import java.util.List;

public class CourseRecommendAdapter extends BaseQuickAdapter<CourseRecommendBean,BaseViewHolder>{
	/**
	 * Context for the Glide loads, passed in through the constructor rather than taken from the
	 * adapter's own mContext.
	 */
	private Context context;

	public CourseRecommendAdapter(int layoutResId, @Nullable List<CourseRecommendBean> data,Context context) {
		super(layoutResId, data);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, CourseRecommendBean item) {
		ImageView imageview_cover = helper.getView(R.id.imageview_cover);
		TextView tv_title = helper.getView(R.id.tv_title);
		TextView tv_tprice = helper.getView(R.id.tv_tprice);
		TextView tv_buy_num = helper.getView(R.id.tv_buy_num);
		TextView tv_vprice = helper.getView(R.id.tv_vprice);

		// The strike-through bit is OR-ed into the existing paint flags, so other flags stay as
		// they are and setting it again on a reused row changes nothing.
		tv_vprice.getPaint().setFlags(tv_vprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		// The pattern keeps at most two decimals and drops trailing zeros, so "12.50" shows as
		// 12.5, "30.00" as 30 and "9.999" rounds to 10.
		DecimalFormat decimalFormat = new DecimalFormat("#.##");
		if ("1".equals(item.getIs_tlimit())){
			tv_vprice.setText(decimalFormat.format(Float.parseFloat(item.getV_price())));
			tv_vprice.setVisibility(View.VISIBLE);
		}else{
			// Clearing and hiding are both needed because rows are reused, and a row that last
			// showed a limited-time price would otherwise keep it.
			tv_vprice.setText("");
			tv_vprice.setVisibility(View.GONE);
		}
		tv_buy_num.setText(StringUtils.formatStudyCount(Integer.parseInt(item.getSold_count())));
		RequestBuilder<Drawable> drawableRequestBuilder;
		if (!TextUtils.isEmpty(item.getImage())){
			RequestOptions options=new RequestOptions();
			options.optionalTransform( new GlideRoundTransform(8,0));
			options.error(R.mipmap.image_default);
			options.placeholder(R.mipmap.image_default);
			options.format(DecodeFormat.PREFER_RGB_565);
			drawableRequestBuilder = Glide.with(context).load(item.getImage()).apply(options);
		}else {
			// With no image URL the default cover is still loaded through Glide, so into()
			// replaces any earlier request on this ImageView instead of leaving it to finish
			// later.
			drawableRequestBuilder = Glide.with(context).load(R.mipmap.image_default);
		}
		drawableRequestBuilder.into(imageview_cover);
		tv_title.setText(item.getVideo_title());
		tv_tprice.setText(decimalFormat.format(Float.parseFloat(item.getT_price())));
	}
}
