/*
 * Shows DownloadController's in-progress downloads in a ListView and the count of finished ones in
 * a header row that opens DownloadHomeActivity. The adapter reads
 * DownloadController.downloadingList directly, so refresh shows each change by rewriting the count
 * and calling notifyDataSetChanged. The activity is registered as the controller's Observer only
 * between onResume and onPause. update may arrive off the main thread and is moved onto it. Taps
 * go to parseItemClick by position, and long presses delete a download after confirmation.
 */
package com.ixneren.dxkt.modules.download.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.download.DownloadController;
import com.ixneren.dxkt.modules.download.adapter.DownloadingAdapter;
import com.valtarix.ixneren.R;

/**
 * 旧版下载管理（学习中心 - 我的下载）：列出正在下载的课程视频，点击暂停/继续，长按删除；
 * 顶部一行显示已下载的视频数，点击进入下载首页查看已下载内容。
 */
public class DownloadManageActivity extends BaseActivity implements DownloadController.Observer {

    private TextView tvDownloadedCount;
    private TextView tvEmpty;
    private ListView lvDownloading;
    private DownloadingAdapter downloadingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manage);
        initTitleCenterToolbar(getString(R.string.download_manage_title));
        // Called before the adapter below is given downloadingList.
        DownloadController.init();

        tvDownloadedCount = (TextView) findViewById(R.id.tv_downloaded_count);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        lvDownloading = (ListView) findViewById(R.id.lv_downloading);

        findViewById(R.id.rl_downloaded).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DownloadManageActivity.this, DownloadHomeActivity.class));
            }
        });

        downloadingAdapter = new DownloadingAdapter(this, DownloadController.downloadingList);
        lvDownloading.setAdapter(downloadingAdapter);
        // The list hides itself and tvEmpty shows whenever the adapter has no rows.
        lvDownloading.setEmptyView(tvEmpty);
        lvDownloading.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DownloadController.parseItemClick(position);
                // Refreshed at once rather than waiting for the controller's next update.
                refresh();
            }
        });
        lvDownloading.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The row is captured as an object, because its position may change while the
                // dialog is open.
                final Object item = DownloadController.downloadingList.get(position);
                new AlertDialog.Builder(DownloadManageActivity.this)
                        .setMessage(R.string.download_manage_delete_confirm)
                        .setNegativeButton(R.string.download_manage_cancel, null)
                        .setPositiveButton(R.string.download_manage_delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The index is looked up again at confirm time, since updates can
                                // reorder or shrink the list meanwhile. If the item is gone, the
                                // index is -1, nothing is deleted and the view still refreshes.
                                int index = DownloadController.downloadingList.indexOf(item);
                                if (index >= 0) {
                                    DownloadController.deleteDownloadingInfo(index);
                                }
                                refresh();
                            }
                        })
                        .show();
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Changes made while detached sent no updates, so attaching is followed by an immediate
        // refresh.
        DownloadController.attach(this);
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DownloadController.detach(this);
    }

    /** Called by DownloadController (from the download service's timer) when the lists change. */
    @Override
    public void update() {
        // The views and the adapter may only be touched on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    private void refresh() {
        // Skips updates that are still queued after the activity has started finishing.
        if (isFinishing()) {
            return;
        }
        tvDownloadedCount.setText(getString(R.string.download_manage_downloaded_count,
                DownloadController.downloadedList.size()));
        downloadingAdapter.notifyDataSetChanged();
    }
}
