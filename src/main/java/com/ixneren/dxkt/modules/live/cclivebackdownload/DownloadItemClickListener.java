/*
 * Callbacks from the download list rows, each given the task id of the pressed row.
 */
package com.ixneren.dxkt.modules.live.cclivebackdownload;

public interface DownloadItemClickListener {

    void onItemLongClick(int id);

    void onFinishTaskClick(int id);
}
