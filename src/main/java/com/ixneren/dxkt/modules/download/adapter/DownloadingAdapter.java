/*
 * Shows download tasks held as DownloaderWrapper objects in an adapter-backed list, one row per
 * wrapper, with a title, progress bar, percentage label, progress text and a status icon. getView
 * reuses recycled rows through a ViewHolder kept in the view's tag and picks the icon and label
 * from the wrapper's status code. The list passed to the constructor is kept by reference, so
 * callers change it and then notify the adapter to redraw.
 */
package com.ixneren.dxkt.modules.download.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.download.DownloaderWrapper;
import com.valtarix.ixneren.R;

import java.util.List;

public class DownloadingAdapter extends BaseAdapter {
    private Context context;
    private List<DownloaderWrapper> downloadInfos;

    public DownloadingAdapter(Context context, List<DownloaderWrapper> downloadInfos) {
        this.context = context;
        this.downloadInfos = downloadInfos;
    }

    @Override
    public int getCount() {
        // Reads the shared list on each call, so the count follows additions and removals made by
        // the caller.
        return downloadInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return downloadInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // 1.1展示布局文件
        final DownloaderWrapper downloadInfo = downloadInfos.get(position);
        // Only a fresh row is inflated and searched for its child views; a recycled row gets them
        // back from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.version_downloadingitem, null);
            holder.child_videoTitle = (TextView) convertView.findViewById(R.id.child_videoTitle);//数据显示
            holder.loadingButton = (ImageButton) convertView.findViewById(R.id.loadingButton);//数据显示
            holder.loadingNumberProgressBar = (ProgressBar) convertView.findViewById(R.id.loadingNumberProgressBar);//数据显示
            holder.loadingNumberProgressTextView = (TextView) convertView.findViewById(R.id.loadingNumberProgressTextView);//显示进度条百分比
            holder.loadingProgressTextTextView = (TextView) convertView.findViewById(R.id.loadingProgressTextTextView);//显示下载进度条String值
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Status 100 shows the waiting label and plain download icon, 300 the paused label and
        // pause icon, and any other code is drawn as in progress; every branch sets all five views
        // so a recycled row keeps nothing from the task it showed before.
        if (downloadInfo.getStatus()==100) {//等待中
            holder.loadingNumberProgressTextView.setText("等待");
            holder.loadingButton.setImageResource(R.drawable.icon_download);
            holder.child_videoTitle.setText(downloadInfo.getDownloadInfo().getVideo_title());

            holder.loadingProgressTextTextView.setText(downloadInfo.getDownloadProgressText(context));
            holder.loadingNumberProgressBar.setProgress((int) downloadInfo.getDownloadProgressBarValue());
        }
        else if (downloadInfo.getStatus()==300) {//已暂停
            holder.loadingNumberProgressTextView.setText("已暂停");
            holder.loadingButton.setImageResource(R.drawable.icon_downloadpause);
            holder.child_videoTitle.setText(downloadInfo.getDownloadInfo().getVideo_title());

            holder.loadingProgressTextTextView.setText(downloadInfo.getDownloadProgressText(context));
            holder.loadingNumberProgressBar.setProgress((int) downloadInfo.getDownloadProgressBarValue());
        }
        else {
            holder.loadingButton.setImageResource(R.drawable.icon_downloading);
            // The progress value is truncated before the percent sign is added, so 42.7 is shown
            // as "42%".
            holder.loadingNumberProgressTextView.setText((int) downloadInfo.getDownloadProgressBarValue() + "%");
            holder.child_videoTitle.setText(downloadInfo.getDownloadInfo().getVideo_title());

            holder.loadingProgressTextTextView.setText(downloadInfo.getDownloadProgressText(context));
            holder.loadingNumberProgressBar.setProgress((int) downloadInfo.getDownloadProgressBarValue());
        }


        return convertView;
    }

    /**
     * Caches one row's child views so binding a recycled row needs no lookups.
     */
    public class ViewHolder {
        TextView child_videoTitle; //视频名字
        ImageButton loadingButton;
        TextView loadingProgressTextTextView;//进度的字符串
        ProgressBar loadingNumberProgressBar;//进度
        TextView loadingNumberProgressTextView;//百分比
    }

    /**
     * Maps 100, 200, 300 and 400 to the waiting, downloading, paused and completed labels; any
     * other code returns null.
     */
    private String getStatusStr(int status) {
        String statusStr = null;
        switch (status) {
            case 100:
                statusStr = "等待中";
                break;

            case 200:
                statusStr = "下载中";
                break;
            case 300:
                statusStr = "已暂停";
                break;
            case 400:
                statusStr = "已完成";
                break;
        }

        return statusStr;

    }
}
