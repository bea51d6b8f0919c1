/*
 * Shows one gensee VodDownLoadEntity per row of a live-replay download list. The title comes from
 * a stored DownloadLivebackBean looked up by the entity's download id. Progress and status come
 * from the entity itself. Tapping the row's state area restarts or stops that download through the
 * VodDownLoader passed in by the caller, which every row's listener shares.
 */
package com.ixneren.dxkt.modules.download.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.download.LivebackDBHlper;
import com.ixneren.dxkt.modules.download.domain.DownloadLivebackBean;
import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoadStatus;
import com.gensee.download.VodDownLoader;
import com.orhanobut.logger.Logger;
import com.valtarix.ixneren.R;

import java.util.List;

public class DownloadingLiveAdapter extends BaseQuickAdapter<VodDownLoadEntity,BaseViewHolder>{

    /**
     * Used only inside the click listeners, so a null downloader fails only when a row in a
     * clickable status is tapped.
     */
    private VodDownLoader mVodDownLoader;
    public DownloadingLiveAdapter(int layoutResId, @Nullable List<VodDownLoadEntity> data,VodDownLoader vodDownLoader) {
        super(layoutResId, data);
        mVodDownLoader = vodDownLoader;

    }

    @Override
    protected void convert(BaseViewHolder helper, VodDownLoadEntity item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_state = helper.getView(R.id.tv_state);
        ImageButton ib_state = helper.getView(R.id.ib_state);
        ProgressBar progressBar = helper.getView(R.id.progressBar);
        RelativeLayout rl_state = helper.getView(R.id.rl_state);
        //设置数据
        DownloadLivebackBean entity = LivebackDBHlper.getIntance().getBean(item.getDownLoadId());
        // The title is built from chapter order, section order and section title, so 2, 3 and
        // "Intro" give "2.3 Intro". A missing bean clears the text so a reused view does not keep
        // another row's title.
        if (entity!=null){
            tv_title.setText(entity.getChapter_order()+"."+entity.getSection_order()+" "+entity.getSection_title());
        }else{
            tv_title.setText("");
        }
        int progress = item.getnPercent();
        progressBar.setProgress(progress);
        // The status is read once here, and the click listener below captures this value. A tap
        // acts on the status as of the last bind, not on the entity's current state.
        int status = item.getnStatus();
        if (status == VodDownLoadStatus.STOP.getStatus()) {
            tv_state.setText("已暂停");
            ib_state.setImageResource(R.drawable.icon_download);
        }
        else if (status == VodDownLoadStatus.BEGIN.getStatus()||
                status == VodDownLoadStatus.START.getStatus()){

            tv_state.setText(item.getnPercent()+"%");
            ib_state.setImageResource(R.drawable.icon_downloadpause);
        }else if (status == VodDownLoadStatus.WAIT.getStatus()){
            tv_state.setText("等待");
            ib_state.setImageResource(R.drawable.icon_downloading);
        }
        //已完成
        else if (status==VodDownLoadStatus.FINISH.getStatus()){
            tv_state.setText("完成");
            ib_state.setImageResource(R.drawable.icon_downloadfinish);
        }else{
            tv_state.setText("");
            ib_state.setImageResource(R.drawable.icon_downloading);
        }
        // The listener is set again on every bind, so a recycled row never keeps the previous
        // item's handler.
        rl_state.setOnClickListener(view ->{
            // Failed, stopped and denied downloads restart when tapped. Running ones stop. WAIT
            // and FINISH taps do nothing.
            if (status==VodDownLoadStatus.FAILED.getStatus()||
                    status==VodDownLoadStatus.STOP.getStatus()||
                    status==VodDownLoadStatus.DENY.getStatus()){
                mVodDownLoader.download(item.getDownLoadId());
            }
            else if (status ==VodDownLoadStatus.BEGIN.getStatus()||
                    status==VodDownLoadStatus.START.getStatus()){
                mVodDownLoader.stop(item.getDownLoadId());
                Logger.e("暂停");
            }
        });
    }
}
