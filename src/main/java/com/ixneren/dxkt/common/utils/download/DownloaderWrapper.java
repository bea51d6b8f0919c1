package com.ixneren.dxkt.common.utils.download;

import android.content.Context;
import android.text.format.Formatter;

import com.ixneren.dxkt.component.download.NativeDownloadManager;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;

/**
 * One course video in the download lists: its record plus start/pause, which hand the work to
 * NativeDownloadManager. The status is the record's: 100 waiting, 200 downloading, 300 paused,
 * 400 finished.
 */
public class DownloaderWrapper {

    private final DownloadInfo downloadInfo;

    public DownloaderWrapper(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public int getStatus() {
        return downloadInfo.getStatus();
    }

    /** Starts or continues the download. */
    public void start() {
        if (getStatus() == NativeDownloadManager.FINISH) {
            return;
        }
        NativeDownloadManager.getInstance().download(downloadInfo.getVideoId());
    }

    /** Pauses the download; a waiting or running download becomes paused. */
    public void pause() {
        if (getStatus() == NativeDownloadManager.WAIT || getStatus() == NativeDownloadManager.DOWNLOAD) {
            NativeDownloadManager.getInstance().pause(downloadInfo.getVideoId());
        }
    }

    /** Percentage downloaded, 0-100. */
    public long getDownloadProgressBarValue() {
        if (getStatus() == NativeDownloadManager.FINISH) {
            return 100;
        }
        long size = downloadInfo.getSize();
        if (size > 0 && downloadInfo.getCurrentPosition() > 0) {
            return Math.min(100, downloadInfo.getCurrentPosition() * 100 / size);
        }
        return Math.max(0, Math.min(100, downloadInfo.getProgress()));
    }

    /** "downloaded / total" in readable sizes (the record's own text when sizes are unknown). */
    public String getDownloadProgressText(Context context) {
        long size = downloadInfo.getSize();
        if (size > 0) {
            long done = getStatus() == NativeDownloadManager.FINISH ? size
                    : Math.min(size, downloadInfo.getCurrentPosition() > 0 ? downloadInfo.getCurrentPosition()
                    : size * Math.max(0, downloadInfo.getProgress()) / 100);
            return Formatter.formatFileSize(context, done) + "/" + Formatter.formatFileSize(context, size);
        }
        String text = downloadInfo.getProgressText();
        return text == null ? "" : text;
    }
}
