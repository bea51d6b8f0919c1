/*
 * Lets TasksManager ask a screen to refresh when the download service connects or disconnects.
 */
package com.ixneren.dxkt.modules.live.cclivebackdownload;

public interface DownloadView {

    public void postNotifyDataChanged();
}
