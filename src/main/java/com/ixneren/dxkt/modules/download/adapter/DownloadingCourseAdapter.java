/*
 * Shows one DownloadInfo per row of a course download list, with its video title, a progress bar
 * and a status label and icon. The status code picks the label and icon: 100 and 300 get fixed
 * texts, and every other code shows the percentage. Row clicks are not wired up here.
 */
package com.ixneren.dxkt.modules.download.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.valtarix.ixneren.R;

import java.util.List;

public class DownloadingCourseAdapter extends BaseQuickAdapter<DownloadInfo,BaseViewHolder>{
    public DownloadingCourseAdapter(int layoutResId, @Nullable List<DownloadInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadInfo item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_state = helper.getView(R.id.tv_state);
        ImageButton ib_state = helper.getView(R.id.ib_state);
        ProgressBar progressBar = helper.getView(R.id.progressBar);
        RelativeLayout rl_state = helper.getView(R.id.rl_state);
        tv_title.setText(item.getVideo_title());
        progressBar.setProgress(item.getProgress());

        // 100: waiting, 300: paused
        if (item.getStatus()==100) {
            tv_state.setText("等待");
            ib_state.setImageResource(R.drawable.icon_download);
        }
        else if (item.getStatus()==300) {
            tv_state.setText("已暂停");
            ib_state.setImageResource(R.drawable.icon_downloading);
        } else {
            // Any code other than 100 or 300 lands here, including 200 and 400 from
            // DownloadInfo.getStatusInfo. Progress 42 shows as "42%" with the pause icon.
            tv_state.setText(item.getProgress()+"%");
            ib_state.setImageResource(R.drawable.icon_downloadpause);
        }
    }
}
