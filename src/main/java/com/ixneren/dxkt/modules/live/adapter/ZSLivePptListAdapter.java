/*
 * Lists the PPT pages of a replay, showing each page's title and its time as hours, minutes and
 * seconds without units. The selected page is drawn in the theme color and the others in black.
 */
package com.ixneren.dxkt.modules.live.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.TimeUitl;
import com.ixneren.dxkt.modules.live.domain.ZSReplayPageBean;
import com.valtarix.ixneren.R;

import java.util.List;

/**
 * ppt页列表
 */

public class ZSLivePptListAdapter  extends BaseQuickAdapter<ZSReplayPageBean, BaseViewHolder> {

  private Context context;
  /**
   * The context is used only to resolve colors, so it must be non-null before any row is bound.
   */
  public ZSLivePptListAdapter(int layoutResId, @Nullable List<ZSReplayPageBean> data, Context context) {
     super(layoutResId, data);
    this.context=context;
  }

  @Override
  protected void convert(BaseViewHolder helper, ZSReplayPageBean item) {
    TextView title=helper.getView(R.id.tv_name);
    TextView time=helper.getView(R.id.tv_time);
    // The page time is divided by 1000 before formatting, so it is treated as milliseconds. For
    // example, 61000 becomes 61 seconds.
    time.setText(TimeUitl.secondsToHmsNoUnit(item.getTime()/1000));
    // Both branches set both colors, so a recycled row never keeps the theme color from an earlier
    // selected page.
    if (item.isSelect()){
      title.setTextColor( this.context.getResources().getColor(R.color.theme));
      time.setTextColor(this.context.getResources().getColor(R.color.theme));
    }else{
      title.setTextColor( this.context.getResources().getColor(bokecc.livesdk.R.color.black));
      time.setTextColor(this.context.getResources().getColor(bokecc.livesdk.R.color.black));
    }
    // A null or empty title falls back to the page index. For example, index 3 shows as "3".
    title.setText(TextUtils.isEmpty(item.getPageTitle()) ? String.valueOf(item.getIndex()) : item.getPageTitle());
  }
}
