/*
 * Fills each message row with its title, a formatted time, its content, an optional picture and an
 * unread dot. The adapter base class calls convert once per visible item with that item's holder.
 * Glide loads the picture through the Context passed to the constructor, using a rounded-corner
 * transform and a default image for the placeholder and error states.
 */
package com.ixneren.dxkt.modules.personal.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.component.view.GlideRoundTransform;
import com.ixneren.dxkt.modules.personal.domain.MessageBean;
import com.renraro.ixneren.localfileutils.TimeUtils;
import com.valtarix.ixneren.R;

import java.util.List;

public class PersonalMessageAdapter extends BaseQuickAdapter<MessageBean.DataBean, BaseViewHolder> {

    private Context context;

    public PersonalMessageAdapter(@LayoutRes int layoutResId, @Nullable List<MessageBean.DataBean> data,Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.DataBean item) {
        TextView title = (TextView) helper.getView(R.id.msg_title);
        TextView time = (TextView) helper.getView(R.id.msg_time);
        TextView content = (TextView) helper.getView(R.id.msg_content);
        ImageView imageView = (ImageView) helper.getView(R.id.msg_pic);
        ImageView iv_redpot=(ImageView)helper.getView(R.id.iv_redpot);
        title.setText(item.getTitle());
        // ctime holds seconds; multiplying by 1000 hands TimeUtils a millisecond value, and a
        // non-numeric ctime throws here.
        time.setText(TimeUtils.getDateTime(Long.parseLong(item.getCtime()) * 1000));
        content.setText(item.getContent());
       // Glide is only called when an image address is present.
       if (!TextUtils.isEmpty(item.getImg())){
           RequestOptions requestOptions = new RequestOptions() ;
           requestOptions.optionalTransform(new GlideRoundTransform(6,0));
           requestOptions.error(R.mipmap.image_default);
           requestOptions.placeholder(R.mipmap.image_default);
           // Every "http:" in the address is rewritten to "https:" before loading.
           Glide.with(context).load(item.getImg().replaceAll("http:", "https:")).apply(requestOptions).into(imageView);
       }
        //0未读 1已读
        if (item.getIs_check().equals("0")){
            iv_redpot.setVisibility(View.VISIBLE);
        }else{
            iv_redpot.setVisibility(View.GONE);
        }
    }
}
