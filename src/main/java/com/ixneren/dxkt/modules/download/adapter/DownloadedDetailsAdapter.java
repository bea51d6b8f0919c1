/*
 * Fills one BaseQuickAdapter row per downloaded DownloadInfo with its video title and duration;
 * the layout id given to the constructor must contain child_videoTitle and tv_duration views.
 */
package com.ixneren.dxkt.modules.download.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.valtarix.ixneren.R;

import java.util.List;

public class DownloadedDetailsAdapter extends BaseQuickAdapter<DownloadInfo,BaseViewHolder> {
    private Context context;

    public DownloadedDetailsAdapter(int layoutResId, @Nullable List<DownloadInfo> data, Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadInfo item) {

        TextView childLink_videoTitle=helper.getView(R.id.child_videoTitle);
        TextView tv_duration=helper.getView(R.id.tv_duration);


        childLink_videoTitle.setText(item.getVideo_title());
        tv_duration.setText(item.getDuration());
    }
}
