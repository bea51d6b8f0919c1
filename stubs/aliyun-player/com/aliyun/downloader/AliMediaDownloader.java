/* Stand-in for the Aliyun ApsaraVideo player SDK (com.aliyun), served only from Aliyun's own
 * repository: the offline downloader of Aliyun VOD videos. */
package com.aliyun.downloader;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidSts;

public interface AliMediaDownloader {
    interface OnPreparedListener {
        void onPrepared(MediaInfo mediaInfo);
    }

    interface OnProgressListener {
        void onDownloadingProgress(int percent);

        void onProcessingProgress(int percent);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    void setSaveDir(String saveDir);

    void setDownloaderConfig(DownloaderConfig config);

    void prepare(VidAuth vidAuth);

    void prepare(VidSts vidSts);

    void selectItem(int index);

    void updateSource(VidAuth vidAuth);

    void start();

    void stop();

    void release();

    String getFilePath();

    void setOnPreparedListener(OnPreparedListener l);

    void setOnProgressListener(OnProgressListener l);

    void setOnCompletionListener(OnCompletionListener l);

    void setOnErrorListener(OnErrorListener l);
}
